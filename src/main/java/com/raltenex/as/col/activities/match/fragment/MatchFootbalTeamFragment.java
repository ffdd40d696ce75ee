package com.raltenex.as.col.activities.match.fragment;

/**
 * Lineup tab for a football match. The line-up feed has the same shape as the basketball one, so
 * the basketball tables are reused.
 */
public class MatchFootbalTeamFragment extends MatchBasketTeamFragment {

    public MatchFootbalTeamFragment() {
        super();
    }
}
