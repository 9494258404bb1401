/*
 * Stores spam rules in the SpamRule table and decides whether a message is spam. Instance methods
 * map rows to SpamRuleDTO objects and back. The static side shares one Context, set through
 * setContext, which getPhoneNumberSpamRules, isSpam and blockThread use to open their own helper
 * instances. isSpam builds a score from the contact lookup, user preferences, blocked thread ids
 * and block words, and blockThread toggles a thread's block-number rule.
 */
package com.dalrevia.mms.zds.bus;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.dalrevia.mms.com.android.mms.data.Conversation;
import com.dalrevia.mms.zds.MyContact;
import com.dalrevia.mms.zds.dto.DataView;
import com.dalrevia.mms.zds.dto.SpamRuleDTO;
import com.zds.cleansms.R;

import java.util.ArrayList;
import java.util.List;

public class SpamRule extends CustomSQLite implements BUSObject {

	/**
	 * RuleType values: 1 blocks a thread id, 2 blocks a word, 3 is normal.
	 */
	public static final Integer TYPE_NORMAL = 3;
	public static final Integer TYPE_BLOCK_NUMBER = 1;
    public static final Integer TYPE_BLOCK_WORD = 2;
    // Table column names
    private static final String KEY_ID = "[ID]";
    private static final String KEY_CODE = "[Code]";
    private static final String KEY_RULETYPE = "[RuleType]";
    private static final String KEY_DESCRIPTION = "[Description]";
    private static final String KEY_RULECONTENT = "[RuleContent]";
    /**
     * isSpam treats a score above half of this, that is 6 or more, as spam.
     */
    private static final int MAX_LEVEL = 10;
    private static int spamLevel = 5;
    private static boolean spamContext;
    /**
     * Shared by all instances and static methods, and must be set before any static method here
     * runs.
     */
    private static Context context;

    public static boolean isSpamContext() {
        return spamContext;
    }

    public static int getIsSpamLevel() {
        return spamLevel;
    }

    public static void setSpamLevel(int spamLevel) {
        SpamRule.spamLevel = spamLevel;
    }

    public static void setSpamContext(boolean spamContext) {
        SpamRule.spamContext = spamContext;
    }


    @Override
    protected void createSchema() {

		TABLE_NAME = "SpamRule";
        // This column order is the order GetDTO reads by index from SELECT *, so adding or
        // reordering columns requires changing GetDTO too.
        CREATE_TABLE = "CREATE TABLE " + this.TABLE_NAME + "(" + KEY_ID
                + " Integer PRIMARY KEY AUTOINCREMENT,  " + KEY_CODE+ " String ,  " + KEY_RULETYPE + " Integer ,  "

                + KEY_DESCRIPTION + " String ,  " + KEY_RULECONTENT + " nvarchar " + " )";
    }


	public SpamRule(Context context) {
		super(context);
	}

    private void GetContentValue(SpamRuleDTO model, ContentValues result)
    {
        result.put(KEY_CODE, model.GetCode());
        result.put(KEY_RULETYPE, model.GetRuleType());
        result.put(KEY_DESCRIPTION, model.GetDescription());
        result.put(KEY_RULECONTENT, model.GetRuleContent());
    }
	
	public int addSpamRule(SpamRuleDTO model) {
		ContentValues values = new ContentValues();

        GetContentValue(model, values);
		return insert(values);
	}

    private void GetDTO(Cursor cursor, SpamRuleDTO model)
    {
        // Reads by position 0 to 4 (ID, Code, RuleType, Description, RuleContent); ID and RuleType
        // are parsed back from their text.
        model.SetID(Integer.parseInt(cursor.getString(0)));
        model.SetCode(cursor.getString(1));
        model.SetRuleType(Integer.parseInt(cursor.getString(2)));
        model.SetDescription(cursor.getString(3));
        model.SetRuleContent(cursor.getString(4));
    }

