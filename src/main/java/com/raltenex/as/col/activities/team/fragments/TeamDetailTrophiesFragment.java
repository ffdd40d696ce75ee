package com.raltenex.as.col.activities.team.fragments;

import android.support.v4.app.Fragment;

public class TeamDetailTrophiesFragment extends Fragment {

    public TeamDetailTrophiesFragment() {
        super();
    }
}
