/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
