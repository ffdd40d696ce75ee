package com.raltenex.as.col.dao.reader;

import android.content.Context;
import android.widget.ImageView;

public class ImageDAO {

    private static ImageDAO sInstance;
    private Context mContext;

    public static ImageDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new ImageDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void loadImageNoResize(String url, ImageView imageView) {
        // TODO scaffold
    }

    public void loadLeftMenuItemImage(String url, ImageView imageView) {
        // TODO scaffold
    }

    public void loadMatchDetailImage(String url, ImageView imageView, int maskResource) {
        // TODO scaffold
    }
}
