/*
 * Loads a team card and notifies registered listeners. getTeamData checks connectivity first and,
 * when offline, reports no connection synchronously without starting a task. Otherwise it builds
 * the document URL from the configured data prefix and starts AsyncTeamReader with the image
 * prefix used for the crest. The reader parses the JSON into a Team in the background, and
 * onPostExecute reports success or failure to a copy of the listener list.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.team.Team;
import com.raltenex.as.col.dao.reader.parser.ParseJSONPlayer;
import com.raltenex.as.col.utils.Reachability;
import com.raltenex.as.col.utils.ReadRemote;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads a team card from dataURLPrefix + "equipos/" + id + "/equipo.json".
 */
public class RemoteTeamDAO {

    public interface RemoteTeamDAOListener {
        public void onSuccessTeamRemoteconfig(Team team);

        /**
         * Both failure callbacks are always given null by this class.
         */
        public void onFailureTeamRemoteconfig(Team team);

        public void onFailureNotTeamConnection(Team team);
    }

    private static RemoteTeamDAO sInstance;
    private Context mContext;
    private ArrayList<RemoteTeamDAOListener> listeners = new ArrayList<RemoteTeamDAOListener>();

    public static RemoteTeamDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new RemoteTeamDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addListener(RemoteTeamDAOListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RemoteTeamDAOListener listener) {
        listeners.remove(listener);
    }

    public void getTeamData(String teamId, String url) {
        if (!Reachability.isOnline(mContext)) {
            for (RemoteTeamDAOListener listener : new ArrayList<RemoteTeamDAOListener>(listeners)) {
                // Offline listeners are told at once, on the calling thread, and no task is
                // started.
                listener.onFailureNotTeamConnection(null);
            }
            return;
        }
        ConfigSettings config = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig();
        // The image prefix is read from the same config object now and handed to the task, so the
        // crest URL and the data URL come from one config read.
        new AsyncTeamReader(config.getPrefixUrl("imageURLPrefix"))
                .execute(config.getPrefixUrl("dataURLPrefix") + "equipos/" + teamId + "/equipo.json");
    }

    private class AsyncTeamReader extends AsyncTask<String, Void, Team> {
        private String imagePrefix;

        AsyncTeamReader(String imagePrefix) {
            this.imagePrefix = imagePrefix;
        }

        @Override
        protected Team doInBackground(String... params) {
            try {
                JSONObject object = new JSONObject(ReadRemote.readRemoteFile(params[0], true));
                Team team = new Team();
                // "id" and "nombre" are required: if either is missing the call throws and the
                // whole card fails, while the fields after them are optional.
                team.setId(object.getString("id"));
                team.setName(object.getString("nombre"));
                // The short name falls back to the full name, so with no "nombre_corto" and
                // "nombre" set to "Club A" it is "Club A".
                team.setShortName(object.optString("nombre_corto", team.getName()));
                team.setUrlFicha(object.optString("url", null));
                team.setUrlTag(object.optString("url_tag", null));
                // The crest path from "escudo", possibly null, is combined with the image prefix
                // by ParseJSONPlayer.getUrlPhoto.
                team.setUrlPhoto(ParseJSONPlayer.getUrlPhoto(object.optString("escudo", null), imagePrefix));
                // The sections "datos", "palmares" and "plantilla" are each read with the same map
                // helper.
                team.setInfo(ParseJSONPlayer.parseMap(object, "datos"));
                team.setTrophies(ParseJSONPlayer.parseMap(object, "palmares"));
                team.setPlayers(ParseJSONPlayer.parseMap(object, "plantilla"));
                return team;
            } catch (Exception e) {
                Log.v("Error parsing team", e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Team team) {
            // Iterating a copy lets listeners unregister during the callback.
            for (RemoteTeamDAOListener listener : new ArrayList<RemoteTeamDAOListener>(listeners)) {
                if (team != null) {
                    listener.onSuccessTeamRemoteconfig(team);
                } else {
                    listener.onFailureTeamRemoteconfig(null);
                }
            }
        }
    }
}
