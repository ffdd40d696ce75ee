package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.player.Player;

public class RemotePlayerDAO {

    public interface RemotePlayerDAOListener {
        public void onSuccessPlayerRemoteconfig(Player player);

        public void onFailurePlayerRemoteconfig();
    }

    private static RemotePlayerDAO sInstance;
    private Context mContext;

    public static RemotePlayerDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new RemotePlayerDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addListener(RemotePlayerDAOListener listener) {
        // TODO scaffold
    }

    public void removeListener(RemotePlayerDAOListener listener) {
        // TODO scaffold
    }

    public void loadPlayer(String url) {
        // TODO scaffold
    }
}
