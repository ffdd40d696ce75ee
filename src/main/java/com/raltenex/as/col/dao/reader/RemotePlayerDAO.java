/*
 * Relays player card loads from AsyncLoadPlayerJSON to the listeners registered on this singleton.
 * loadPlayer starts one task with this object as its callback, and the task's success or failure
 * is passed to each listener in a copy of the list, so listeners may unregister inside the
 * callback. The context kept is the one from the first getInstance call.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.player.Player;
import com.raltenex.as.col.dao.reader.async.AsyncLoadPlayerJSON;

import java.util.ArrayList;

public class RemotePlayerDAO implements AsyncLoadPlayerJSON.AsyncLoadPlayerJSONListener {

    public interface RemotePlayerDAOListener {
        public void onSuccessPlayerRemoteconfig(Player player);

        public void onFailurePlayerRemoteconfig();
    }

    private static RemotePlayerDAO sInstance;
    private Context mContext;
    private ArrayList<RemotePlayerDAOListener> listeners = new ArrayList<RemotePlayerDAOListener>();

    public static RemotePlayerDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new RemotePlayerDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addListener(RemotePlayerDAOListener listener) {
        // Duplicate registrations are ignored, so each listener hears a result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RemotePlayerDAOListener listener) {
        listeners.remove(listener);
    }

    /** The url is the full address of the player card, built by the caller. */
    public void loadPlayer(String url) {
        // Each call starts a new task, and every task that finishes notifies all listeners
        // registered at that time.
        new AsyncLoadPlayerJSON(this, mContext).execute(url);
    }

    @Override
    public void onSuccessfulExecute(Player data) {
        for (RemotePlayerDAOListener listener : new ArrayList<RemotePlayerDAOListener>(listeners)) {
            listener.onSuccessPlayerRemoteconfig(data);
        }
    }

    @Override
    public void onFailureExecute() {
        for (RemotePlayerDAOListener listener : new ArrayList<RemotePlayerDAOListener>(listeners)) {
            listener.onFailurePlayerRemoteconfig();
        }
    }
}
