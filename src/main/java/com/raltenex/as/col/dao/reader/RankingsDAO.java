/*
 * Runs two independent request flows, team rankings and player rankings. Each has its own listener
 * list, its own running task and its own last result list. A load cancels that kind's running task
 * and starts a new one with the resolved URL. The task reports back through the callbacks at the
 * end, which store the list on success and notify every registered listener of that kind. When
 * offline, no task starts and the previous list stays as it was.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.rankings.Ranking;
import com.raltenex.as.col.dao.reader.async.AsyncLoadRankingsPlayerJSON;
import com.raltenex.as.col.dao.reader.async.AsyncLoadRankingsTeamJSON;
import com.raltenex.as.col.utils.Reachability;

import java.util.ArrayList;

/**
 * Loads player and team rankings (relative URLs get dataURLPrefix) and keeps the last list of
 * each kind. Listeners get no data; they read it back with getRankingPlayersArray or
 * getRankingTeamArray.
 */
public class RankingsDAO implements AsyncLoadRankingsPlayerJSON.AsyncLoadRankingsPlayerJSONListener, AsyncLoadRankingsTeamJSON.AsyncLoadRankingsTeamJSONListener {

    /**
     * After each loadTeamRankings call, listeners hear exactly one of these: on success, on task
     * failure, or at once when offline.
     */
    public interface RankingsTeamDAOListener {
        public void onSuccessRankingsTeamAction();

        public void onFailureRankingTeamAction();

        public void onFailureNotConnectionRankignsTeamNotification();
    }

    public interface RankingsPlayerDAOListener {
        public void onSuccessRankingsPlayerAction();

        public void onFailureRankingPlayerAction();

        public void onFailureNotConnectionRankignsPlayerNotification();
    }

    private static RankingsDAO sInstance;
    private Context mContext;
    /**
     * Listeners are notified in registration order. The add methods skip a listener already
     * present, as judged by equals.
     */
    private ArrayList<RankingsTeamDAOListener> listenersTeam = new ArrayList<RankingsTeamDAOListener>();
    private ArrayList<RankingsPlayerDAOListener> listenersPlayer = new ArrayList<RankingsPlayerDAOListener>();
    private AsyncLoadRankingsTeamJSON asyncTeam;
    private AsyncLoadRankingsPlayerJSON asyncPlayer;
    /**
     * Both lists start empty, not null, so the getters return an empty list before any load. A
     * success replaces the list; it does not merge into it.
     */
    private ArrayList<Ranking> rankingTeamArray = new ArrayList<Ranking>();
    private ArrayList<Ranking> rankingPlayersArray = new ArrayList<Ranking>();

    /**
     * Keeps the context passed on the first call. Later calls ignore their argument.
     */
    public static RankingsDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new RankingsDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addListenerRankingsTeam(RankingsTeamDAOListener listener) {
        if (!listenersTeam.contains(listener)) {
            listenersTeam.add(listener);
        }
    }

    public void removeListenerRankingsTeam(RankingsTeamDAOListener listener) {
        // Removing a listener that was never added does nothing.
        listenersTeam.remove(listener);
    }

    public void addListenerRankingsPlayer(RankingsPlayerDAOListener listener) {
        if (!listenersPlayer.contains(listener)) {
            listenersPlayer.add(listener);
        }
    }

    public void removeListenerRankingsPlayer(RankingsPlayerDAOListener listener) {
        listenersPlayer.remove(listener);
    }

    /**
     * A relative URL gets the dataURLPrefix value prepended with no separator added. For example,
     * prefix "P/" and url "r.json" give "P/r.json". url must not be null, and RemoteDataDAO must
     * already hold loaded settings, or this throws NullPointerException.
     */
    private String getFinalUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataURLPrefix") + url;
        }
        return url;
    }

    /**
     * A new request cancels the one still running. Offline, the listeners hear of it at once.
     */
    public void loadTeamRankings(String url) {
        if (Reachability.isOnline(mContext)) {
            // Cancels and forgets any earlier team request before starting the new one, so only
            // the newest request has a live reference here.
            cancelCallRankingTeam();
            asyncTeam = new AsyncLoadRankingsTeamJSON(this, mContext);
            asyncTeam.execute(getFinalUrl(url));
        } else {
            // Listeners remove themselves when called, so a copy is walked.
            for (RankingsTeamDAOListener listener : new ArrayList<RankingsTeamDAOListener>(listenersTeam)) {
                listener.onFailureNotConnectionRankignsTeamNotification();
            }
        }
    }

    public void loadPlayerRankings(String url) {
        if (Reachability.isOnline(mContext)) {
            // Same ordering as the team flow: the older player request is cancelled before its
            // replacement is created.
            cancelCallRankingPlayers();
            asyncPlayer = new AsyncLoadRankingsPlayerJSON(this, mContext);
            asyncPlayer.execute(getFinalUrl(url));
        } else {
            // Walks a copy for the same reason as the team branch, so listeners may remove
            // themselves while being called.
            for (RankingsPlayerDAOListener listener : new ArrayList<RankingsPlayerDAOListener>(listenersPlayer)) {
                listener.onFailureNotConnectionRankignsPlayerNotification();
            }
        }
    }

    /**
     * Clears the reference after cancelling, so a second call does nothing.
     */
    public void cancelCallRankingTeam() {
        if (asyncTeam != null) {
            asyncTeam.cancel(true);
            asyncTeam = null;
        }
    }

    public void cancelCallRankingPlayers() {
        if (asyncPlayer != null) {
            asyncPlayer.cancel(true);
            asyncPlayer = null;
        }
    }

    /**
     * Returns the stored list itself, so callers should not modify it.
     */
    public ArrayList<Ranking> getRankingTeamArray() {
        return rankingTeamArray;
    }

    public ArrayList<Ranking> getRankingPlayersArray() {
        return rankingPlayersArray;
    }

    /**
     * Replaces the reference, so a list a caller fetched earlier keeps the old data. data is
     * stored as given, even if null.
     */
    @Override
    public void onSuccessfulRankingTeamExecute(ArrayList<Ranking> data) {
        rankingTeamArray = data;
        for (RankingsTeamDAOListener listener : new ArrayList<RankingsTeamDAOListener>(listenersTeam)) {
            listener.onSuccessRankingsTeamAction();
        }
    }

    @Override
    public void onFailureRankingTeamExecute() {
        // The previous team list is left untouched, so listeners can still read the last
        // successful result.
        for (RankingsTeamDAOListener listener : new ArrayList<RankingsTeamDAOListener>(listenersTeam)) {
            listener.onFailureRankingTeamAction();
        }
    }

    @Override
    public void onSuccessfulRankingPlayerExecute(ArrayList<Ranking> data) {
        rankingPlayersArray = data;
        for (RankingsPlayerDAOListener listener : new ArrayList<RankingsPlayerDAOListener>(listenersPlayer)) {
            listener.onSuccessRankingsPlayerAction();
        }
    }

    @Override
    public void onFailureRankingPlayerExecute() {
        // As with teams, a player failure keeps the last stored list readable.
        for (RankingsPlayerDAOListener listener : new ArrayList<RankingsPlayerDAOListener>(listenersPlayer)) {
            listener.onFailureRankingPlayerAction();
        }
    }
}
