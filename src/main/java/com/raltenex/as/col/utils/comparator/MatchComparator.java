package com.raltenex.as.col.utils.comparator;

import java.util.Comparator;

public class MatchComparator implements Comparator<String> {

    private String status;

    public MatchComparator(String status) {
        this.status = status;
    }

    @Override
    public int compare(String o1, String o2) {
        // TODO scaffold
        return 0;
    }
}
