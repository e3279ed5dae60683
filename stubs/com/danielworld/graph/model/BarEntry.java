/*
 * Replacement for com.danielworld.graph's BarEntry (the absent chart library): one bar, its x index and its value.
 */
package com.danielworld.graph.model;

public class BarEntry {

    final int x;
    final int value;

    public BarEntry(int x, int value) {
        this.x = x;
        this.value = value;
    }
}
