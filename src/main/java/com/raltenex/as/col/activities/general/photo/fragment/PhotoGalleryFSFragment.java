package com.raltenex.as.col.activities.general.photo.fragment;

import android.support.v4.app.Fragment;

public class PhotoGalleryFSFragment extends Fragment {

    public PhotoGalleryFSFragment() {
        super();
    }
}
