/*
 * Runs the apps feed download and parse off the UI thread and reports the outcome to one listener
 * on the UI thread. doInBackground folds every failure into a null result, and onPostExecute
 * chooses the callback from that null check. With a null listener the result is dropped.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.ads.AtrappoInfoDTO;
import com.raltenex.as.col.dao.reader.parser.AtrappoJSONParser;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads the apps feed and parses it. A download error, an unreadable feed, or one without
 * header channels (status other than ok) is reported as failure.
 */
public class AsyncAttrapo extends AsyncTask<String, Void, AtrappoInfoDTO> {

    public interface AsyncAttrapoXMLListener {
        public void onSuccessfulAttrapoExecute(AtrappoInfoDTO info);

        public void onFailureAttrapoExecute();
    }

    private AsyncAttrapoXMLListener listener;
    private Context appContext;

    public AsyncAttrapo(AsyncAttrapoXMLListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected AtrappoInfoDTO doInBackground(String... params) {
        try {
            AtrappoInfoDTO info = new AtrappoJSONParser().parse(ReadRemote.readRemoteFile(params[0], false));
            // A parsed object without a header is treated the same as a parse that returned
            // nothing.
            return (info != null && info.getHeader() != null) ? info : null;
        } catch (Exception e) {
            // Any exception, from the network or the parser, becomes the failure callback, and
            // nothing is logged.
            return null;
        }
    }

    @Override
    protected void onPostExecute(AtrappoInfoDTO info) {
        if (listener != null) {
            if (info != null) {
                listener.onSuccessfulAttrapoExecute(info);
            } else {
                listener.onFailureAttrapoExecute();
            }
        }
    }
}
