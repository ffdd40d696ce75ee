/*
 * Adds nothing to the statistics tab, so getIcon stays 0 and no row shows an icon.
 */
package com.raltenex.as.col.activities.match.fragment;

public class MatchBasketStatsFragment extends MatchStatsFragment {

    public MatchBasketStatsFragment() {
        super();
    }
}
