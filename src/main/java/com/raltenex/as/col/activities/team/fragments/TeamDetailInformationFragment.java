package com.raltenex.as.col.activities.team.fragments;

import android.support.v4.app.Fragment;

public class TeamDetailInformationFragment extends Fragment {

    public TeamDetailInformationFragment() {
        super();
    }
}
