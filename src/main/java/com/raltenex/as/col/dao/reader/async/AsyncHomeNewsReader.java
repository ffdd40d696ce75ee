package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.SectionNewsHome;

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
        // TODO scaffold
        return null;
    }
}
