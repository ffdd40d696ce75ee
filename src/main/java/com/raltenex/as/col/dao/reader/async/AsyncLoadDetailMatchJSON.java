/*
 * Fetches and parses a single match in the background and reports to one listener on the UI
 * thread. The error flag is set by a null parse or by any exception, and it alone decides the
 * callback in onPostExecute, so the success callback always receives a non-null Match.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.Match;
import com.raltenex.as.col.dao.reader.parser.ParseJSONResultsDetails;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;

/**
 * Downloads the match document (marcador.js2) at params[0], parses it into a Match and reports the
 * outcome to the listener on the UI thread.
 */
public class AsyncLoadDetailMatchJSON extends AsyncTask<String, Void, Match> {

    public interface AsyncLoadDetailCarruselJSONListener {
        public void onSuccessfulDetailExecute(Match match);

        public void onFailureDetailExecute();
    }

    private AsyncLoadDetailCarruselJSONListener listener;
    private Context appContext;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    boolean error;

    public AsyncLoadDetailMatchJSON(AsyncLoadDetailCarruselJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
        this.error = false;
    }

    @Override
    protected Match doInBackground(String... params) {
        this.error = false;
        Match match = null;
        try {
            String strFileContents = ReadRemote.readRemoteFile(params[0], true);
            match = new ParseJSONResultsDetails().parseMatch(strFileContents);
            // A null parse result is a failure, as in AsyncLoadGameSystemMatchJSON.
            if (match == null) {
                this.error = true;
            }
        } catch (IOException ex) {
            this.error = true;
            match = null;
        } catch (Exception e) {
            this.error = true;
            match = null;
        }
        return match;
    }

    @Override
    protected void onPostExecute(Match match) {
        // With no listener the parsed match is discarded without notice.
        if (this.listener != null) {
            if (!this.error) {
                this.listener.onSuccessfulDetailExecute(match);
            } else {
                this.listener.onFailureDetailExecute();
            }
        }
    }
}
