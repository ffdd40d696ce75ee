/*
 * Runs read, parse and store in that order on a background thread, then reports to one listener on
 * the UI thread. A null parse result or any exception, including one thrown while storing, becomes
 * the failure callback, and a null listener means nothing is reported.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.SectionBlock;
import com.raltenex.as.col.dao.reader.DatabaseDAO;
import com.raltenex.as.col.dao.reader.parser.ParseJSONHome;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads the home blocks (tabs), parses their first level and stores them through DatabaseDAO
 * under the fetched URL before the listener hears of them.
 */
public class AsyncHomeBlocksReader extends AsyncTask<String, Void, SectionBlock> {

    public interface AsyncHomeBlocksReaderListener {
        public void onSuccessSectionBlockfulExecute(SectionBlock sectionBlock);

        public void onFailureSectionBlockExecute();
    }

    private AsyncHomeBlocksReaderListener listener;
    private Context appContext;

    public AsyncHomeBlocksReader(AsyncHomeBlocksReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected SectionBlock doInBackground(String... params) {
        try {
            SectionBlock data = new ParseJSONHome().parseFirstLevel(ReadRemote.readRemoteFile(params[0], false));
            if (data != null) {
                // Storing happens on the background thread before onPostExecute, so a listener
                // that reads the database after success sees the new blocks. The fetched URL is
                // the storage key.
                DatabaseDAO.getInstance(appContext).updateBlockNews(params[0], data);
            }
            return data;
        } catch (Exception e) {
            // A failed store also turns the run into a failure, even when parsing succeeded.
            return null;
        }
    }

    @Override
    protected void onPostExecute(SectionBlock data) {
        if (listener != null) {
            if (data != null) {
                listener.onSuccessSectionBlockfulExecute(data);
            } else {
                listener.onFailureSectionBlockExecute();
            }
        }
    }
}
