package com.raltenex.as.col.activities.general.fragment;

import android.support.v4.app.Fragment;

public class LoadingFragment extends Fragment {

    public LoadingFragment() {
        super();
    }

    public boolean isLoadingAnimation() {
        // TODO scaffold
        return false;
    }

    public void startAnimation() {
        // TODO scaffold
    }

    public void stopAnimation() {
        // TODO scaffold
    }
}
