package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.calendar.Fase;
import com.raltenex.as.col.dao.reader.parser.ParseJSONFase;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads a standings document (one phase: groups of teams in table order and the legend).
 */
public class AsyncClasificationNewsJSON extends AsyncTask<String, Void, Fase> {

    public interface AsyncClasificationNewsJSONListener {
        public void onSuccessfulClasificationExecute(Fase fase, String url);

        public void onFailureClasificationExecute(String url);
    }

    private AsyncClasificationNewsJSONListener listener;
    private Context appContext;
    private String url;

    public AsyncClasificationNewsJSON(AsyncClasificationNewsJSONListener listener, Context ctx) {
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
            listener.onSuccessfulClasificationExecute(fase, url);
        } else {
            listener.onFailureClasificationExecute(url);
        }
    }
}
