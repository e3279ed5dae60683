/*
 * Replacement for com.danielworld.graph's ValueFormatter (the absent chart library): the label shown under an x
 * index.
 */
package com.danielworld.graph.model;

public interface ValueFormatter {

    String getValueFormatter(int value);
}
