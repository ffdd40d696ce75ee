/*
 * Downloads the player-ratings document off the UI thread, parses it with
 * ParseJSONResultsDetails.parseSpades, and reports the SpadeInfo or a failure to the listener from
 * onPostExecute. The error field carries the outcome from the background step to the UI step.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.SpadeInfo;
import com.raltenex.as.col.dao.reader.parser.ParseJSONResultsDetails;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;

/**
 * Downloads the player ratings (Las Picas) at params[0] and reports them to the listener on the UI
 * thread.
 */
public class AsyncLoadSpadesMatchJSON extends AsyncTask<String, Void, SpadeInfo> {

    /**
     * A document that lacks the spade arrays still succeeds with empty maps, because parseSpades
     * reads every key leniently. Only malformed JSON or a download error reaches the failure
     * callback.
     */
    public interface AsyncSpadesCarruselJSONListener {
        public void onSuccessfulSpadesExecute(SpadeInfo spades);

        public void onFailureSpadesExecute();
    }

    private AsyncSpadesCarruselJSONListener listener;
    private Context appContext;
    /**
     * Set on every failure path in doInBackground and read in onPostExecute, which AsyncTask runs
     * after it on the UI thread.
     */
    boolean error;

    public AsyncLoadSpadesMatchJSON(AsyncSpadesCarruselJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
        this.error = false;
    }

    @Override
    protected SpadeInfo doInBackground(String... params) {
        this.error = false;
        SpadeInfo spades = null;
        try {
            String strFileContents = ReadRemote.readRemoteFile(params[0], true);
            // parseSpades returns null instead of throwing on bad JSON, so this null check, not
            // the catch blocks, marks that case.
            spades = new ParseJSONResultsDetails().parseSpades(strFileContents);
            // A null parse result is a failure, as in AsyncLoadGameSystemMatchJSON.
            if (spades == null) {
                this.error = true;
            }
        } catch (IOException ex) {
            this.error = true;
            spades = null;
        } catch (Exception e) {
            this.error = true;
            spades = null;
        }
        return spades;
    }

    @Override
    protected void onPostExecute(SpadeInfo spades) {
        // Without a listener nothing is reported.
        if (this.listener != null) {
            if (!this.error) {
                this.listener.onSuccessfulSpadesExecute(spades);
            } else {
                this.listener.onFailureSpadesExecute();
            }
        }
    }
}
