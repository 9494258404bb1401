/*
 * Each test starts with an empty rule store and a cleared SpamRule context, and turns the spam
 * context off afterwards. Both the context and the spam-context flag are static state of SpamRule
 * that would otherwise carry from one test into the next.
 */
package com.dalrevia.mms.zds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrevia.mms.zds.bus.SpamRule;
import com.dalrevia.mms.zds.dto.DataView;
import com.dalrevia.mms.zds.dto.SpamRuleDTO;
import com.dalrevia.mms.zds.ui.base.SpamRuleList;
import com.dalrevia.mms.zds.ui.base.base.ItemDetailActivity;
import com.dalrevia.mms.zds.ui.base.base.ItemDetailFragment;
import com.zds.cleansms.R;
import com.zds.cleansms.stubs.ContactsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Blocking a thread, SpamRuleList, the spam check and the rule store. */
@RunWith(RobolectricTestRunner.class)
public class SpamRuleTest {
    private Application app;
    private SpamRule rules;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        rules = new SpamRule(app);
        // Because the context is cleared here, a test that calls isSpam must set the context
        // itself first.
        SpamRule.setContext(null);
    }

    @After
    public void leaveTheSpamContext() {
        SpamRule.setSpamContext(false);
    }

    private ActivityController<SpamRuleList> startRuleList(Long threadId) {
        Intent intent = new Intent(app, SpamRuleList.class);
        if (threadId != null) {
            intent.putExtra(SpamRuleList.THREAD_ID, threadId);
        }
        // setup runs the list through resume; idling lets its posted work load the rows.
        ActivityController<SpamRuleList> controller = Robolectric.buildActivity(SpamRuleList.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static List<String> rows(SpamRuleList list) {
        // The rows are read from the lvperson list adapter, whose items are plain strings.
        ListAdapter adapter = ((ListView) list.findViewById(R.id.lvperson)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void spamRuleListBlocksTheThreadAndUnblocksItInTheSpamContext() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 123 is posted first; opening the list for a thread is expected to cancel
        // it.
        notifications.notify(123, new Notification());

        // Opening the list for thread 42 must store one block-number rule whose content is that
        // thread id, show the blocked toast, list the rule and keep the screen open.
        SpamRuleList list = startRuleList(42L).get();
        List<SpamRuleDTO> stored = rules.getAllSpamRules();
        assertEquals(1, stored.size());
        assertEquals(SpamRule.TYPE_BLOCK_NUMBER, stored.get(0).GetRuleType());
        assertEquals("42", stored.get(0).GetRuleContent());
        assertEquals(app.getString(R.string.blocked_incoming), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("42"), rows(list));
        assertNull(shadowOf(notifications).getNotification(123));
        assertFalse(list.isFinishing());

        // In the spam context the same start unblocks instead, so the rule for 42 is removed and
        // both the list and the store end up empty.
        SpamRule.setSpamContext(true);
        assertEquals(0, rows(startRuleList(42L).get()).size());
        assertEquals(0, rules.getSpamRulesCount());
    }

    @Test
    public void spamRuleListOpensRulesAndShowsWhatTheDetailSaved() {
        int id = rules.addSpamRule(new SpamRuleDTO(null, "lottery", SpamRule.TYPE_BLOCK_WORD, "", "lottery"));
        ActivityController<SpamRuleList> controller = startRuleList(42L);
        SpamRuleList list = controller.get();
        // Tapping row 0, lottery, must open the detail with that rule's id.
        shadowOf((ListView) list.findViewById(R.id.lvperson)).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra(ItemDetailFragment.ARG_ITEM_ID, 0));

        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertFalse(add.hasExtra(ItemDetailFragment.ARG_ITEM_ID));
        // The list is paused before the detail saves and resumed afterwards, which checks that
        // resuming reloads the rows: cheap comes after lottery and the blocked thread 42, in the
        // order they were stored.
        controller.pause();
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) detail.findViewById(R.id.editText_Code)).setText("cheap");
        shadowOf(detail).clickMenuItem(R.id.action_ok);
        controller.resume();
        assertEquals(Arrays.asList("lottery", "42", "cheap"), rows(list));
    }

    @Test
    public void isSpamWeighsUnknownNumbersPreferencesBlockedThreadsAndWords() {
        // isSpam reads contacts and preferences through the static context, so the context is set
        // before any check.
        SpamRule.setContext(app);
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues friend = new ContentValues();
        friend.put(Phone.NUMBER, "0911111111");
        friend.put(Phone.DISPLAY_NAME, "Friend");
        // Only 0911111111 is a known contact; 0922222222 and 01222222222 are unknown.
        contacts.insert(Phone.CONTENT_URI, friend);
        rules.addSpamRule(new SpamRuleDTO(null, "cheap", SpamRule.TYPE_BLOCK_WORD, "", "cheap"));
        rules.addSpamRule(new SpamRuleDTO(null, "7", SpamRule.TYPE_BLOCK_NUMBER, "", "7"));

        // An unknown number passes with clean text but is caught by cheap in any case and with
        // punctuation around it. w.i.n.n.e.r matches no stored rule and is still expected to be
        // spam. The contact's number passes despite those words and is caught only by the blocked
        // thread id 7.
        assertFalse(SpamRule.isSpam("0922222222", "see you at noon", 1L));
        assertTrue(SpamRule.isSpam("0922222222", "Very CHEAP-loans", 1L));
        assertTrue(SpamRule.isSpam("0922222222", "You are a w.i.n.n.e.r", 1L));
        assertFalse(SpamRule.isSpam("0911111111", "cheap lottery winner", 1L));
        assertTrue(SpamRule.isSpam("0911111111", "see you at noon", 7L));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_receive_11_number", false).commit();
        // With the 11-number preference off, the 11-digit unknown 01222222222 becomes spam, while
        // the 10-digit unknown still passes.
        assertTrue(SpamRule.isSpam("01222222222", "see you at noon", 1L));
        assertFalse(SpamRule.isSpam("0922222222", "see you at noon", 1L));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_receive_unknown_number", false).commit();
        // With unknown numbers refused as well, any number outside the contacts is spam, while the
        // contact still passes.
        assertTrue(SpamRule.isSpam("0922222222", "see you at noon", 1L));
        assertFalse(SpamRule.isSpam("0911111111", "see you at noon", 1L));
    }

    @Test
    public void rulesAreStoredListedUpdatedAndDeleted() {
        int word = rules.addSpamRule(new SpamRuleDTO(null, "cheap", SpamRule.TYPE_BLOCK_WORD, "words", "cheap"));
        int number = rules.addSpamRule(new SpamRuleDTO(null, "9", SpamRule.TYPE_BLOCK_NUMBER, "thread", "9"));
        assertEquals(2, rules.getSpamRulesCount());
        assertEquals("words", rules.getSpamRule(word).GetDescription());
        assertEquals("cheap", ((SpamRuleDTO) rules.getByID(word)).GetRuleContent());
        // getAllItem returns the rules as DataView rows in insertion order, so item 1 is the
        // number rule, whose item text is 9.
        List<DataView> items = rules.getAllItem();
        assertEquals(2, items.size());
        assertEquals("9", items.get(1).GetItemText());

        // Only TYPE_BLOCK_WORD rules come back here, so the number rule is left out.
        List<SpamRuleDTO> blockWords = rules.getAllBlockWordSpamRules();
        assertEquals(1, blockWords.size());
        assertEquals(word, (int) blockWords.get(0).GetID());

        SpamRule.setContext(app);
        int builtIn = app.getResources().getStringArray(R.array.spam_words).length;
        // The phone-number rules add the built-in spam_words array to the two stored rules; with 5
        // built-in words, for example, the size would be 7.
        assertEquals(2 + builtIn, SpamRule.getPhoneNumberSpamRules().size());

        SpamRuleDTO changed = rules.getSpamRule(word);
        changed.SetRuleContent("cheaper");
        // updateSpamRule returns the number of rows it changed, 1 here.
        assertEquals(1, rules.updateSpamRule(changed));
        assertEquals("cheaper", rules.getSpamRule(word).GetRuleContent());

        // Deleting by content uses only the content field; the id, code and description are null
        // or 0 here, and the 9 rule must still go.
        rules.deleteSpamRuleByContent(new SpamRuleDTO(null, null, 0, null, "9"));
        assertNull(rules.getSpamRule(number));
        rules.deleteSpamRule(changed);
        assertEquals(0, rules.getSpamRulesCount());
    }
}
