/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

/** A view that holds the data of one chart; it renders nothing. */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;

    public Chart(Context context) {
        super(context);
    }

    /**
     * Only stores the data; the library's setData also recalculates the chart.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }
}
