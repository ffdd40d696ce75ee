package com.raltenex.as.col.activities.match.fragment;

public class MatchMotorClasificationFragment extends MatchFragment {

    public MatchMotorClasificationFragment() {
        super();
    }
}
