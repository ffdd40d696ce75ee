package com.raltenex.as.col.activities.player.fragments;

import android.support.v4.app.Fragment;

public class PlayerDetailTrophiesFragment extends Fragment {

    public PlayerDetailTrophiesFragment() {
        super();
    }
}
