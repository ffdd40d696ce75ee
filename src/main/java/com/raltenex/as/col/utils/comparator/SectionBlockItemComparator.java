/*
 * Orders section block items by their position numbers, lowest first, so a sorted list follows
 * those numbers.
 */
package com.raltenex.as.col.utils.comparator;

import com.raltenex.as.col.dao.model.home.SectionBlockItem;

import java.util.Comparator;

public class SectionBlockItemComparator implements Comparator<SectionBlockItem> {

    public SectionBlockItemComparator() {
    }

    @Override
    public int compare(SectionBlockItem o1, SectionBlockItem o2) {
        return o1.getPosition() - o2.getPosition();
    }
}
