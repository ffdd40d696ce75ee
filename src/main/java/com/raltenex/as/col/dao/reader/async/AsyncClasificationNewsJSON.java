package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.calendar.Fase;

public class AsyncClasificationNewsJSON extends AsyncTask<String, Void, Fase> {

    public interface AsyncClasificationNewsJSONListener {
        public void onSuccessfulClasificationExecute(Fase fase, String url);

        public void onFailureClasificationExecute(String url);
    }

    private AsyncClasificationNewsJSONListener listener;
    private Context appContext;

    public AsyncClasificationNewsJSON(AsyncClasificationNewsJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected Fase doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
