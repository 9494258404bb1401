/*
 * Feeds a sticky-header grid from a list of DataView rows. The BaseAdapter methods give the count,
 * the rows and their ids, and the sticky-header methods give a header id and a header view for
 * each position. Row views and header views both go through one binder, which reuses or inflates a
 * TextView layout and sets its text.
 */
package com.dalrevia.mms.zds.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevia.mms.zds.dto.DataView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 * Grid rows under sticky headers. Adjacent rows with equal header text form one group; its header
 * layout shows GetGroupHeader() and each row's item layout shows GetItemText(). A null list shows
 * no rows.
 */
public class OrderGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private final List<DataView> items;
	private final LayoutInflater inflater;
	private final int headerLayout;
	private final int itemLayout;

	public OrderGridAdapter(Context context, List<DataView> items, int headerLayout, int itemLayout) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.headerLayout = headerLayout;
		this.itemLayout = itemLayout;
	}

	@Override
	public int getCount() {
		// Only the count guards against null; getItem and everything built on it index the list
		// directly.
		return items == null ? 0 : items.size();
	}

	@Override
	public DataView getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).GetID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindText(convertView, itemLayout, parent, getItem(position).GetItemText());
	}

	@Override
	public long getHeaderId(int position) {
		// The grouping key is the hash of getHeaderText, not the GetGroupHeader text that the
		// header view shows. For example, rows with header texts A, A, B give two groups.
		return getItem(position).getHeaderText().hashCode();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return bindText(convertView, headerLayout, parent, getItem(position).GetGroupHeader());
	}

	private View bindText(View convertView, int layout, ViewGroup parent, String text) {
		// A recycled view is reused as it is, and only its text is replaced. Both layouts must
		// have a TextView as their root, or the cast throws.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(layout, parent, false));
		view.setText(text);
		return view;
	}
}
