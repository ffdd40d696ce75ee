package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.team.Team;

public class RemoteTeamDAO {

    public interface RemoteTeamDAOListener {
        public void onSuccessTeamRemoteconfig(Team team);

        public void onFailureTeamRemoteconfig(Team team);

        public void onFailureNotTeamConnection(Team team);
    }

    private static RemoteTeamDAO sInstance;
    private Context mContext;

    public static RemoteTeamDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new RemoteTeamDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addListener(RemoteTeamDAOListener listener) {
        // TODO scaffold
    }

    public void removeListener(RemoteTeamDAOListener listener) {
        // TODO scaffold
    }

    public void getTeamData(String teamId, String url) {
        // TODO scaffold
    }
}
