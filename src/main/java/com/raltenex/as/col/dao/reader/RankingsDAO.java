package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.rankings.Ranking;

import java.util.ArrayList;

public class RankingsDAO {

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

    public static RankingsDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new RankingsDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addListenerRankingsTeam(RankingsTeamDAOListener listener) {
        // TODO scaffold
    }

    public void removeListenerRankingsTeam(RankingsTeamDAOListener listener) {
        // TODO scaffold
    }

    public void addListenerRankingsPlayer(RankingsPlayerDAOListener listener) {
        // TODO scaffold
    }

    public void removeListenerRankingsPlayer(RankingsPlayerDAOListener listener) {
        // TODO scaffold
    }

    public void loadTeamRankings(String url) {
        // TODO scaffold
    }

    public void loadPlayerRankings(String url) {
        // TODO scaffold
    }

    public void cancelCallRankingTeam() {
        // TODO scaffold
    }

    public void cancelCallRankingPlayers() {
        // TODO scaffold
    }

    public ArrayList<Ranking> getRankingTeamArray() {
        // TODO scaffold
        return null;
    }

    public ArrayList<Ranking> getRankingPlayersArray() {
        // TODO scaffold
        return null;
    }
}
