package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.BlockResults;

public class AsyncPlayingReader extends AsyncTask<String, Void, BlockResults> {

    public interface AsyncPlayingReaderListener {
        public void onSuccessfulPlayingExecute(BlockResults results);

        public void onFailurePlayingExecute();
    }

    private AsyncPlayingReaderListener listener;
    private Context appContext;

    public AsyncPlayingReader(AsyncPlayingReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected BlockResults doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
