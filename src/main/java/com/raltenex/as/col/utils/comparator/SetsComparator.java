/*
 * Sorts tennis sets by their literal labels with String.compareTo, which compares the text
 * character by character, not any number in it.
 */
package com.raltenex.as.col.utils.comparator;

import com.raltenex.as.col.dao.model.result.ResultTennisSet;

import java.util.Comparator;

public class SetsComparator implements Comparator<ResultTennisSet> {

    public SetsComparator() {
    }

    @Override
    public int compare(ResultTennisSet o1, ResultTennisSet o2) {
        // Literals "Set 1" to "Set 5" sort into play order.
        return o1.getLiteral().compareTo(o2.getLiteral());
    }
}
