package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;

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
        // TODO scaffold
        return null;
    }
}
