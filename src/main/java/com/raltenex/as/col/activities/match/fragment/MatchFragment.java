package com.raltenex.as.col.activities.match.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of every page of the match detail. The page's url and the team ids arrive in the
 * arguments set by MatchDetailActivity.
 */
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

    /**
     * Subclasses call it after inflating generalView and before reading url or the cache.
     */
    protected void configureView() {
        mContext = getActivity().getApplicationContext();
        url = getArguments().getString("url");
        localId = getArguments().getString("localId");
        awayId = getArguments().getString("awayId");
    }
}
