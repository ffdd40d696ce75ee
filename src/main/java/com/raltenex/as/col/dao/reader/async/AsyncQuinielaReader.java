/*
 * Downloads one quiniela round, parses it with ParsePlistResult.parseQuiniela, and hands the
 * Quiniela or a failure to the listener on the UI thread. A null result is the only failure
 * signal.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.result.Quiniela;
import com.raltenex.as.col.dao.reader.parser.ParsePlistResult;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads one quiniela round and parses it with ParsePlistResult.
 */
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
        try {
            // A download error, a parse exception, or a null from the parser all lead to the
            // failure callback.
            return new ParsePlistResult().parseQuiniela(ReadRemote.readRemoteFile(params[0], false));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Quiniela quiniela) {
        // The listener is dereferenced without a check, so it must be non-null when the task is
        // created.
        if (quiniela != null) {
            listener.onSuccessfulQuinielaExecute(quiniela);
        } else {
            listener.onFailureQuinielaExecute();
        }
    }
}
