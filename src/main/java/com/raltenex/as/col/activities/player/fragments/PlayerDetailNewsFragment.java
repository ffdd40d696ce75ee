package com.raltenex.as.col.activities.player.fragments;

import android.support.v4.app.Fragment;

import com.raltenex.as.col.dao.model.news.SectionNewsSections;

public class PlayerDetailNewsFragment extends Fragment {

    public PlayerDetailNewsFragment() {
        super();
    }

    public void loadNewsOnFragment(SectionNewsSections news) {
        // TODO scaffold
    }

    public void errorOnNews() {
        // TODO scaffold
    }
}
