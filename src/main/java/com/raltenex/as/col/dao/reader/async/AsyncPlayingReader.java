/*
 * Downloads one day of results, parses it with ParsePlistResult.parseHomeResults, and gives the
 * BlockResults or a failure to the listener on the UI thread. Failure is signalled only by a null
 * result.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.BlockResults;
import com.raltenex.as.col.dao.reader.parser.ParsePlistResult;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads one day of results (ended, playing and next) and parses it with ParsePlistResult. A
 * download error or an unparsable document is reported as failure.
 */
public class AsyncPlayingReader extends AsyncTask<String, Void, BlockResults> {

    public interface AsyncPlayingReaderListener {
        public void onSuccessfulPlayingExecute(BlockResults results);

        public void onFailurePlayingExecute();
    }

    private AsyncPlayingReaderListener listener;
    private Context appContext;

    public AsyncPlayingReader(AsyncPlayingReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected BlockResults doInBackground(String... params) {
        try {
            // Any exception from the download or the parse becomes null. A parser that returns
            // null also ends up on the failure path.
            return new ParsePlistResult().parseHomeResults(ReadRemote.readRemoteFile(params[0], false));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BlockResults result) {
        // The listener is called without a null check, so one must be passed to the constructor
        // before the task runs.
        if (result != null) {
            listener.onSuccessfulPlayingExecute(result);
        } else {
            listener.onFailurePlayingExecute();
        }
    }
}
