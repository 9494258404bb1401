/*
 * Reads and rewrites phone numbers in the device contacts through ContentResolver, and looks up a
 * display name by number. The static updateContact overloads all end in the
 * four-argument-plus-type version, which builds one ContentProviderOperation batch matching
 * contact id, phone MIME type, number type and the exact old number. A static mode, changed
 * through setMode, fixes the local number length that isMatched requires. ComparePos carries the
 * start and end positions that isMatched writes back to its caller.
 */
package com.dalrevia.mms.zds;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

/**
 * class thong tin contact lien lac
 *
 */
public class MyContact {
	
	public static int REVSER_MODE = 1;
	public static int NORMAL_MODE = 0;

    /**
     * This is the length a number must have, after the NATION_CODE_VN prefix is turned into a
     * leading 0, for isMatched to succeed; setMode keeps it at 10 or 11 in step with mode.
     */
    static int VN_NATION_LEN = 10;
	private static int mode = NORMAL_MODE;
	final String NATION_CODE_VN = "+84";
	
	public class ComparePos
	{
		private int start;
		private int end;
		private boolean result;
		public int getStart() {
			return start;
		}
		public void setStart(int start) {
			this.start = start;
		}
		public int getEnd() {
			return end;
		}
		public void setEnd(int end) {
			this.end = end;
		}
		
		
	}
	/*
	 * Update so dien thoai
	 */
	public static void updateContact(String contactID, String oldNumber, String newNumber, String numberType, Activity act) throws RemoteException, OperationApplicationException {
		// Each Data row matching all four selection values gets newNumber. The stored number must
		// equal oldNumber exactly, so a number stored with different spacing matches nothing, and
		// the batch then changes zero rows without failing.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
	
		//Update data
		String selectPhone = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
				+ Phone.TYPE + "=? AND " + Phone.NUMBER + "=? ";
		String[] phoneArgs = new String[]{ contactID, Phone.CONTENT_ITEM_TYPE, numberType, oldNumber
		};
		ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
				.withSelection(selectPhone, phoneArgs)
				.withValue(Phone.NUMBER, newNumber)
				.build());		
		act.getContentResolver().applyBatch(ContactsContract.AUTHORITY,	ops);
	}

	/**
	 * Resolves the contact id from the URI with getID, then updates only numbers of type mobile.
	 */
	public static void updateContact(Uri contactUri, String oldNumber, String newNumber, Activity act) throws RemoteException, OperationApplicationException {
		String contactId = getID(act, contactUri); 

		updateContact(contactId, oldNumber, newNumber, String.valueOf(Phone.TYPE_MOBILE), act);
	}
	
	/**
	 * Runs five separate batches, one per type: mobile, home, assistant, company main and car.
	 * They are not atomic together, so if one throws, updates made by the earlier calls remain.
	 */
	public static void updateContact(String id, String oldNumber, String newNumber, Activity act) throws RemoteException, OperationApplicationException {
		updateContact(id, oldNumber, newNumber, String.valueOf(Phone.TYPE_MOBILE), act);
		//Cap nhat home
		updateContact(id, oldNumber, newNumber, String.valueOf(Phone.TYPE_HOME), act);
		updateContact(id, oldNumber, newNumber, String.valueOf(Phone.TYPE_ASSISTANT), act);
		updateContact(id, oldNumber, newNumber, String.valueOf(Phone.TYPE_COMPANY_MAIN), act);
		updateContact(id, oldNumber, newNumber, String.valueOf(Phone.TYPE_CAR), act);

	}
	
	/**
	 * Returns every stored number of the contact in cursor order, or an empty list when there are
	 * none. contactId is placed into the selection text unquoted.
	 */
	public static ArrayList<String> getNumber(Activity activity, String contactId) {
		ArrayList<String> arr = new ArrayList<String>();
		Cursor phones = activity.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,	null, CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null); 
		while (phones.moveToNext()) {
			String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));  
			arr.add(phoneNumber);
		}
		phones.close();
		
		return arr;
	}
	/**
	 * Tim id tu uri contact.
	 */
	public static String getID(Activity act, Uri contactData) {
		String id = null;
		// Only the first row is read. Its _ID becomes the result, while the display-name and
		// has-phone-number values are fetched and discarded; with no rows the result is null.
		Cursor cursor = act.getContentResolver().query(contactData, null, null, null, null);
		if (cursor.moveToFirst()) {  
			int columnIndex = cursor.getColumnIndex(CommonDataKinds.Phone._ID);
			id = cursor.getString(columnIndex);

			columnIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME);
			cursor.getString(columnIndex);

			columnIndex = cursor.getColumnIndex(CommonDataKinds.Phone.HAS_PHONE_NUMBER);
			cursor.getString(columnIndex);
		}
		cursor.close();
		return id;
	}

	/**
	 * Unlike the static overloads, this matches a single phone data row by its own _ID rather than
	 * by contact id, type and old number.
	 */
	public void UpdatePhoneNumberByNumberID(Activity act, String NumID, String newNumber) throws RemoteException, OperationApplicationException {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		//Update data
		String selectPhone = BaseColumns._ID + "=? ";
		String[] phoneArgs = new String[]{ NumID };

		ops.add(ContentProviderOperation.newUpdate(CommonDataKinds.Phone.CONTENT_URI)
				.withSelection(selectPhone, phoneArgs)
				.withValue(Phone.NUMBER, newNumber)
				.build());		
		act.getContentResolver().applyBatch(ContactsContract.AUTHORITY,	ops);
	}
	
	/**
	 * Checks that num has c's old code right after its first character and that its length is
	 * VN_NATION_LEN. Example with oldCode "91" in normal mode: "0912345678" gives substring(1,3) =
	 * "91" and length 10, so the result is true, with start 1 and end 3. For "+84912345678" the
	 * prefix becomes "0", giving the same number, while start becomes 3 and end becomes 2 + 3 + 1
	 * = 6. After the prefix step, num must have at least codeLength + 1 characters, or substring
	 * throws.
	 */
	private Boolean isMatched(String num, AreaCode c, ComparePos pos)
	{
		Boolean matched = false;
		
		String oldCode = c.getOldCode();
		int codeLength = oldCode.length();
		int nationCodeLen = NATION_CODE_VN.length();
		
		//So sanh so tinh la bat dau tu vi tri thu 1.
		pos.setEnd(oldCode.length());	
		pos.setStart(1);
		
		if(num.length() > nationCodeLen && num.substring(0, nationCodeLen).equals(this.NATION_CODE_VN))	//Bo ma quoc gia
		{
			num = num.replace(this.NATION_CODE_VN, "0");
			pos.setStart(nationCodeLen);
			pos.setEnd(pos.getEnd() + nationCodeLen);
		}
		if(num.substring(1, codeLength + 1).equals(oldCode) && num.length() == VN_NATION_LEN)
			matched = true;
		pos.setEnd(pos.getEnd() + 1);
		
		return matched;
	}
	
	public static int getMode()
	{
		return MyContact.mode;
	}
	
	/**
	 * mode and VN_NATION_LEN are static, so the change affects every caller. Any value other than
	 * NORMAL_MODE selects length 11.
	 */
	public static void setMode(int mode) {
		MyContact.mode = mode;
		if(mode == NORMAL_MODE)
            VN_NATION_LEN = 10;
		else
            VN_NATION_LEN = 11;
	}
	
	/**
	 * Returns the display name of the first PhoneLookup match. It returns null when nothing
	 * matches or the query gives no cursor. The number is URI-encoded before it is appended, and
	 * the cursor is closed in finally even if reading fails.
	 */
	public static String getContactDisplayNameByNumber(Context context, String number) {
	    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
	    String name = null;

	    ContentResolver contentResolver = context.getContentResolver();
	    Cursor contactLookup = contentResolver.query(uri, new String[] {BaseColumns._ID,
	        ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

	    try {
	        if (contactLookup != null && contactLookup.getCount() > 0) {
	            contactLookup.moveToNext();
	            name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
	        }
	    } finally {
	        if (contactLookup != null) {
	            contactLookup.close();
	        }
	    }
	    return name;
	}
}
