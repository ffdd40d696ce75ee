package com.raltenex.as.col.activities.match.fragment;

/**
 * Live-commentary tab for a race. The entries are shown and refreshed as the football ones.
 */
public class MatchMotorDirectoFragment extends MatchFootballDirectoFragment {

    public MatchMotorDirectoFragment() {
        super();
    }
}
