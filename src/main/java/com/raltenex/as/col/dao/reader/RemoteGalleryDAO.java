package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.photo.GalleryMediaItem;

public class RemoteGalleryDAO {

    public interface RemotePhotosDetailDAOListener {
        public void onSuccessDetailRemoteconfig(GalleryMediaItem gallery);

        public void onFailureDetailRemoteconfig();

        public void onFailureDetailNotConnection();
    }

    private static RemoteGalleryDAO sInstance;
    private Context mContext;

    public static RemoteGalleryDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new RemoteGalleryDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void addDetailListener(RemotePhotosDetailDAOListener listener) {
        // TODO scaffold
    }

    public void removeDetailListener(RemotePhotosDetailDAOListener listener) {
        // TODO scaffold
    }

    public boolean isGalleryDetailPreLoaded(int position) {
        // TODO scaffold
        return false;
    }

    public GalleryMediaItem getGalleryDetailPreloaded(int position) {
        // TODO scaffold
        return null;
    }

    public void getDetailGallery(int position) {
        // TODO scaffold
    }

    public void getDetailGallery(String url) {
        // TODO scaffold
    }
}
