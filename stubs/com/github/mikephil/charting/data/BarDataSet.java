/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
