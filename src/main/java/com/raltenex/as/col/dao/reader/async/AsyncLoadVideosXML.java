package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.video.VideoItem;

import java.util.ArrayList;

public class AsyncLoadVideosXML extends AsyncTask<String, Void, ArrayList<VideoItem>> {

    public interface AsyncLoadVideosXMLListener {
        public void onSuccessfulVideosExecute(ArrayList<VideoItem> videos);

        public void onFailureVideosExecute();
    }

    private AsyncLoadVideosXMLListener listener;
    private Context appContext;

    public AsyncLoadVideosXML(AsyncLoadVideosXMLListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected ArrayList<VideoItem> doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
