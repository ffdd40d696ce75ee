package com.raltenex.as.col.activities.team.fragments;

import android.support.v4.app.Fragment;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;

public class TeamDetailNewsFragment extends Fragment {

    public TeamDetailNewsFragment() {
        super();
    }

    public void loadNewsOnFragment(SectionNewsSections news) {
        // TODO scaffold
    }

    public void errorOnNews() {
        // TODO scaffold
    }
}
