package com.raltenex.as.col.dao.reader.async;

import android.content.Context;
import android.os.AsyncTask;

import com.raltenex.as.col.dao.model.home.SectionBlock;

public class AsyncHomeBlocksReader extends AsyncTask<String, Void, SectionBlock> {

    public interface AsyncHomeBlocksReaderListener {
        public void onSuccessSectionBlockfulExecute(SectionBlock sectionBlock);

        public void onFailureSectionBlockExecute();
    }

    private AsyncHomeBlocksReaderListener listener;
    private Context appContext;

    public AsyncHomeBlocksReader(AsyncHomeBlocksReaderListener listener, Context ctx) {
        this.listener = listener;
        this.appContext = ctx;
    }

    @Override
    protected SectionBlock doInBackground(String... params) {
        // TODO scaffold
        return null;
    }
}
