/*
 * Hosts the detail fragment in its container, builds that fragment's arguments from the launching
 * intent, and passes every options-menu selection on to it.
 */
package com.dalrevia.mms.zds.ui.base.base;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.zds.cleansms.R;

/**
 * Detail screen: one ItemDetailFragment for the "BUS" extra and, when given, the
 * ItemDetailFragment.ARG_ITEM_ID extra. The fragment handles the ok, add and remove actions.
 */
public class ItemDetailActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);

		// After a recreation the fragment manager restores the fragment itself, so adding one here
		// again would stack a second fragment.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			arguments.putString("BUS", getIntent().getStringExtra("BUS"));
			// The id is copied only when the intent carries it, so the fragment gets no id for a
			// new item; the 0 default is never read.
			if (getIntent().hasExtra(ItemDetailFragment.ARG_ITEM_ID)) {
				arguments.putInt(ItemDetailFragment.ARG_ITEM_ID,
						getIntent().getIntExtra(ItemDetailFragment.ARG_ITEM_ID, 0));
			}
			ItemDetailFragment fragment = new ItemDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, fragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.item_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getSupportFragmentManager().findFragmentById(R.id.item_detail_container)
				.onOptionsItemSelected(item);
	}
}
