package com.raltenex.as.col.activities.match.fragment;

public class MatchMotorDirectoFragment extends MatchFragment {

    public MatchMotorDirectoFragment() {
        super();
    }
}
