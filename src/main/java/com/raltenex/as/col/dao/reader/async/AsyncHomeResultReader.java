/*
 * Downloads and parses a results document in the background, then calls one listener on the UI
 * thread with the result and the endpoint it came from. Any exception or a null parse gives the
 * failure callback, which still carries the endpoint.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.BlockResults;
import com.raltenex.as.col.dao.reader.parser.ParsePlistResult;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads a results block for the RESULTS listeners and reports it with the URL it was read
 * from.
 */
public class AsyncHomeResultReader extends AsyncTask<String, Void, BlockResults> {

    public interface AsyncHomeResultReaderListener {
        public void onSuccessfulHomeResultsExecute(BlockResults result, String endPoint);

        public void onFailureHomeResultsExecute(String endPoint);
    }

    private AsyncHomeResultReaderListener listener;
    private Context appContext;
    /**
     * Set in doInBackground and read in onPostExecute, so each reply names its source, which lets
     * a listener that started several reads tell the replies apart.
     */
    private String endPoint;

    public AsyncHomeResultReader(AsyncHomeResultReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected BlockResults doInBackground(String... params) {
        endPoint = params[0];
        try {
            return new ParsePlistResult().parseHomeResults(ReadRemote.readRemoteFile(endPoint, false));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BlockResults result) {
        // The listener must not be null, because it is called here without a check.
        if (result != null) {
            listener.onSuccessfulHomeResultsExecute(result, endPoint);
        } else {
            listener.onFailureHomeResultsExecute(endPoint);
        }
    }
}
