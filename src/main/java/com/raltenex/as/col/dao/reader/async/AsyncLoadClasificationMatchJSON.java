package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.match.ItemClasification;

import java.util.ArrayList;

public class AsyncLoadClasificationMatchJSON extends AsyncTask<String, Void, ArrayList<ItemClasification>> {

    public interface AsyncLoadClasificationMatchJSONListener {
        public void onSuccessfulClasificationExecute(ArrayList<ItemClasification> clasification);

        public void onFailureClasificationExecute();
    }

    private AsyncLoadClasificationMatchJSONListener listener;
    private Context appContext;

    public AsyncLoadClasificationMatchJSON(AsyncLoadClasificationMatchJSONListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected ArrayList<ItemClasification> doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
