package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.Match;

public class AsyncLoadDetailMatchJSON extends AsyncTask<String, Void, Match> {

    public interface AsyncLoadDetailCarruselJSONListener {
        public void onSuccessfulDetailExecute(Match match);

        public void onFailureDetailExecute();
    }

    private AsyncLoadDetailCarruselJSONListener listener;
    private Context appContext;

    public AsyncLoadDetailMatchJSON(AsyncLoadDetailCarruselJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected Match doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
