package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.SpadeInfo;

public class AsyncLoadSpadesMatchJSON extends AsyncTask<String, Void, SpadeInfo> {

    public interface AsyncSpadesCarruselJSONListener {
        public void onSuccessfulSpadesExecute(SpadeInfo spades);

        public void onFailureSpadesExecute();
    }

    private AsyncSpadesCarruselJSONListener listener;
    private Context appContext;

    public AsyncLoadSpadesMatchJSON(AsyncSpadesCarruselJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected SpadeInfo doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
