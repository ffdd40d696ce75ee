package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.home.SectionBlock;
import com.raltenex.as.col.dao.model.home.SectionNewsHome;
import com.raltenex.as.col.dao.model.news.SectionNewsSections;

public class DatabaseDAO {

    private static DatabaseDAO sInstance;
    private Context mContext;

    public static DatabaseDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new DatabaseDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public SectionNewsSections getCachedNews(String url) {
        // TODO scaffold
        return null;
    }

    public void updateNews(SectionNewsSections news) {
        // TODO scaffold
    }

    public SectionBlock getCachedBlockNews(String url) {
        // TODO scaffold
        return null;
    }

    public SectionNewsHome getCachedNewsByAllBlocks(String url) {
        // TODO scaffold
        return null;
    }
}
