package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.BlockResults;

public class AsyncHomeResultReader extends AsyncTask<String, Void, BlockResults> {

    public interface AsyncHomeResultReaderListener {
        public void onSuccessfulHomeResultsExecute(BlockResults result, String endPoint);

        public void onFailureHomeResultsExecute(String endPoint);
    }

    private AsyncHomeResultReaderListener listener;
    private Context appContext;

    public AsyncHomeResultReader(AsyncHomeResultReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected BlockResults doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
