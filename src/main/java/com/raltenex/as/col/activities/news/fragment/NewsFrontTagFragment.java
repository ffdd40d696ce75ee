package com.raltenex.as.col.activities.news.fragment;

public class NewsFrontTagFragment extends NewsFragment {

    public NewsFrontTagFragment() {
        super();
    }
}
