package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.result.Quiniela;

public class AsyncQuinielaReader extends AsyncTask<String, Void, Quiniela> {

    public interface AsyncQuinielaReaderListener {
        public void onSuccessfulQuinielaExecute(Quiniela quiniela);

        public void onFailureQuinielaExecute();
    }

    private AsyncQuinielaReaderListener listener;
    private Context appContext;

    public AsyncQuinielaReader(AsyncQuinielaReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected Quiniela doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
