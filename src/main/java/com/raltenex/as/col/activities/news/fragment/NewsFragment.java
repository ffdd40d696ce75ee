package com.raltenex.as.col.activities.news.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.raltenex.as.col.dao.model.match.Match;

import java.util.ArrayList;

public class NewsFragment extends Fragment {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected View generalView;
    protected View errorContainer;
    protected String url;
    protected String sectionName;
    protected boolean isFromFrontpage;

    public NewsFragment() {
        super();
    }

    protected void configureView() {
        // TODO scaffold
    }

    public void loadInformation() {
        // TODO scaffold
    }

    public View getErrorContainer() {
        // TODO scaffold
        return null;
    }

    public void startAnimation() {
        // TODO scaffold
    }

    protected void stopAnimation() {
        // TODO scaffold
    }

    public void goToDetail(Match match, String section) {
        // TODO scaffold
    }

    public void paintTVs(ArrayList<String> tvs, LinearLayout container) {
        // TODO scaffold
    }
}
