/*
 * Every test starts with the same two block-word rules, stored before any screen opens, and drives
 * the real screens under Robolectric. Intents that a screen starts are read back from its shadow
 * and started by hand, and the main looper is idled after each step that posts work. The helpers
 * fix how the list is reached: the grid is the list fragment's root view, and taps are shifted by
 * one because the group header takes the grid's first position.
 */
package com.dalrevia.mms.zds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.dalrevia.mms.zds.bus.SpamRule;
import com.dalrevia.mms.zds.dto.DataView;
import com.dalrevia.mms.zds.dto.SpamRuleDTO;
import com.dalrevia.mms.zds.ui.base.base.ItemDetailActivity;
import com.dalrevia.mms.zds.ui.base.base.ItemDetailFragment;
import com.dalrevia.mms.zds.ui.base.base.ItemListActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.zds.cleansms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher start, the list screen with its chart and the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    private Application app;
    private SpamRule rules;
    /**
     * The id that addSpamRule returned for lottery; the row taps and detail edits below are
     * checked against it.
     */
    private int lotteryId;

    @Before
    public void storeTwoRules() {
        app = RuntimeEnvironment.getApplication();
        rules = new SpamRule(app);
        // lottery is stored first and prize second, and the tests rely on this order for rule 0
        // and rule 1.
        lotteryId = rules.addSpamRule(new SpamRuleDTO(null, "lottery", SpamRule.TYPE_BLOCK_WORD, "", "lottery"));
        rules.addSpamRule(new SpamRuleDTO(null, "prize", SpamRule.TYPE_BLOCK_WORD, "", "prize"));
    }

    private ItemListActivity startList(Intent intent) {
        // setup runs the activity through resume; idling afterwards lets posted work fill the
        // grid.
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private Intent listIntent() {
        // SETTING_SHOW_TABS true shows the tab host with its chart; the chart test also starts a
        // list with the flag false.
        return new Intent(app, ItemListActivity.class).putExtra("BUS", "SpamRule")
                .putExtra(ItemListActivity.SETTING_SHOW_TABS, true);
    }

    /** The grid: the list fragment's root view (the fragment tag gives it the id item_list). */
    private static GridView grid(ItemListActivity list) {
        return (GridView) list.getSupportFragmentManager().findFragmentById(R.id.item_list).getView();
    }

    /** Taps the n-th rule; the grid's own position 0 is the group header. */
    private static View tapRow(GridView grid, int n) {
        // With one group, grid child n+1 is rule n: rule 0 is child 1 and rule 1 is child 2. This
        // holds only while every row is on screen, since getChildAt counts only the children that
        // are laid out.
        View row = grid.getChildAt(n + 1);
        grid.performItemClick(row, n + 1, 0);
        // Idling runs the work the click posted, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    @Test
    public void launcherOpensTheListOfStoredRules() {
        // This is the intent a launcher sends; MainActivity must forward it to the list and finish
        // itself.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ItemListActivity list = startList(started);
        List<String> texts = new ArrayList<>();
        // Only the two rule texts come back, in stored order; no header text appears among them.
        AppStart.collectTexts(grid(list), texts);
        assertEquals(Arrays.asList("lottery", "prize"), texts);

        // Tapping rule 0 starts the detail for lottery, and that screen is built from the intent
        // to check the code field it shows.
        tapRow(grid(list), 0);
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("lottery", ((EditText) detail.findViewById(R.id.editText_Code)).getText().toString());
    }

    @Test
    public void viewOfADatabaseFileOpensItAndStartsTheList() throws Exception {
        // getDatabasePath points into the app's own database folder; opening and then closing the
        // database leaves a valid empty SQLite file there.
        File file = app.getDatabasePath("shared.db");
        SQLiteDatabase.openOrCreateDatabase(file, null).close();
        // Another app's provider hands the file on under a path that is no file path.
        Uri shared = Uri.parse("content://com.example.files/shared");
        // The resolver shadow serves the file's bytes for this content URI, so reading the URI
        // gives the same database.
        shadowOf(app.getContentResolver()).registerInputStream(shared, new FileInputStream(file));
        // The three URIs cover a file path, a content URI with no file behind it, and an http
        // link. For each of them MainActivity must still start the list and finish.
        for (Uri uri : new Uri[] { Uri.fromFile(file), shared, Uri.parse("http://example.org/shared.db") }) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, uri)).setup().get();
            assertEquals(ItemListActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void rowTapOpensThatRuleAndAddOpensAnEmptyDetail() {
        ItemListActivity list = startList(listIntent());
        // Tapping rule 0 must start the detail with the BUS name and the lottery id as
        // ARG_ITEM_ID.
        tapRow(grid(list), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SpamRule", detail.getStringExtra("BUS"));
        assertEquals(lotteryId, detail.getIntExtra(ItemDetailFragment.ARG_ITEM_ID, 0));

        // The add action passes -1 as ARG_ITEM_ID, unlike the add action in SpamRuleList, which
        // passes no id at all.
        shadowOf(list).clickMenuItem(R.id.action_add);
        assertEquals(-1, shadowOf(list).getNextStartedActivity()
                .getIntExtra(ItemDetailFragment.ARG_ITEM_ID, 0));
    }

    @Test
    public void inSelectModeATapTogglesTheRowAndOpensNothing() {
        // SELECT_MODE makes a tap select the row instead of opening it.
        ItemListActivity list = startList(listIntent()
                .putExtra(ItemListActivity.SHOW_MODE, ItemListActivity.SELECT_MODE));
        // Rule 1 is prize. The first tap sets the selected background value, the second tap sets
        // the plain value back, and the same row view is checked both times.
        View row = tapRow(grid(list), 1);
        assertEquals(0xFFB8DEDE, ((ColorDrawable) row.getBackground()).getColor());
        tapRow(grid(list), 1);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row.getBackground()).getColor());
        // A null next intent shows that neither tap opened the detail.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theChartSpinnerDrawsTheChosenChartAndShowTabsShowsIt() {
        ItemListActivity list = startList(listIntent());
        ViewGroup tabChart = (ViewGroup) list.findViewById(R.id.tabChart);
        // A bar chart is the default first child of tabChart before any spinner choice.
        assertTrue(tabChart.getChildAt(0) instanceof BarChart);
        Spinner spinner = (Spinner) list.findViewById(R.id.chart_spinner);
        // Each spinner choice replaces the first child of tabChart with a chart of the chosen
        // kind; idling lets the selection listener run.
        spinner.setSelection(ItemListActivity.LINE_CHART_POS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabChart.getChildAt(0) instanceof LineChart);
        spinner.setSelection(ItemListActivity.PIE_CHART_POS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabChart.getChildAt(0) instanceof PieChart);
        assertEquals(View.VISIBLE, list.findViewById(R.id.text_sumary).getVisibility());

        // A second list started with the flag false must hide both the tab strip and the summary
        // text, which stays visible when tabs are shown.
        ItemListActivity noTabs = startList(listIntent().putExtra(ItemListActivity.SETTING_SHOW_TABS, false));
        assertEquals(View.GONE, noTabs.findViewById(android.R.id.tabs).getVisibility());
        assertEquals(View.GONE, noTabs.findViewById(R.id.text_sumary).getVisibility());
    }

    /**
     * Builds a row with a fixed header text by overriding getHeaderText; only the header and the
     * summary matter to the chart data.
     */
    private static DataView row(final String header, double summary) {
        DataView row = new SpamRuleDTO() {
            @Override
            public String getHeaderText() {
                return header;
            }
        };
        row.setSummary(summary);
        return row;
    }

    @Test
    public void chartDataHasOnePointForEachRunOfEqualHeaders() {
        ArrayList<Entry> points = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        // CreateChartData fills the two lists passed in. The rows A(1), A(2), B(3) form two runs,
        // A and B.
        startList(listIntent()).CreateChartData(Arrays.asList(row("A", 1), row("A", 2), row("B", 3)),
                points, xVals);
        // The runs come back in reverse, B before A. B's point is 3 and A's is 2, not the sum 1+2,
        // so each run gives one row's summary rather than a total.
        assertEquals(Arrays.asList("B", "A"), xVals);
        assertEquals(2, points.size());
        assertEquals(3f, points.get(0).getVal(), 0f);
        assertEquals(2f, points.get(1).getVal(), 0f);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onAWideScreenATapShowsTheRuleBesideTheList() {
        ItemListActivity list = startList(listIntent());
        // The tap must place an ItemDetailFragment for lottery in that container and start no new
        // activity.
        tapRow(grid(list), 0);
        Fragment detail = list.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        assertTrue(detail instanceof ItemDetailFragment);
        assertEquals("lottery", ((EditText) detail.getView().findViewById(R.id.editText_Code)).getText().toString());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * A null id starts the detail for a new rule, with no ARG_ITEM_ID extra at all.
     */
    private ItemDetailActivity startDetail(Integer id) {
        Intent intent = new Intent(app, ItemDetailActivity.class).putExtra("BUS", "SpamRule");
        if (id != null) {
            intent.putExtra(ItemDetailFragment.ARG_ITEM_ID, id);
        }
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static void type(ItemDetailActivity detail, int field, String text) {
        ((EditText) detail.findViewById(field)).setText(text);
    }

    @Test
    public void theDetailScreenUpdatesInsertsAndDeletesRules() {
        ItemDetailActivity detail = startDetail(lotteryId);
        assertEquals("lottery", ((EditText) detail.findViewById(R.id.editText_Code)).getText().toString());
        type(detail, R.id.editText_Code, "lotto");
        // The test expects that saving with a blank rule-type field leaves the stored type as
        // TYPE_BLOCK_WORD.
        type(detail, R.id.editText_RuleType, "");
        // ok must save the rule, show the saved message and finish the screen.
        shadowOf(detail).clickMenuItem(R.id.action_ok);
        assertEquals("lotto", rules.getSpamRule(lotteryId).GetCode());
        assertEquals(SpamRule.TYPE_BLOCK_WORD, rules.getSpamRule(lotteryId).GetRuleType());
        assertEquals(app.getString(R.string.DataSavedMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        // A new rule saved from an empty detail brings the store to three rules: lotto, prize and
        // cheap.
        detail = startDetail(null);
        type(detail, R.id.editText_Code, "cheap");
        type(detail, R.id.editText_RuleType, "2");
        type(detail, R.id.editText_RuleContent, "cheap");
        shadowOf(detail).clickMenuItem(R.id.action_ok);
        assertEquals(3, rules.getSpamRulesCount());

        detail = startDetail(lotteryId);
        // remove only asks first; the count stays at 3 until the dialog's positive button is
        // pressed.
        shadowOf(detail).clickMenuItem(R.id.action_remove);
        assertEquals(3, rules.getSpamRulesCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the deletion posted before the rule and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rules.getSpamRule(lotteryId));
        assertEquals(app.getString(R.string.DataDelMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
