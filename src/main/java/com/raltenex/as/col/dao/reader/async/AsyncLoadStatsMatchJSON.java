/*
 * Downloads the match-statistics document in the background, parses it with
 * ParseJSONResultsDetails.parseStats, and hands the StatsFromMatch or a failure to the listener on
 * the UI thread. The error flag set by doInBackground decides which callback onPostExecute uses.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.StatsFromMatch;
import com.raltenex.as.col.dao.reader.parser.ParseJSONResultsDetails;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;

/**
 * Downloads the match statistics at params[0] and reports them to the listener on the UI thread.
 */
public class AsyncLoadStatsMatchJSON extends AsyncTask<String, Void, StatsFromMatch> {

    /**
     * Success can carry empty statistic and player lists when the document lacks those arrays.
     * Failure gives no reason.
     */
    public interface AsyncLoadStatsMatchJSONListener {
        public void onSuccessfulStatsExecute(StatsFromMatch stats);

        public void onFailureStatsExecute();
    }

    private AsyncLoadStatsMatchJSONListener listener;
    private Context appContext;
    /**
     * Shared between doInBackground and onPostExecute; every failure path sets it, and success is
     * reported only while it stays false.
     */
    boolean error;

    public AsyncLoadStatsMatchJSON(AsyncLoadStatsMatchJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
        this.error = false;
    }

    @Override
    protected StatsFromMatch doInBackground(String... params) {
        this.error = false;
        StatsFromMatch stats = null;
        try {
            String strFileContents = ReadRemote.readRemoteFile(params[0], true);
            // parseStats logs and returns null on malformed JSON instead of throwing, so the null
            // test below is what turns that case into a failure.
            stats = new ParseJSONResultsDetails().parseStats(strFileContents);
            // A null parse result is a failure, as in AsyncLoadGameSystemMatchJSON.
            if (stats == null) {
                this.error = true;
            }
        } catch (IOException ex) {
            this.error = true;
            stats = null;
        } catch (Exception e) {
            this.error = true;
            stats = null;
        }
        return stats;
    }

    @Override
    protected void onPostExecute(StatsFromMatch stats) {
        // A null listener means the result is discarded.
        if (this.listener != null) {
            if (!this.error) {
                this.listener.onSuccessfulStatsExecute(stats);
            } else {
                this.listener.onFailureStatsExecute();
            }
        }
    }
}
