/*
 * Downloads a tag page in the background, parses it with ParseJSONNews.parsePlistNews, and reports
 * the SectionNewsSections or a failure to the listener on the UI thread. A null result means
 * failure.
 */
package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;
import com.raltenex.as.col.dao.reader.parser.ParseJSONNews;
import com.raltenex.as.col.utils.ReadRemote;

/**
 * Downloads a tag list, which has the shape of a section news list, and parses it. Unlike the
 * section news nothing is cached.
 */
public class AsyncTagReader extends AsyncTask<String, Void, SectionNewsSections> {

    public interface AsyncTagReaderListener {
        public void onSuccessfulTagExecute(SectionNewsSections data);

        public void onFailureTagExecute();
    }

    private AsyncTagReaderListener listener;
    private Context appContext;

    public AsyncTagReader(AsyncTagReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected SectionNewsSections doInBackground(String... params) {
        try {
            // The Context stored by the constructor is passed on to the parser here.
            // parsePlistNews already returns null on bad JSON, so that case and a download
            // exception both reach the failure callback.
            return new ParseJSONNews().parsePlistNews(appContext, ReadRemote.readRemoteFile(params[0], false));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SectionNewsSections data) {
        // Without a listener the result is dropped.
        if (listener != null) {
            if (data != null) {
                listener.onSuccessfulTagExecute(data);
            } else {
                listener.onFailureTagExecute();
            }
        }
    }
}
