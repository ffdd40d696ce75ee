/*
 * Runs read, parse and store in that order on a background thread, then reports to one listener on
 * the UI thread. A null parse result or any exception, including one thrown while storing, becomes
 * the failure callback, and a null listener means nothing is reported.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.SectionNewsHome;
import com.raltenex.as.col.dao.reader.DatabaseDAO;
import com.raltenex.as.col.dao.reader.parser.ParseJSONHome;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads the news of every home block, parses it and stores it through DatabaseDAO under the
 * fetched URL before the listener hears of it.
 */
public class AsyncHomeNewsReader extends AsyncTask<String, Void, SectionNewsHome> {

    public interface AsyncHomeNewsReaderListener {
        public void onSuccessfulExecute(SectionNewsHome data);

        public void onFailureExecute();
    }

    private AsyncHomeNewsReaderListener listener;
    private Context appContext;

    public AsyncHomeNewsReader(AsyncHomeNewsReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected SectionNewsHome doInBackground(String... params) {
        try {
            SectionNewsHome data = new ParseJSONHome().parse(ReadRemote.readRemoteFile(params[0], false));
            if (data != null) {
                // Storing before returning means the database already holds the news when
                // onSuccessfulExecute runs. The fetched URL is the key, so the same URL overwrites
                // its earlier entry.
                DatabaseDAO.getInstance(appContext).updateNewsByAllBlocks(params[0], data);
            }
            return data;
        } catch (Exception e) {
            // An exception from the store step gives a failure even though parsing succeeded.
            return null;
        }
    }

    @Override
    protected void onPostExecute(SectionNewsHome data) {
        if (listener != null) {
            if (data != null) {
                listener.onSuccessfulExecute(data);
            } else {
                listener.onFailureExecute();
            }
        }
    }
}
