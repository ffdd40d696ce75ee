package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.ads.AtrappoInfoDTO;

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
        // TODO scaffold
        return null;
    }
}
