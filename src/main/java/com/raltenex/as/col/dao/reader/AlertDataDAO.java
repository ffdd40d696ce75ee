/*
 * Builds a fixed list of twenty teams and passes it to every registered listener within the same
 * call. Each team carries the alert kinds switched on for it in the "ASPreferences" preferences.
 * One shared instance holds the context, preferences and listener list, all set on the first
 * getInstance call. getTeamAlerts stores the list in teams, and sendAlerts walks that stored list,
 * so getTeamAlerts has to run first. sendAlerts then turns each team's three flags on or off,
 * commits them and rebuilds the team's alert list from them.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.raltenex.as.col.dao.model.alert.TeamAlert;

import java.util.ArrayList;

public class AlertDataDAO {

    private static AlertDataDAO sInstance = null;
    private Context mContext = null;
    private SharedPreferences sp;

    /**
     * Later calls return the existing instance and ignore ctx, so the preferences stay the ones
     * opened from the first context passed in.
     */
    public static AlertDataDAO getInstance(Context ctx){
        if (sInstance == null){
            sInstance                = new AlertDataDAO();
            sInstance.mContext       = ctx;
            sInstance.listeners      = new ArrayList<AlertDataDAOListener>();
            sInstance.sp = ctx.getSharedPreferences("ASPreferences", Context.MODE_PRIVATE);
        }
        return sInstance;
    }

    /**
     * Listener
     */
    public interface AlertDataDAOListener{
        public void onSuccessAlertTeams(ArrayList<TeamAlert> teams);
        public void onFailureAlertTeams();
        public void onFailureAlertTeamsNotConnection();
    }

    private ArrayList<AlertDataDAOListener> listeners;

    public void addListener(AlertDataDAOListener listener){
        if (listeners != null) listeners.add(listener);
    }

    public void removeListener(AlertDataDAOListener listener){
        if (listeners != null && sInstance.listeners.contains(listener)){
            sInstance.listeners.remove(listener);
        }
    }

    private void responseFailureRemoteConfig(){
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) listeners.get(i).onFailureAlertTeams();
        }
    }

    private void responseNotConnection(){
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) listeners.get(i).onFailureAlertTeamsNotConnection();
        }
    }

    private void responseSuccess(ArrayList<TeamAlert> result){
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) listeners.get(i).onSuccessAlertTeams(result);
        }
    }

    private ArrayList<TeamAlert> teams;
    /**
     * Delivery is synchronous: every listener gets onSuccessAlertTeams before this returns, and a
     * listener added afterwards gets nothing.
     */
    public void getTeamAlerts(){
        responseSuccess(getFakeTeamAlerts());
    }

    /**
     * Each call replaces teams with a new list, so the indexes later given to sendAlerts follow
     * this order, 0 through 19.
     */
    private ArrayList<TeamAlert> getFakeTeamAlerts(){
        teams = new ArrayList<>();
        teams.add(getTeam("Almer\u00eda","almeria"));
        teams.add(getTeam("Athletic"));
        teams.add(getTeam("Atl\u00e9tico","atletico"));
        teams.add(getTeam("Barcelona"));
        teams.add(getTeam("Betis"));
        teams.add(getTeam("Celta"));
        teams.add(getTeam("Elche"));
        teams.add(getTeam("Espa\u00f1ol","espanyol"));
        teams.add(getTeam("Getafe"));
        teams.add(getTeam("Granada"));
        teams.add(getTeam("Levante"));
        teams.add(getTeam("Malaga"));
        teams.add(getTeam("Osasuna"));
        teams.add(getTeam("Rayo"));
        teams.add(getTeam("Real Madrid","realmadrid"));
        teams.add(getTeam("Real Sociedad","realsociedad"));
        teams.add(getTeam("Sevilla"));
        teams.add(getTeam("Valencia"));
        teams.add(getTeam("Valladolid"));
        teams.add(getTeam("Villareal"));
        return teams;
    }

    /**
     * The shield part is the lower-cased name, so "Betis" gives
     * "elementos_comunes_btn_betis_small". Names with accents or spaces use the two-argument form
     * with an explicit shield.
     */
    private TeamAlert getTeam(String name){
        return getTeam(name,name.toLowerCase());
    }

    private TeamAlert getTeam(String name,String shield){
        TeamAlert teamAlert = new TeamAlert(name,"elementos_comunes_btn_"+shield+"_small");
        teamAlert.setAlerts(checkAlerts(teamAlert));
        return teamAlert;
    }

    /**
     * Keys come from the display name, not the shield, so the first team's goal flag is
     * "Almería_goles". The list keeps the order _goles, _expulsiones, _iniciofin and holds only
     * the kinds whose flag is true.
     */
    private ArrayList<String> checkAlerts(TeamAlert teamAlert) {
        ArrayList<String> alerts = new ArrayList<>();
        if(isGoalEnabled(teamAlert.getName())) alerts.add("_goles");
        if(isCardtEnabled(teamAlert.getName())) alerts.add("_expulsiones");
        if(isInitEnabled(teamAlert.getName())) alerts.add("_iniciofin");
        return alerts;
    }

    private boolean isInitEnabled(String team){
        return isAlertEnabled(team+"_iniciofin");
    }

    private boolean isCardtEnabled(String team){
        return isAlertEnabled(team+"_expulsiones");
    }

    private boolean isGoalEnabled(String team){
        return isAlertEnabled(team+"_goles");
    }

    /**
     * A key that was never written reads as false, and only enabled flags are logged.
     */
    private boolean isAlertEnabled(String alertName){
        boolean enabled = sp.getBoolean(alertName,false);
        if(enabled){
            Log.d("ALERTS","Alerta: "+alertName+" esta "+enabled);
        }
        return enabled;
    }

    /**
     * selectedTeams holds positions in teams, and contains(i) boxes i to an Integer so equal
     * values match. Every position not listed is switched off, so an empty list clears all three
     * flags for all twenty teams.
     */
    public void sendAlerts(ArrayList<Integer> selectedTeams){
        for (int i = 0; i < teams.size(); i++) {
            TeamAlert teamAlert = teams.get(i);
            if(selectedTeams.contains(i)){
                updateTeam(teamAlert);
            }else{
                removeTeam(teamAlert);
            }
        }
    }

    /**
     * All three flags go through one editor and are committed before checkAlerts runs, so the
     * team's alert list is rebuilt from the new values and ends up empty.
     */
    private void removeTeam(TeamAlert teamAlert) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(teamAlert.getName()+"_goles",false);
        editor.putBoolean(teamAlert.getName()+"_iniciofin",false);
        editor.putBoolean(teamAlert.getName()+"_expulsiones",false);
        editor.commit();
        teamAlert.setAlerts(checkAlerts(teamAlert));
    }

    /**
     * Mirrors removeTeam with every flag true, so afterwards the team lists all three alert kinds.
     */
    private void updateTeam(TeamAlert teamAlert) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(teamAlert.getName()+"_goles",true);
        editor.putBoolean(teamAlert.getName()+"_iniciofin",true);
        editor.putBoolean(teamAlert.getName()+"_expulsiones",true);
        editor.commit();
        teamAlert.setAlerts(checkAlerts(teamAlert));
    }
}
