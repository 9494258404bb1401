/*
 * Each test builds its own state, either a fresh contacts provider with phone rows or an activity
 * started with the extras it needs, and then checks one helper against that state.
 */
package com.dalrevia.mms.zds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrevia.mms.zds.Util.ControlUtil;
import com.dalrevia.mms.zds.Util.DateHelper;
import com.dalrevia.mms.zds.ui.base.CompactSend;
import com.dalrevia.mms.zds.ui.base.SpamManager;
import com.dalrevia.mms.zds.ui.base.base.ItemDetailActivity;
import com.zds.cleansms.R;
import com.zds.cleansms.stubs.ContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** Contact helpers, the small screens, ControlUtil and DateHelper. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Inserts one phone data row for a contact and returns the id parsed from the new row's URI,
     * so a test can later change that exact row by its own id.
     */
    private static long addPhone(ContactsProvider contacts, int contactId, String number, String name, int type) {
        ContentValues row = new ContentValues();
        row.put(Phone.CONTACT_ID, contactId);
        row.put(Phone.NUMBER, number);
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.HAS_PHONE_NUMBER, 1);
        row.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        row.put(Phone.TYPE, type);
        return ContentUris.parseId(contacts.insert(Phone.CONTENT_URI, row));
    }

    @Test
    public void contactHelpersReadAndChangeNumbers() throws Exception {
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        long mobile = addPhone(contacts, 1, "0911111111", "Ann", Phone.TYPE_MOBILE);
        addPhone(contacts, 1, "0911111112", "Ann", Phone.TYPE_HOME);
        addPhone(contacts, 2, "0933333333", "Bob", Phone.TYPE_MOBILE);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();

        // getNumber lists all of a contact's numbers, home and mobile alike, in the order their
        // rows were inserted.
        assertEquals(Arrays.asList("0911111111", "0911111112"), MyContact.getNumber(act, "1"));
        // Bob's contact id 2 is also the id of Ann's second phone row, which must stay as it is.
        Uri bobUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, 2);
        assertEquals("2", MyContact.getID(act, bobUri));
        MyContact.updateContact(bobUri, "0933333333", "0933000003", act);
        assertEquals(Arrays.asList("0933000003"), MyContact.getNumber(act, "2"));
        // Here the contact is given as the id string "1". This update still finds 0911111112 on
        // contact 1, which shows that the previous change, made by contact URI, left phone row 2
        // alone.
        MyContact.updateContact("1", "0911111112", "0911000002", act);
        assertEquals(Arrays.asList("0911111111", "0911000002"), MyContact.getNumber(act, "1"));
        // This member targets a phone row by the row id that addPhone returned, so only the mobile
        // number changes and the list order stays the same.
        new MyContact().UpdatePhoneNumberByNumberID(act, String.valueOf(mobile), "0911000003");
        assertEquals(Arrays.asList("0911000003", "0911000002"), MyContact.getNumber(act, "1"));

        assertEquals("Bob", MyContact.getContactDisplayNameByNumber(act, "0933000003"));
        // The old number is now on no row, so the lookup gives null, while the new number above
        // finds Bob.
        assertNull(MyContact.getContactDisplayNameByNumber(act, "0933333333"));
    }

    @Test
    public void compactSendAndSpamManagerOpen() {
        CompactSend send = Robolectric.buildActivity(CompactSend.class).setup().get();
        ViewGroup content = (ViewGroup) send.findViewById(android.R.id.content);
        // The send screen's content root must be a plain LinearLayout; SpamManager only has to
        // start without finishing itself.
        assertEquals(LinearLayout.class, content.getChildAt(0).getClass());
        assertFalse(Robolectric.buildActivity(SpamManager.class).setup().get().isFinishing());
    }

    @Test
    public void controlUtilFindsEditTextsByTheirIdNames() {
        // The BUS extra SpamRule gives the detail screen the rule fields that are looked up by
        // name below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("BUS", "SpamRule");
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // Looking up by the resource name of the id must return the very view found by the
        // generated id.
        assertSame(detail.findViewById(R.id.editText_Code), ControlUtil.GetEditTextByIDString(detail, "editText_Code"));
        // SetEditText goes through the same lookup by name, so reading the field back sees the
        // text it wrote.
        ControlUtil.SetEditText(detail, "editText_Description", "from a helper");
        assertEquals("from a helper", ControlUtil.GetEditTextByIDString(detail, "editText_Description").getText().toString());
    }

    @Test
    public void dateHelperGivesTheTextAndParts() {
        // GregorianCalendar months are zero-based (MARCH is 2), yet getMonth gives 3, so
        // DateHelper counts months from 1. The date, 5 March 2024, fell on a Tuesday, hence the
        // Tue prefix.
        Date date = new GregorianCalendar(2024, Calendar.MARCH, 5).getTime();
        assertEquals("Tue, 05-Mar-2024", DateHelper.getDateString(date));
        assertEquals(2024, (int) DateHelper.getYear(date));
        assertEquals(3, (int) DateHelper.getMonth(date));
        assertEquals(5, (int) DateHelper.getDays(date));
    }
}
