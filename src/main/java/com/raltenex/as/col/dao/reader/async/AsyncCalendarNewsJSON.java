package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.reader.parser.ParseJSONFase;
import com.raltenex.as.col.utils.ReadRemote;

import java.util.ArrayList;

/**
 * Downloads a calendar: the phases of a competition, each with its groups, days and matches.
 */
public class AsyncCalendarNewsJSON extends AsyncTask<String, Void, ArrayList<Fase>> {

    public interface AsyncCalendarNewsJSONListener {
        public void onSuccessfulCalendarExecute(ArrayList<Fase> fases, String url);

        public void onFailureCalendarExecute(String url);
    }

    private AsyncCalendarNewsJSONListener listener;
    private Context appContext;
    private String url;

    public AsyncCalendarNewsJSON(AsyncCalendarNewsJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected ArrayList<Fase> doInBackground(String... params) {
        url = params[0];
        try {
            return new ParseJSONFase().parseFases(ReadRemote.readRemoteFile(url, false));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Fase> fases) {
        // The URL reported is the one read, which NewsDAO uses as the cache key.
        if (fases != null) {
            listener.onSuccessfulCalendarExecute(fases, url);
        } else {
            listener.onFailureCalendarExecute(url);
        }
    }
}
