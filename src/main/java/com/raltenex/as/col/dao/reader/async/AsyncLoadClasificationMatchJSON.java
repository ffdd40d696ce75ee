/*
 * Fetches and parses a race classification in the background and reports to one listener on the UI
 * thread. The error flag is set by a null parse or by any exception, and in onPostExecute it
 * decides the callback, so the success callback always receives a non-null list.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.ItemClasification;
import com.raltenex.as.col.dao.reader.parser.ParseJSONResultsDetails;
import com.raltenex.as.col.utils.ReadRemote;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Downloads the classification of a race at params[0] and reports it to the listener on the UI
 * thread.
 */
public class AsyncLoadClasificationMatchJSON extends AsyncTask<String, Void, ArrayList<ItemClasification>> {

    public interface AsyncLoadClasificationMatchJSONListener {
        public void onSuccessfulClasificationExecute(ArrayList<ItemClasification> clasification);

        public void onFailureClasificationExecute();
    }

    private AsyncLoadClasificationMatchJSONListener listener;
    private Context appContext;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns, so the callback sees the final value.
     */
    boolean error;

    public AsyncLoadClasificationMatchJSON(AsyncLoadClasificationMatchJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
        this.error = false;
    }

    @Override
    protected ArrayList<ItemClasification> doInBackground(String... params) {
        this.error = false;
        ArrayList<ItemClasification> clasification = null;
        try {
            String strFileContents = ReadRemote.readRemoteFile(params[0], true);
            // An empty list counts as success, and only a null result is a failure.
            clasification = new ParseJSONResultsDetails().parseClasification(strFileContents);
            // A null parse result is a failure, as in AsyncLoadGameSystemMatchJSON.
            if (clasification == null) {
                this.error = true;
            }
        } catch (IOException ex) {
            this.error = true;
            clasification = null;
        } catch (Exception e) {
            this.error = true;
            clasification = null;
        }
        return clasification;
    }

    @Override
    protected void onPostExecute(ArrayList<ItemClasification> clasification) {
        // With no listener the result is dropped without notice.
        if (this.listener != null) {
            if (!this.error) {
                this.listener.onSuccessfulClasificationExecute(clasification);
            } else {
                this.listener.onFailureClasificationExecute();
            }
        }
    }
}
