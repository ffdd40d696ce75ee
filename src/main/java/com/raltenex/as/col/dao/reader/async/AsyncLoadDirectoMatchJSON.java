package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.ItemDirecto;

import java.util.ArrayList;

public class AsyncLoadDirectoMatchJSON extends AsyncTask<String, Void, ArrayList<ItemDirecto>> {

    public interface AsyncLoadDirectoJSONListenerCarruse {
        public void onSuccessfulDirectoExecute(ArrayList<ItemDirecto> directo);

        public void onFailureDirectoExecute();
    }

    private AsyncLoadDirectoJSONListenerCarruse listener;
    private Context appContext;

    public AsyncLoadDirectoMatchJSON(AsyncLoadDirectoJSONListenerCarruse listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected ArrayList<ItemDirecto> doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
