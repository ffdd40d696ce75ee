/*
 * Keeps push tags in step on two sides. Each activeAlert call adds or removes the tag in the
 * PushManager tag set and stores the same boolean under that tag in the "ASPreferences"
 * preferences. It also keeps integer counters per grouping and notification name, plus an
 * "Entidades" string of team names, each followed by "&&". Bell icons and counts are derived from
 * these stored values. The first getInstance call creates one instance holding the context, the
 * preferences and a single editor that every write reuses.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.model.alert.Agrupacion;
import com.raltenex.as.col.dao.model.alert.AgrupacionComplex;
import com.raltenex.as.col.dao.model.alert.AgrupacionSimple;
import com.raltenex.as.col.dao.model.alert.Entidad;
import com.raltenex.as.col.dao.model.alert.TagAlert;
import com.raltenex.as.col.utils.StringUtils;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class NotificationsDAO {

    private static NotificationsDAO sInstance = null;
    private final static String TAG = "NOTIFICATIONSDAO";
    private final static String SEPARATOR = "&&";
    private Context mContext;
    private SharedPreferences sp;
    /**
     * One editor is shared by all writes, and each writing method commits before it returns.
     */
    private SharedPreferences.Editor editor;

    public static NotificationsDAO getInstance(Context ctx){
        if (sInstance == null){
            sInstance = new NotificationsDAO();
            sInstance.mContext = ctx;
            sInstance.sp = sInstance.mContext.getSharedPreferences("ASPreferences", Context.MODE_PRIVATE);
            sInstance.editor = sInstance.sp.edit();
            sInstance.listeners = new ArrayList<NotificationsDAOListener>();
        }
        return sInstance;
    }

    /**
     * Runs only when the current version's key has never been stored. It switches off, remotely
     * and locally, every stored key containing "AS_APP_ANDROID_VERSION_", then switches on the
     * current one. Old keys stay stored as false, and the current key being present stops the next
     * run.
     */
    public void updateNotificationVersionTag(){
        int versionCode = StringUtils.getVersionCode(mContext);
        // Miramos si tenemos alguna version activa diferente y se la retiramos
        if (!sp.contains("AS_APP_ANDROID_VERSION_"+versionCode)){
            Map<String, ?> prefMap = sp.getAll();
            for(String key:prefMap.keySet()){
                if(key.contains("AS_APP_ANDROID_VERSION_"))
                    activeAlert(key, false);
            }
            activeAlert("AS_APP_ANDROID_VERSION_"+versionCode, true);
        }
    }
    /**
     * Listener
     */
    public interface NotificationsDAOListener{
        public void onSuccessNotification();
        public void onFailureNotification();
        public void onFailureNotConnectionNotification();
    }

    private ArrayList<NotificationsDAOListener> listeners;

    public void addListener(NotificationsDAOListener listener){
        if (listeners != null) listeners.add(listener);
    }

    public void removeListener(NotificationsDAOListener listener){
        if (listeners != null && sInstance.listeners.contains(listener)){
            sInstance.listeners.remove(listener);
        }
    }

    private void responseFailureRemoteConfig(){
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) listeners.get(i).onFailureNotification();
        }
    }

    private void responseNotConnection(){
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) listeners.get(i).onFailureNotConnectionNotification();
        }
    }


    public void activeAlert(ArrayList<String> tags, boolean active){
        for(String tagName:tags){
            activeAlert(tagName,active);
        }

    }

    /**
     * Remote first, then local, and the local flag is written whether or not the remote set
     * changed.
     */
    public void activeAlert(String tagName, boolean active){
        activeAlertRemote(tagName, active);
        activeAlertLocal(tagName,active);
    }

    /**
     * setTags is only called when the set really changes; adding a tag already there or removing
     * one that is absent leaves PushManager untouched.
     */
    public void activeAlertRemote(String tagName, boolean active){
        Set<String> tags = PushManager.shared().getTags();
        if (active){
            if (!tags.contains(tagName)) {
                Log.d(TAG, "activeAlertRemote to true: " + tagName);
                tags.add(tagName);
                PushManager.shared().setTags(tags);
            }
        }else{
            // Tiene que estar para quitarlo
            if (tags.contains(tagName)){
                Log.d(TAG, "activeAlertRemote to false: " + tagName);
                tags.remove(tagName);
                PushManager.shared().setTags(tags);
            }
        }
    }

    public void activeAlertLocal(String tagName, boolean active) {
        sInstance.editor.putBoolean(tagName, active);
        sInstance.editor.commit();
        Log.d(TAG, "activeAlertLocal: " + tagName + " :: " + active);
    }

    public boolean isActiveAlert(String tagName){
        return sp.getBoolean(tagName, false);
    }

    /**
     * Reads the grouping counters written by activeAgrupacion, with missing ones counting as 0.
     */
    public int getActiveAlert(String tagName){
        return sp.getInt(tagName, 0);
    }

    /**
     * Matches one of four names, ignoring case; any other name gives 0 instead of a drawable id.
     */
    public int getNormalizeIcon(String name){
        return (name.equalsIgnoreCase("iniciofin")) ? R.drawable.alertas_icn_inicio :
                (name.equalsIgnoreCase("tarjetas")) ? R.drawable.alertas_icn_tarjetas :
                        (name.equalsIgnoreCase("gol")) ? R.drawable.alertas_icn_goles :
                                (name.equalsIgnoreCase("cambio")) ? R.drawable.alertas_icn_cambios : 0;
    }
    /**
     * Counts the tags whose first tag string is on. None gives campanasmall1, all gives
     * campanasmall3 and some give campanasmall2, so 2 of 4 gives campanasmall2. An empty tag list
     * gives campanasmall1 because the zero test comes first.
     */
    public int getStatusIcon(Entidad entidad){
        int num = 0;
        for(TagAlert tagAlert:entidad.getTags()){
            if (isActiveAlert(tagAlert.getTags().get(0)))
                num++;
        }
        return (num == 0) ? R.drawable.alertas_icn_campanasmall1 :
                (num == entidad.getTags().size()) ? R.drawable.alertas_icn_campanasmall3 :
                        R.drawable.alertas_icn_campanasmall2;
    }
    /**
     * The same three-way choice, but each flag is read under "ALL_" + idAgrup + "_" + the tag's
     * name.
     */
    public int getStatusIcon(String idAgrup, ArrayList<TagAlert> tags){
        int num = 0;
        for(TagAlert tagAlert:tags){
            if (isActiveAlert("ALL_" + idAgrup + "_" + tagAlert.getName()))
                num++;
        }
        return (num == 0) ? R.drawable.alertas_icn_campanasmall1 :
                (num == tags.size()) ? R.drawable.alertas_icn_campanasmall3 :
                        R.drawable.alertas_icn_campanasmall2;
    }

    public int getNumTagsActive(Entidad entidad){
        int num = 0;
        for(TagAlert tagAlerts:entidad.getTags()){
            if (isActiveAlert(tagAlerts.getTags().get(0)))
                num++;
        }
        return num;
    }
    /**
     * A simple grouping reads its own counter, and any other grouping is cast to complex and its
     * members summed recursively. A complex grouping of two simple ones with counters 1 and 2
     * gives 3.
     */
    public int getNumAgrupacionActive(Agrupacion agrup, String notiName){
        int num = 0;
        if (agrup instanceof AgrupacionSimple){
            num += getActiveAlert("Agrupacion_"+agrup.getName()+"_" + notiName);
        }else{
            for(Agrupacion agrupacion:((AgrupacionComplex)agrup).getAgrupaciones()){
                num += getNumAgrupacionActive(agrupacion, notiName);
            }
        }
        return num;
    }

    /**
     * The counter is keyed by nameAgrupacion and moved by modificador, which may be negative. A missing
     * counter starts at modificador itself.
     */
    public void activeAgrupacion(String nameEntidad, String nameAgrupacion, String notiName, int modificador){
        String key = "Agrupacion_"+ nameAgrupacion+"_" + notiName;
        if (sp.contains(key)){
            int num = sInstance.sp.getInt(key, 0) ;
            sInstance.editor.putInt(key, num + modificador);
            Log.d(TAG, "activeAlert: " + key + " :: " + (num + modificador));
        }else{
            sInstance.editor.putInt(key, modificador);
            Log.d(TAG, "activeAlert: " + key + " :: " + modificador);
        }

        // Miramos las entidades
        if (sp.contains("Entidades")){
            String ent =  sInstance.sp.getString("Entidades","");
            if (modificador > 0){
                sInstance.editor.putString("Entidades",ent + nameEntidad + SEPARATOR);
            }else{
                // One whole entry is taken out: a team added by two groupings keeps the other one,
                // and a name that ends another team's name leaves that name alone.
                int at = (SEPARATOR + ent).indexOf(SEPARATOR + nameEntidad + SEPARATOR);
                if (at >= 0) sInstance.editor.putString("Entidades",ent.substring(0, at) + ent.substring(at + nameEntidad.length() + SEPARATOR.length()));
            }
        }else{
            // No tenemos aun nada
            if (modificador > 0)
                sInstance.editor.putString("Entidades", nameEntidad + SEPARATOR);
        }
        // One commit saves the counter and the name list together.
        sInstance.editor.commit();
    }

    /**
     * Returns null until a name list has been stored. split drops trailing empty strings, so
     * "A&&B&&" gives [A, B], and a name added twice appears twice.
     */
    public ArrayList<String> getActiveTeams(){
        ArrayList<String> list = null;
        if (sp.contains("Entidades")){
            String ent =  sInstance.sp.getString("Entidades","");
            list = new ArrayList<>(Arrays.asList(ent.split(SEPARATOR)));
        }
        return list;
    }
}
