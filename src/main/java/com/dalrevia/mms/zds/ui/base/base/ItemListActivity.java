/*
 * Hosts a list of items for the business type named by the "BUS" extra, falling back to
 * "OrderDetail", and routes a picked id to ItemDetailFragment. The detail opens in a side pane
 * when the layout has item_detail_container, and in ItemDetailActivity otherwise. Select mode
 * suppresses this routing and is published to every row through DataView.SelectModeContext. A
 * spinner redraws a bar, line or pie chart from the list fragment's rows, reduced to one point per
 * run of equal headers. The tabs and summary views stay hidden unless the SHOW_TABS extra is true.
 */
package com.dalrevia.mms.zds.ui.base.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dalrevia.mms.zds.dto.DataView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.zds.cleansms.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListActivity extends ActionBarActivity implements
		ItemListFragment.Callbacks {

	/**
	 * True only when the layout has the detail container. It decides where onItemSelected shows
	 * details and what onOptionsItemSelected returns.
	 */
	private boolean mTwoPane;
	private String bus;
	public static final String SHOW_MODE = "SHOWMODE";
	public static final int VIEW_ONLY_MODE = 0;
	public static final int SELECT_MODE = 1;
	public static final String SELECTEDS = "SELECTEDS";
	public static final int BAR_CHART_POS = 0;
	public static final int LINE_CHART_POS = 1;
	public static final int PIE_CHART_POS = 2;
	private boolean mShowTab;

	public static final String SETTING_SHOW_TABS = "SHOW_TABS";

	int showMode = VIEW_ONLY_MODE;
	Spinner spinner = null;

	ItemListFragment listFragment;

	/**
	 * Callback from ItemListFragment with the tapped item's id. Two-pane mode replaces the detail
	 * pane with a new fragment carrying the id and bus; otherwise ItemDetailActivity starts with
	 * the same extras.
	 */
	@Override
	public void onItemSelected(int id) {
		// In select mode a tap opens nothing here.
		if (showMode != SELECT_MODE) {
			if (mTwoPane) {
				Bundle arguments = new Bundle();
				arguments.putInt(ItemDetailFragment.ARG_ITEM_ID, id);
				arguments.putString("BUS", getBus());
				ItemDetailFragment fragment = new ItemDetailFragment();
				fragment.setArguments(arguments);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.item_detail_container, fragment)
						.commit();

			} else {

				Intent detailIntent = new Intent(this,
						ItemDetailActivity.class);
				detailIntent.putExtra("BUS", getBus());
				detailIntent.putExtra(ItemDetailFragment.ARG_ITEM_ID, id);
				startActivity(detailIntent);
			}
		}

	}

	Boolean IsSelectionMode() {
		return showMode == SELECT_MODE;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setBus(getIntent().getStringExtra("BUS"));
		if (this.getBus() == null) {
			setBus("OrderDetail");
		}
		showMode = getIntent().getIntExtra(SHOW_MODE, VIEW_ONLY_MODE);
		// The field is static, so this sets the mode seen by every DataView instance, not only
		// this list's rows.
		DataView.SelectModeContext = IsSelectionMode();
		RUDRunner.putBUS(this.getBus());

		mShowTab = getIntent().getBooleanExtra(SETTING_SHOW_TABS, false);

		try {
			setContentView(R.layout.activity_item_list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must follow setContentView, because it looks up the tabs and summary views by id.
		updateSettings();
		spinner = (Spinner) findViewById(R.id.chart_spinner);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each chart choice rebuilds the chart from the current list rows.
				DrawSelectedChart();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		if (findViewById(R.id.item_detail_container) != null) {
			mTwoPane = true;

			// Only the two-pane layout passes the bus name and activate-on-click to the list
			// fragment here.
			listFragment = ((ItemListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.item_list));
			listFragment.setBusName(getBus());
			listFragment.setActivateOnItemClick(true);
		}

	}

	public void updateSettings() {

		setItemVisibility(android.R.id.tabs, mShowTab);
		setItemVisibility(R.id.text_sumary, mShowTab);

	}

	private void setItemVisibility(int itemID, boolean visibility) {
		// Both ids passed from updateSettings must exist in the current layout, since the view is
		// used without a null check.
		View tab = findViewById(itemID);
		tab.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	public void DrawSelectedChart() {
		// Looked up again because listFragment is assigned in onCreate only in two-pane mode.
		listFragment = ((ItemListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.item_list));
		if (listFragment != null) {
			List<DataView> lst = listFragment.get_dtoList();
			if (lst != null) {

				ArrayList<Entry> valsComp1 = new ArrayList<Entry>();
				ArrayList<String> xVals = new ArrayList<String>();
				CreateChartData(lst, valsComp1, xVals);

				// Spinner positions match BAR_CHART_POS, LINE_CHART_POS and PIE_CHART_POS; any
				// other position draws nothing.
				if (spinner.getSelectedItemPosition() == LINE_CHART_POS) {
					DrawLineChart(valsComp1, xVals);

				} else if (spinner.getSelectedItemPosition() == BAR_CHART_POS) {
					ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();

					// Each bar copies its value with its list index as x, so bar i lines up with
					// xVals element i.
					for (int i = 0; i < valsComp1.size(); i++) {
						BarEntry be = new BarEntry(valsComp1.get(i).getVal(), i);
						barEntries.add(be);
					}

					DrawBarChart(barEntries, xVals);
				}

				else if (spinner.getSelectedItemPosition() == PIE_CHART_POS) {
					DrawPieChart(valsComp1, xVals);
				}
			}
		}
	}

	public void DrawPieChart(ArrayList<Entry> valsComp1,
			ArrayList<String> xVals) {

		LinearLayout lnr = (LinearLayout) findViewById(R.id.tabChart);
		// Clears the previous chart so that tabChart holds only one chart at a time.
		lnr.removeAllViews();

		PieChart chartPie = new PieChart(this);
		lnr.addView(chartPie);

		PieDataSet pieDataSet = new PieDataSet(valsComp1, RUDRunner
				.GetUserName(getBus()));

		PieData pieData = new PieData(xVals, pieDataSet);

		// Five fixed slice colors, applied to the pie data set below.
		int[] chartColorsArray = {
				Color.parseColor("#FF0000"),
				Color.parseColor("#00FF00"),
				Color.parseColor("#0000FF"),
				Color.parseColor("#CC33FF"),
				Color.parseColor("#FFFF00") };
		pieDataSet.setColors(chartColorsArray);
		chartPie.setData(pieData);
		chartPie.setVisibility(View.VISIBLE);
	}

	public void DrawLineChart(ArrayList<Entry> valsComp1,
			ArrayList<String> xVals) {

		LineDataSet setComp1 = new LineDataSet(valsComp1, RUDRunner
				.GetUserName(getBus()));

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(setComp1);

		LineData data = new LineData(xVals, dataSets);

		LinearLayout lnr = (LinearLayout) findViewById(R.id.tabChart);
		lnr.removeAllViews();
		LineChart chart = new LineChart(this);
		lnr.addView(chart);
		chart.setVisibility(View.VISIBLE);
		chart.setData(data);
	}

	public void DrawBarChart(ArrayList<BarEntry> valsComp1,
			ArrayList<String> xVals) {
		BarDataSet setComp1 = new BarDataSet(valsComp1, RUDRunner
				.GetUserName(getBus()));

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(setComp1);

		BarData data = new BarData(xVals, dataSets);

		LinearLayout lnr = (LinearLayout) findViewById(R.id.tabChart);
		lnr.removeAllViews();
		BarChart chart = new BarChart(this);
		lnr.addView(chart);
		chart.setVisibility(View.VISIBLE);
		chart.setData(data);
	}

	/**
	 * Walks the rows from last to first and adds one point per run of adjacent rows with equal
	 * header text, taking the summary of the row with the highest index in the run. The x index is
	 * the point count so far. For example, headers A, A, B with summaries 1, 2, 5 give points (5,
	 * "B") at x 0 and (2, "A") at x 1. Headers that recur apart get separate points, and an empty
	 * list yields none.
	 */
	public void CreateChartData(List<DataView> lst,
			ArrayList<Entry> valsComp1, ArrayList<String> xVals) {
		if (lst.size() > 0) {
			Entry e = new Entry(lst.get(lst.size() - 1).getSummary()
					.floatValue(), valsComp1.size());
			valsComp1.add(e);
			xVals.add(lst.get(lst.size() - 1).getHeaderText());
		}
		// A row is added only when its header differs from the next row's header, so it is the
		// last row of its run.
		for (int i = lst.size() - 2; i >= 0; i--) {
			if (!lst.get(i).getHeaderText()
					.equals(lst.get(i + 1).getHeaderText())) {
				Entry e = new Entry(lst.get(i).getSummary()
						.floatValue(), valsComp1.size());
				valsComp1.add(e);
				xVals.add(lst.get(i).getHeaderText());
			}
		}
	}

	public String getBus() {
		return bus;
	}

	private void setBus(String bus) {
		this.bus = bus;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu of its own.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reports the item as handled only in two-pane mode, and never passes it to the
		// superclass.
		return mTwoPane;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Restarts this activity for Order with tabs shown, Product or Client according to position,
	 * then finishes the current one. Any other position restarts it with no BUS, which onCreate
	 * turns into "OrderDetail".
	 */
	private void displayView(int position) {
		Intent intent = new Intent(this, ItemListActivity.class);
		switch (position) {

		case 0:
			intent.putExtra("BUS", "Order");
			intent.putExtra(ItemListActivity.SETTING_SHOW_TABS, true);
			break;

		case 1:
			intent.putExtra("BUS", "Product");
			break;
		case 2:
			intent.putExtra("BUS", "Client");
			break;

		default:
			break;
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Maps a tapped row's position to displayView.
	 */
	private class SlideMenuClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			displayView(position);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
