package com.raltenex.as.col.utils.comparator;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the page titles of a match detail: summary, live, statistics, player statistics, line-up,
 * ratings, classification. Titles not in that list go last. The match status is kept for the
 * caller's "reorder by state" call; the order is the same for every state.
 */
public class MatchComparator implements Comparator<String> {

    private static final List<String> ORDER = Arrays.asList("Resumen", "En Directo", "Estad\u00edsticas",
            "Estad\u00edsticas jugadores", "Plantilla", "Las Picas de AS", "Clasificacion");

    private String status;

    public MatchComparator(String status) {
        this.status = status;
    }

    @Override
    public int compare(String o1, String o2) {
        return getRank(o1) - getRank(o2);
    }

    private int getRank(String title) {
        int rank = ORDER.indexOf(title);
        return rank < 0 ? ORDER.size() : rank;
    }
}