	public SpamRuleDTO getSpamRule(int id) {
		SpamRuleDTO model = null;
		// Returns null when no row has this id.
		String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE ID = " + id;

		Cursor cursor = rawQuery(selectQuery);
		if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();
            model = new SpamRuleDTO();
            GetDTO(cursor, model);
		}
		if (cursor != null)
			cursor.close();
		return model;
	}

	public List<SpamRuleDTO> getAllSpamRules() {
		List<SpamRuleDTO> lst = new ArrayList<SpamRuleDTO>();
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;

		Cursor cursor = rawQuery(selectQuery);
		if (cursor.moveToFirst()) {
			do {
				SpamRuleDTO model = new SpamRuleDTO();
                GetDTO(cursor, model);
				lst.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return lst;
	}

    public List<SpamRuleDTO> getAllBlockWordSpamRules() {
       List<SpamRuleDTO> lst = new ArrayList<SpamRuleDTO>();
       String selectQuery = "SELECT  * FROM " + TABLE_NAME  ;
       // Keeps only rules whose RuleType is TYPE_BLOCK_WORD.
       selectQuery = selectQuery + " WHERE " + KEY_RULETYPE + " = " + TYPE_BLOCK_WORD;

       Cursor cursor = rawQuery(selectQuery);
       if (cursor.moveToFirst()) {
           do {
               SpamRuleDTO model = new SpamRuleDTO();
               GetDTO(cursor, model);
               lst.add(model);
           } while (cursor.moveToNext());
       }
       cursor.close();
       return lst;
    }


    public int updateSpamRule(SpamRuleDTO model) {
		ContentValues values = new ContentValues();

		GetContentValue(model, values);
		Integer id = model.GetID();

		// Updates the row whose ID is the model's ID and returns the number of rows changed.
		return update(values, id);
	}

	public void deleteSpamRule(SpamRuleDTO model) {

        Integer id = model.GetID();
		delete(id);
	}

    public void deleteSpamRuleByContent(SpamRuleDTO model) {
        deleteSpamRuleByContent(model.GetRuleContent());
    }

    protected void deleteSpamRuleByContent(String content) {
        db = this.getWritableDatabase();
        // Removes every row with exactly this content, whatever its type.
        db.delete(TABLE_NAME, KEY_RULECONTENT + " = ?", new String[] { content });
    }

    public int getSpamRulesCount() {
		// Counts by loading all rows into a cursor.
		String countQuery = "SELECT  * FROM " + TABLE_NAME;

		Cursor cursor = rawQuery(countQuery);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

    @Override
    public List<DataView> getAllItem()
    {
        // SpamRuleDTO is a DataView, so the rule list is copied into a list of the wider type.
        return new ArrayList<DataView>(getAllSpamRules());
    }

    @Override
    public DataView getByID(int id)
    {
        return getSpamRule(id);
    }

    @Override
    public String getName()
    {
        return null;
    }


    public static void setContext(Context context){
        SpamRule.context = context;
    }

    public static Context getContext(){
        return SpamRule.context;
    }

    public static List<SpamRuleDTO> getPhoneNumberSpamRules(){
        // Opens a helper just for this read and closes it before the words are added.
        SpamRule spamRule = new SpamRule(SpamRule.getContext());
        List<SpamRuleDTO> spamRuleDTOList = spamRule.getAllSpamRules();
        spamRule.close();

        // Appends one block-word rule per entry of the spam_words resource array. These rules have
        // no ID or code and are never stored in the table.
        String spamWords[] = SpamRule.getContext().getResources().getStringArray(R.array.spam_words);

        for (int i = 0; i < spamWords.length; i++){
            spamRuleDTOList.add(SpamRule.getCommonSpamWord(spamWords[i]));
        }
        return spamRuleDTOList;
    }

    private static SpamRuleDTO getCommonSpamWord(String word){
        SpamRuleDTO model = new SpamRuleDTO();

        model.SetRuleType(TYPE_BLOCK_WORD);
        model.SetRuleContent(word);

        return model;
    }

    private static final String VN_CODE = "+84";
    private static final int SPAM_NUM_LEN = 11;

    /**
     * The score starts at 0. An unknown sender adds 5, or 10 if the unknown-number preference is
     * off. If that sender's normalized number has 11 characters and the 11-number preference is
     * off, 10 more is added; both preferences default to on. A block-number rule equal to the
     * thread id sets the score to 10, and each block word found in the body adds 1. Example: an
     * unknown sender with default preferences and one matching word scores 5 + 1 = 6, so it is
     * spam; a saved contact needs six matching words.
     */
    public static boolean isSpam(String number, String body, Long threadID){
        int level = 0;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SpamRule.getContext());

        String contactName = MyContact.getContactDisplayNameByNumber(SpamRule.getContext(), number);
        // Example: "+84 912-345-678" loses its space and hyphens, then "+84" becomes "0", giving
        // "0912345678" with 10 characters, so the 11-character check does not apply.
        String numberI = number.replace(" ","").replace("-","").replace("_","").replace(VN_CODE, "0");

        if (contactName==null || contactName.length()<=0){
            if (sharedPreferences.getBoolean("pref_key_receive_unknown_number", true))
                level = level + 5;
            else
                level = level + MAX_LEVEL;

            if (numberI.length() == SPAM_NUM_LEN){
                if (sharedPreferences.getBoolean("pref_key_receive_11_number", true))
                    level = level + 0;
                else
                    level = level + MAX_LEVEL;
            }
        }

        List<SpamRuleDTO> models = SpamRule.getPhoneNumberSpamRules();
        // The body is lower-cased and stripped of spaces, dots, commas, hyphens and underscores,
        // so "Free-Gift" becomes "freegift". A word rule therefore matches only if its own content
        // has no capitals and none of those characters.
        String bodyI = body.toLowerCase().replace(" ","").replace(".","").replace(",","").replace("-","").replace("_","");

        for (int j = 0; j < models.size(); j ++){
            // Block-number rules are compared with the thread id, not with the sender number.
            if (models.get(j).GetRuleType() == SpamRule.TYPE_BLOCK_NUMBER &&
                    models.get(j).GetRuleContent() != null && models.get(j).GetRuleContent().equals(String.valueOf(threadID)))
                level = MAX_LEVEL;
            else if (models.get(j).GetRuleType() == SpamRule.TYPE_BLOCK_WORD &&
                  models.get(j).GetRuleContent() != null && models.get(j).GetRuleContent().length()>0){
                if (bodyI.contains(models.get(j).GetRuleContent()))
                    level ++;
            }
        }

        return (level > MAX_LEVEL/2);
    }

    /**
     * Toggles the rule. When Conversation.getConversationType() returns TYPE_BLOCK_NUMBER, every
     * rule whose content is this thread id is deleted. Otherwise a block-number rule is added with
     * the thread id as both code and content.
     */
    public static void blockThread(String  threadID){
        SpamRule spamRule = new SpamRule(SpamRule.getContext());
        SpamRuleDTO spamRuleDTO = new SpamRuleDTO();

        spamRuleDTO.SetCode(threadID);
        spamRuleDTO.SetRuleType(SpamRule.TYPE_BLOCK_NUMBER);
        spamRuleDTO.SetRuleContent(threadID);

        if (Conversation.getConversationType()==SpamRule.TYPE_BLOCK_NUMBER)
            spamRule.deleteSpamRuleByContent(spamRuleDTO);
        else
            spamRule.addSpamRule(spamRuleDTO);
    }

}
