/*
 * Stand-in for MPAndroidChart, a chart renderer that no package registry here serves. It keeps
 * what ItemListActivity hands it and draws nothing; only the members the app calls are here.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels of a chart and its series. */
public abstract class ChartData<T extends DataSet<?>> {
    protected final List<String> xVals;
    protected final List<T> dataSets;

    /**
     * Only keeps both lists, whereas MPAndroidChart's ChartData also computes the y range of its
     * sets here.
     */
    protected ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }
}
