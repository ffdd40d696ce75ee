package com.raltenex.as.col.activities.match.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

public class MatchFragment extends Fragment {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected View generalView;
    protected String url;
    protected String localId;
    protected String awayId;

    public MatchFragment() {
        super();
    }

    protected void configureView() {
        // TODO scaffold
    }
}
