/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
