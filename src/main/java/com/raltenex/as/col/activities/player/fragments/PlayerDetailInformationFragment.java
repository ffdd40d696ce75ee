package com.raltenex.as.col.activities.player.fragments;

import android.support.v4.app.Fragment;

public class PlayerDetailInformationFragment extends Fragment {

    public PlayerDetailInformationFragment() {
        super();
    }
}
