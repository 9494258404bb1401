/*
 * Shows the items of one business object in a one-column grid with sticky headers and reports item
 * clicks to the hosting activity through Callbacks. The business object comes from the "BUS"
 * argument, or is a SpamRule when that argument is absent. BindData loads its items, sorts them
 * and gives each item the totals of its header group, then sets a fresh adapter. This runs once
 * the view exists and again on every resume. Whether select mode is on is read from the shared
 * DataView.SelectModeContext flag, both in the menu and in item clicks.
 */
package com.dalrevia.mms.zds.ui.base.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalrevia.mms.zds.bus.BUSObject;
import com.dalrevia.mms.zds.bus.SpamRule;
import com.dalrevia.mms.zds.dto.DataView;
import com.dalrevia.mms.zds.ui.base.OrderGridAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.zds.cleansms.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment representing a grid of items with sticky headers. List items can
 * be given an 'activated' state upon selection.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ItemListFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        StickyGridHeadersGridView.OnHeaderClickListener, StickyGridHeadersGridView.OnHeaderLongClickListener, View.OnClickListener {

    public static final String ENABLE = "";
    public static final String SHOW_ACTION_BAR = "";
    private static final String KEY_LIST_POSITION = "key_list_position";
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    private static final int NUM_COLUMN = 1;
    /**
     * A no-op callback that stands in while no activity is attached, so mCallbacks is never null.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(int id) {
        }
    };
    public static final String SHOW_MODE = "SHOWMODE";
    public static final int VIEW_ONLY_MODE=0, SELECT_MODE=1;
    List<DataView> _dtoList;
    protected BUSObject _bus;
    EditText _searchTxt;
    private GridView mGridView;
    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    private int mFirstVisible;
    private Toast mToast;
    /**
     * Background set on an item view in onItemClick when its DataView is selected; DEFAULT_COLOR
     * is used otherwise.
     */
    int SELECTED_COLOR = Color.parseColor("#B8DEDE");
    int DEFAULT_COLOR = Color.parseColor("#FFFFFF");
    int MY_REQUEST_ID =  1;
    protected String busName;
    /**
     * When false, onCreateOptionsMenu returns before inflating the menu and before storing it in
     * mMenu.
     */
    private Boolean showActionBar = true;
    private int parentID;
    private Menu mMenu;
    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(int id);
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment.
     */
    public ItemListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Fails at attach time, so a host that cannot receive onItemSelected is caught early
            // rather than at the first click.
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // An inflate failure is printed and the method goes on, so the action_ok lookup below
            // can still run.
            if (!showActionBar)
                return;
            inflater.inflate(R.menu.fragment_item_list, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMenu = menu;
        try {
            // The OK action is visible only while the shared select-mode flag is set; its
            // exception handler covers a menu that lacks this item.
            MenuItem mi = menu.findItem(R.id.action_ok);
            if (DataView.SelectModeContext)
                mi.setVisible(true);
            else
                mi.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_grid, container,
                false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {

    }

    @Override
    public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
        // Returning true consumes the long click on a header.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
        // in select mode a click toggles the item's selection
        if (DataView.SelectModeContext) {
            // The selected flag is toggled on the DataView itself, so it survives rebinding only
            // as long as the same list object is kept.
            _dtoList.get(position).setSelected(!_dtoList.get(position).getSelected());
        }
        // Outside select mode the flag is not changed, but the view is still recoloured from the
        // item's current flag.
        if (_dtoList.get(position).getSelected())
            view.setBackgroundColor(SELECTED_COLOR);
        else view.setBackgroundColor(DEFAULT_COLOR);
        // The activity receives the item's own ID, not the grid position.
        mCallbacks.onItemSelected(_dtoList.get(position).GetID());

    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            DetailAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void DetailAdd() {
        // -1 asks for a new item
        mCallbacks.onItemSelected(-1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_REQUEST_ID) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real activation is saved, so restoring skips setActivatedPosition when nothing
        // was activated.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    public void setBus(BUSObject dspBUS) {
        _bus = dspBUS;
    }

    public void setBusName(String dspBUS) {
        busName = dspBUS;
    }

    public String getBusName() {
        return busName;
    }


    public List<DataView> get_dtoList() {
        return _dtoList;
    }

    public void setProperty(String property, String value) {
        switch (property) {
            case "":
                if ("".equals(value)) {
                }
            default:
        }

    }

    public void setShowActionBar(Boolean showActionBar) {
        this.showActionBar = showActionBar;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must supply a StickyGridHeadersGridView here, because the casts below depend
        // on it.
        mGridView = view.findViewById(R.id.asset_grid);
        mGridView.setOnItemClickListener(this);
        Bundle bundle = this.getArguments();
        String bus = null;
        if (bundle != null) {
            bus = bundle.getString("BUS");
        }
        if (bus != null) {
            busName = bus;
            // CreateBUS returns null for any name other than "SpamRule".
            _bus = RUDRunner.CreateBUS(busName, getActivity().getApplicationContext());
        } else
            _bus = new SpamRule(getActivity().getApplicationContext());
        // Must run after _bus is assigned, since BindData reads its items.
        BindData();
        // getInt returns 0 when the key is missing, so the grid then scrolls to the top.
        if (savedInstanceState != null)
            mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);

        mGridView.setSelection(mFirstVisible);
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
        ((StickyGridHeadersGridView) mGridView)
                .setOnHeaderClickListener(this);
        ((StickyGridHeadersGridView) mGridView)
                .setOnHeaderLongClickListener(this);
        ((StickyGridHeadersGridView) mGridView).setNumColumns(NUM_COLUMN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            // Without this call the fragment's menu callbacks are not invoked.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void BindData() {
        List<DataView> dtoList = new ArrayList<>();
        try {
            // If getAllItem throws, _dtoList keeps its previous contents and the adapter below is
            // built from them.
            dtoList = _bus.getAllItem();
            _dtoList = dtoList;
            // Collections.sort needs DataView to be Comparable; the sort order is what places
            // items with the same header next to each other.
            Collections.sort(_dtoList);
            DisplaySummary();
            DisplayGroupTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is created on each bind rather than refreshing the old one.
        mGridView.setAdapter(new OrderGridAdapter(getActivity().getApplicationContext(), _dtoList, R.layout.header,
                R.layout.item_order
        ));
    }

    // Gives every item the running totals of its header group, then spreads
    // each group's final totals back to all of its items.
    private void DisplayGroupTotal() {
        // Total and Total2 hold the running sums of the current header group, and txt holds that
        // group's header.
        Double Total=0.0,Total2=0.0;String txt="";
        for(int i=0;i<_dtoList.size();i++) {
            // The grouping relies on the earlier sort, because a header that appears again after a
            // different one starts a new group.
            if (_dtoList.get(i).getHeaderText().equals(txt)) {
                Total += _dtoList.get(i).GetValue();
                Total2 += _dtoList.get(i).GetValue2();
            } else {
                Total=_dtoList.get(i).GetValue() ;
                Total2 = _dtoList.get(i).GetValue2();
                txt = _dtoList.get(i).getHeaderText();
            }
            _dtoList.get(i).setSummary(Total);
                _dtoList.get(i).setSummary2(Total2);
        }
        // The loop walks backwards from the second-to-last item and copies each group's final sums
        // onto its earlier items. For headers A, A, B with values 2, 3, 5, the first pass gives 2,
        // 5, 5 and this pass turns the first item into 5. An empty or one-item list does not run
        // this loop at all.
        for(int i=_dtoList.size()-2;i>=0;i--) {
            if (_dtoList.get(i).getHeaderText().equals(_dtoList.get(i+1).getHeaderText())) {
                _dtoList.get(i).setSummary(_dtoList.get(i + 1).getSummary());
                _dtoList.get(i).setSummary2(_dtoList.get(i+1).getSummary2());
            }
        }
    }

    private void DisplaySummary() {

    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // Below Honeycomb the choice mode is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mGridView.setChoiceMode(activateOnItemClick
                    ? ListView.CHOICE_MODE_SINGLE
                    : ListView.CHOICE_MODE_NONE);
        }

    }

    @SuppressLint("NewApi")
    private void setActivatedPosition(int position) {
        // INVALID_POSITION clears the previously activated item; any other value checks the new
        // one.
        if (position == ListView.INVALID_POSITION) {
            mGridView.setItemChecked(mActivatedPosition, false);
        } else {
            mGridView.setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    @Override
    public void onResume() {
        // Reloading before super.onResume means that changes made elsewhere, such as in a detail
        // screen, show up when the user returns.
        BindData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }
}
