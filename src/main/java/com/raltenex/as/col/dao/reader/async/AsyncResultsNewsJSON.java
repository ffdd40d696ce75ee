package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.reader.parser.ParseJSONFase;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads the results of a round: one phase whose groups hold the days and their matches.
 */
public class AsyncResultsNewsJSON extends AsyncTask<String, Void, Fase> {

    public interface AsyncResultsNewsJSONListener {
        public void onSuccessfulResultsExecute(Fase fase, String url);

        public void onFailureResultsExecute(String url);
    }

    private AsyncResultsNewsJSONListener listener;
    private Context appContext;
    private String url;

    public AsyncResultsNewsJSON(AsyncResultsNewsJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected Fase doInBackground(String... params) {
        url = params[0];
        try {
            return new ParseJSONFase().parseFases(ReadRemote.readRemoteFile(url, false)).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Fase fase) {
        // The URL reported is the one read, which NewsDAO uses as the cache key.
        if (fase != null) {
            listener.onSuccessfulResultsExecute(fase, url);
        } else {
            listener.onFailureResultsExecute(url);
        }
    }
}
