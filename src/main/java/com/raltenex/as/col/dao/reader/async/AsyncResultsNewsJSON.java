package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.calendar.Fase;

public class AsyncResultsNewsJSON extends AsyncTask<String, Void, Fase> {

    public interface AsyncResultsNewsJSONListener {
        public void onSuccessfulResultsExecute(Fase fase, String url);

        public void onFailureResultsExecute(String url);
    }

    private AsyncResultsNewsJSONListener listener;
    private Context appContext;

    public AsyncResultsNewsJSON(AsyncResultsNewsJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected Fase doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
