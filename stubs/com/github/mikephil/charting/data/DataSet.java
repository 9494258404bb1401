/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The points of one series and its label. */
public abstract class DataSet<T extends Entry> {
    protected final List<T> entries;
    protected final String label;

    /**
     * Only keeps the list and label, whereas MPAndroidChart's DataSet also computes the y range of
     * its entries here.
     */
    protected DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }
}
