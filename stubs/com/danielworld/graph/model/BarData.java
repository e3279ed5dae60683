/*
 * Replacement for com.danielworld.graph's BarData (the absent chart library): the series drawn side by side on one
 * x axis, which spans all their ranges.
 */
package com.danielworld.graph.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public int getStart() {
        int start = Integer.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            start = Math.min(start, set.getStart());
        }
        return dataSets.isEmpty() ? 0 : start;
    }

    public int getEnd() {
        int end = Integer.MIN_VALUE;
        for (BarDataSet set : dataSets) {
            end = Math.max(end, set.getEnd());
        }
        return dataSets.isEmpty() ? -1 : end;
    }

    /** The highest value of any bar, at least 1. */
    public int getMaxValue() {
        int max = 1;
        for (BarDataSet set : dataSets) {
            for (int x = set.getStart(); x <= set.getEnd(); x++) {
                max = Math.max(max, set.getValue(x));
            }
        }
        return max;
    }
}
