package com.raltenex.as.col.utils.comparator;

import com.raltenex.as.col.dao.model.result.ResultTennisSet;

import java.util.Comparator;

public class SetsComparator implements Comparator<ResultTennisSet> {

    public SetsComparator() {
    }

    @Override
    public int compare(ResultTennisSet o1, ResultTennisSet o2) {
        // TODO scaffold
        return 0;
    }
}
