package com.raltenex.as.col.activities.match.fragment;

public class MatchFootbalTeamFragment extends MatchFragment {

    public MatchFootbalTeamFragment() {
        super();
    }
}
