/*
 * Downloads a live-commentary document on a background thread, parses it with
 * ParseJSONResultsDetails.parseDirecto, and then calls one listener method on the UI thread if a
 * listener was given. doInBackground records the outcome in the error field and onPostExecute
 * reads it. The URL must be the first argument passed to execute.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.ItemDirecto;
import com.raltenex.as.col.dao.reader.parser.ParseJSONResultsDetails;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Downloads the live commentary at params[0] and reports the parsed entries to the listener on the
 * UI thread.
 */
public class AsyncLoadDirectoMatchJSON extends AsyncTask<String, Void, ArrayList<ItemDirecto>> {

    /**
     * Failure carries no cause. A "[]" document parses to an empty list, and that empty list is
     * reported as success.
     */
    public interface AsyncLoadDirectoJSONListenerCarruse {
        public void onSuccessfulDirectoExecute(ArrayList<ItemDirecto> directo);

        public void onFailureDirectoExecute();
    }

    private AsyncLoadDirectoJSONListenerCarruse listener;
    private Context appContext;
    /**
     * Written only in doInBackground and read only in onPostExecute; AsyncTask orders these
     * callbacks so the UI thread sees the background write.
     */
    boolean error;

    public AsyncLoadDirectoMatchJSON(AsyncLoadDirectoJSONListenerCarruse listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
        this.error = false;
    }

    @Override
    protected ArrayList<ItemDirecto> doInBackground(String... params) {
        this.error = false;
        ArrayList<ItemDirecto> directo = null;
        try {
            // parseDirecto catches its own JSON errors and returns null, so the null check below
            // is how a malformed document becomes a failure; the catch blocks cover the download
            // and any other exception.
            String strFileContents = ReadRemote.readRemoteFile(params[0], true);
            directo = new ParseJSONResultsDetails().parseDirecto(strFileContents);
            // A null parse result is a failure, as in AsyncLoadGameSystemMatchJSON.
            if (directo == null) {
                this.error = true;
            }
        } catch (IOException ex) {
            this.error = true;
            directo = null;
        } catch (Exception e) {
            this.error = true;
            directo = null;
        }
        return directo;
    }

    @Override
    protected void onPostExecute(ArrayList<ItemDirecto> directo) {
        // With no listener the parsed result is dropped.
        if (this.listener != null) {
            if (!this.error) {
                this.listener.onSuccessfulDirectoExecute(directo);
            } else {
                this.listener.onFailureDirectoExecute();
            }
        }
    }
}
