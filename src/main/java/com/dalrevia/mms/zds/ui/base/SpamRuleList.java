/*
 * Loads every spam rule through SpamRule, shows their codes in a list, and opens the detail screen
 * for a tapped rule, or for a new rule from the add menu item. Each create also blocks the thread
 * id taken from the intent, shows a toast and cancels notification 123. bindData rebuilds the rule
 * list and the code array together, and they must stay aligned by index because a click maps its
 * list position back to a rule id.
 */
package com.dalrevia.mms.zds.ui.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalrevia.mms.zds.bus.SpamRule;
import com.dalrevia.mms.zds.dto.SpamRuleDTO;
import com.dalrevia.mms.zds.ui.base.base.ItemDetailActivity;
import com.dalrevia.mms.zds.ui.base.base.ItemDetailFragment;
import com.zds.cleansms.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the spam rules and blocks the thread passed in {@link #THREAD_ID}.
 */
public class SpamRuleList extends Activity {
	/**
	 * Kept in the same order as arr and the adapter items, so a click position indexes straight
	 * into it.
	 */
	List<SpamRuleDTO> rules;
	public static final String THREAD_ID = "thread_id";
	String[] arr = null;
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.spam_rule_list);
		bindData();

		ListView lv = findViewById(R.id.lvperson);

		// backed by a modifiable list so onResume can refill it
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				new ArrayList<String>(Arrays.asList(arr)));

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent detailIntent = new Intent(SpamRuleList.this,
						ItemDetailActivity.class);
				detailIntent.putExtra("BUS", "SpamRule");
				detailIntent.putExtra(ItemDetailFragment.ARG_ITEM_ID,
						rules.get(position).GetID());
				startActivity(detailIntent);
			}
		});

		// When the extra is missing the id defaults to 0, and "0" is still passed to blockThread.
		long threadID = getIntent().getLongExtra(THREAD_ID, 0);
		SpamRule.setContext(getApplicationContext());
		SpamRule.blockThread(String.valueOf(threadID));
		Toast.makeText(getApplicationContext(),
				getString(R.string.blocked_incoming), Toast.LENGTH_SHORT)
				.show();

		
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(123);
	}

	private void bindData() {
		SpamRule spamRule = new SpamRule(this);
		rules = spamRule.getAllSpamRules();

		arr = new String[rules.size()];
		for (int i = 0; i < rules.size(); i++) {
			arr[i] = rules.get(i).GetCode();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fragment_item_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.action_add:
				newRule();
				handled = true;
				break;
	
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		
		}
		return handled;
	}

	private void newRule() {
		Intent intent = new Intent(this, ItemDetailActivity.class);
		intent.putExtra("BUS", "SpamRule");
		startActivity(intent);

	}

	@Override
	protected void onResume() {
		// Reloads the rules when the detail screen closes, so added or changed codes appear.
		// onCreate has already called bindData once, so the first resume queries the rules twice.
		bindData();
		adapter.clear();
		adapter.addAll(arr);
		adapter.notifyDataSetChanged();
		super.onResume();
	}

}
