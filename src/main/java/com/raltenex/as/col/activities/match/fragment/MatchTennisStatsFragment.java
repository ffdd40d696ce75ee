/*
 * Adds no behaviour of its own; everything comes from MatchStatsFragment.
 */
package com.raltenex.as.col.activities.match.fragment;

public class MatchTennisStatsFragment extends MatchStatsFragment {

    public MatchTennisStatsFragment() {
        super();
    }
}
