package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.utils.ReadRemote;

import org.json.JSONObject;

/**
 * Asks the geo service whether a video may play here. The answer {"url": "..."} gives the path
 * of the playable video; an empty or missing url means the video is blocked in this region.
 */
public class AsyncVideoGeoBlockJSON extends AsyncTask<String, Void, String> {

    public interface AsyncVideoGeoBlockJSONListener {
        public void onSuccessfulVideoGeoBlock(String finalURL, String url);

        public void onFailureVideoGeoBlock(String url);
    }

    private AsyncVideoGeoBlockJSONListener listener;
    private Context appContext;
    private String currentUrl;

    public AsyncVideoGeoBlockJSON(AsyncVideoGeoBlockJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected String doInBackground(String... params) {
        currentUrl = params[0];
        try {
            String finalURL = new JSONObject(ReadRemote.readRemoteFile(currentUrl, false)).optString("url");
            return finalURL.length() > 0 ? finalURL : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String finalURL) {
        if (listener != null) {
            if (finalURL != null) {
                listener.onSuccessfulVideoGeoBlock(finalURL, currentUrl);
            } else {
                listener.onFailureVideoGeoBlock(currentUrl);
            }
        }
    }
}
