/*
 * Abstract base for list rows: subclasses supply the id, texts and main value, while the base
 * holds a selection flag, two summaries and a chart total, each starting at zero. ItemListActivity
 * reads getSummary and getHeaderText from these rows to build chart points.
 */
package com.dalrevia.mms.zds.dto;

public abstract class DataView implements Comparable {

	Boolean selected;
	Double summary = 0.0;
	Double summary2 = 0.0;
	/**
	 * Static, so one value is shared by all rows; ItemListActivity sets it from its show mode
	 * during onCreate.
	 */
	public static Boolean SelectModeContext;
	Double chartTotal = 0.0;
	
	public Double getChartTotal() {
		return chartTotal;
	}

	public void setChartTotal(Double chartTotal) {
		this.chartTotal = chartTotal;
	}

	public Double getSummary() {
		return summary;
	}

	public Double getSummary2() {
		return summary2;
	}

	public void setSummary(Double summary) {
		this.summary = summary;
	}

	public void setSummary2(Double summary) {
		this.summary2 = summary;
	}

	public Double GetValue2() {
		return 0.0;
	}

	public abstract Integer GetID();

	public abstract String GetText();

	public abstract String GetGroupHeader();

	public abstract String GetGroupSummary();

	public abstract String GetItemText();

	public abstract String getHeaderText();

	public abstract Double GetValue();

	public Boolean getSelected() {
		// A null flag is stored as false on first read, so callers never receive null.
		if (selected == null) {
			selected = false;
		}
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

}
