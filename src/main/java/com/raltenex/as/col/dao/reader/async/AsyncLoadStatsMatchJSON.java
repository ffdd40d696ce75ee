package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.StatsFromMatch;

public class AsyncLoadStatsMatchJSON extends AsyncTask<String, Void, StatsFromMatch> {

    public interface AsyncLoadStatsMatchJSONListener {
        public void onSuccessfulStatsExecute(StatsFromMatch stats);

        public void onFailureStatsExecute();
    }

    private AsyncLoadStatsMatchJSONListener listener;
    private Context appContext;

    public AsyncLoadStatsMatchJSON(AsyncLoadStatsMatchJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected StatsFromMatch doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
