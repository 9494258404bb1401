/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }
}
