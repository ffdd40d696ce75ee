package com.raltenex.as.col.activities.player.fragments;

import android.support.v4.app.Fragment;

public class PlayerDetailHistoryFragment extends Fragment {

    public PlayerDetailHistoryFragment() {
        super();
    }
}
