package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

public class AsyncVideoGeoBlockJSON extends AsyncTask<String, Void, String> {

    public interface AsyncVideoGeoBlockJSONListener {
        public void onSuccessfulVideoGeoBlock(String finalURL, String url);

        public void onFailureVideoGeoBlock(String url);
    }

    private AsyncVideoGeoBlockJSONListener listener;
    private Context appContext;

    public AsyncVideoGeoBlockJSON(AsyncVideoGeoBlockJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected String doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
