/*
 * Builds its own ImageView in onCreateView and gives it a looping AnimationDrawable made of the
 * spinner frames. loadingAnimation holds the wanted state. If startAnimation or stopAnimation is
 * called before the view exists, that state is applied once onCreateView runs show.
 * SectionFragment drives it through those two calls.
 */
package com.raltenex.as.col.activities.general.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltenex.as.col.R;

/**
 * The spinner shown over a screen while it loads: the spinner frames played in a loop.
 */
public class LoadingFragment extends Fragment {

    private static final int[] FRAMES = { R.drawable.elementos_comunes_icn_spinner02_000, R.drawable.elementos_comunes_icn_spinner02_001,
            R.drawable.elementos_comunes_icn_spinner02_002, R.drawable.elementos_comunes_icn_spinner02_003, R.drawable.elementos_comunes_icn_spinner02_004,
            R.drawable.elementos_comunes_icn_spinner02_005, R.drawable.elementos_comunes_icn_spinner02_006, R.drawable.elementos_comunes_icn_spinner02_007,
            R.drawable.elementos_comunes_icn_spinner02_008, R.drawable.elementos_comunes_icn_spinner02_009, R.drawable.elementos_comunes_icn_spinner02_010,
            R.drawable.elementos_comunes_icn_spinner02_011, R.drawable.elementos_comunes_icn_spinner02_012, R.drawable.elementos_comunes_icn_spinner02_013 };

    /**
     * The wanted state, kept even while there is no view, so the latest start or stop request
     * wins.
     */
    private boolean loadingAnimation = false;
    private ImageView spinner;
    private AnimationDrawable animation;

    public LoadingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        spinner = new ImageView(getActivity());
        animation = new AnimationDrawable();
        for (int frame : FRAMES) {
            // Each frame lasts 50 ms, so the 14 frames make one full turn every 700 ms.
            animation.addFrame(getResources().getDrawable(frame), 50);
        }
        animation.setOneShot(false);
        spinner.setImageDrawable(animation);
        // Applies any state set before the view existed; with the default false, the spinner
        // starts hidden and stopped.
        show();
        return spinner;
    }

    public boolean isLoadingAnimation() {
        return loadingAnimation;
    }

    public void startAnimation() {
        loadingAnimation = true;
        show();
    }

    public void stopAnimation() {
        loadingAnimation = false;
        show();
    }

    private void show() {
        // Before onCreateView there is nothing to show, and the state waits in loadingAnimation.
        if (spinner == null) {
            return;
        }
        spinner.setVisibility(loadingAnimation ? View.VISIBLE : View.GONE);
        if (loadingAnimation) {
            animation.start();
        } else {
            animation.stop();
        }
    }
}
