/*
 * Shows and edits one item of the business type named by the "BUS" argument, and hands layout,
 * loading, saving and deleting to a RUDRunner created for that type. The item id comes from the
 * ARG_ITEM_ID argument and stays 0 when that argument is absent. onCreate picks the layout before
 * onCreateView inflates it, and onResume asks the runner to fill the inflated view.
 */
package com.dalrevia.mms.zds.ui.base.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zds.cleansms.R;

public class ItemDetailFragment extends Fragment implements
		View.OnClickListener {
	public static final String ARG_ITEM_ID = "item_id";
	private int mItem;
	private RUDRunner runner;
	View _rootView;
	int layout;

	public ItemDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments must be set before the fragment is created, because they are read here without
		// a null check.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mItem = getArguments().getInt(ARG_ITEM_ID);
		}
		runner = RUDRunner.Create(getArguments().getString("BUS"), this.getActivity());
		layout=runner.getLayout();
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		_rootView = inflater.inflate(layout, container, false);

		return _rootView;
	}

	
	@Override
	public void onClick(View v) {
		getActivity().finish();
	}

	private void DeleteItem() {

		// A failed delete is only logged, and the activity closes either way.
		try {
			runner.DeleteItem(mItem);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getActivity().finish();
	}

	private void SaveItem() {
		runner.SaveViewData(_rootView, mItem);
	}

	private Boolean isSearchDetail() {
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_ok) {
			SaveItem();
			String str = getResources().getString(R.string.DataSavedMsg);
			if (!this.isSearchDetail()) {
				Toast.makeText(_rootView.getContext(), str, Toast.LENGTH_LONG)
						.show();
			}
		} else if (item.getItemId() == R.id.action_add) {
			SaveItem();
		} else if (item.getItemId() == R.id.action_remove) {
			// Only an item with an id above 0 gets a confirmation dialog; with id 0 the runner is
			// asked to delete right away.
			if (mItem > 0) {
				if (this.isSearchDetail()) {
					DeleteItem();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							_rootView.getContext());
					builder.setTitle(
							this.getResources()
									.getString(R.string.DelMsgTitle))
							.setMessage(
									this.getResources().getString(
											R.string.DelMsg))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											DeleteItem();
											String str = getResources()
													.getString(
															R.string.DataDelMsg);
											Toast toast = Toast
													.makeText(
															_rootView.getContext(),
															str,
															Toast.LENGTH_LONG);
											toast.show();
											getActivity().finish();
										}
									}).setNegativeButton("No", null).show();
				}
			} else {
				DeleteItem();
			}
			// Returning here keeps the screen open while the dialog waits. Every other menu item,
			// including ok and add, falls through and finishes the activity.
			return super.onOptionsItemSelected(item);
		}

		getActivity().finish();
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onResume() {
		// Runs after onCreateView, so _rootView is already inflated when the runner fills it.
		runner.ShowViewData(mItem, _rootView);
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

}
