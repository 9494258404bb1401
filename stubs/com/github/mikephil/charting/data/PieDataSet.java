/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private int[] colors;

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
