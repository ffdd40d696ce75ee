package com.raltenex.as.col.utils.comparator;

import com.raltenex.as.col.dao.model.calendar.Grupo;

import java.util.Comparator;

public class GroupComparator implements Comparator<Grupo> {

    public GroupComparator() {
    }

    @Override
    public int compare(Grupo o1, Grupo o2) {
        // Groups show in name order: A, B, C...
        return o1.getName().compareTo(o2.getName());
    }
}
