package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.calendar.Fase;

import java.util.ArrayList;

public class AsyncCalendarNewsJSON extends AsyncTask<String, Void, ArrayList<Fase>> {

    public interface AsyncCalendarNewsJSONListener {
        public void onSuccessfulCalendarExecute(ArrayList<Fase> fases, String url);

        public void onFailureCalendarExecute(String url);
    }

    private AsyncCalendarNewsJSONListener listener;
    private Context appContext;

    public AsyncCalendarNewsJSON(AsyncCalendarNewsJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected ArrayList<Fase> doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
