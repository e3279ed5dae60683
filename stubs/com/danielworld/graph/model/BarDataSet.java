/*
 * Replacement for com.danielworld.graph's BarDataSet (the absent chart library): a series of bars in one colour over
 * the x indexes start..end; an index with no entry has the value 0.
 */
package com.danielworld.graph.model;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private final int color;
    private final int start;
    private final int end;

    public BarDataSet(List<BarEntry> entries, int color, int start, int end) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : new ArrayList<>(entries);
        this.color = color;
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
    }

    public int getColor() {
        return color;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** The value at an x index (the last entry there), 0 where there is none. */
    public int getValue(int x) {
        int value = 0;
        for (BarEntry entry : entries) {
            if (entry.x == x) {
                value = entry.value;
            }
        }
        return value;
    }
}
