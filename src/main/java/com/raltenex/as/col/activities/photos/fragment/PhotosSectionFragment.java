package com.raltenex.as.col.activities.photos.fragment;

import android.support.v4.app.Fragment;

public class PhotosSectionFragment extends Fragment {

    public PhotosSectionFragment() {
        super();
    }
}
