package com.raltenex.as.col.activities.news.fragment;

public class NewsResultsFragment extends NewsFragment {

    public NewsResultsFragment() {
        super();
    }
}
