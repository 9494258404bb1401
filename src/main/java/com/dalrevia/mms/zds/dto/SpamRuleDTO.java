package com.dalrevia.mms.zds.dto;

/**
 * Row for one spam rule. Only the id, code, type, description and content hold data. The item text
 * is the code; the other display getters return empty text, a null group summary and zero.
 */
public class SpamRuleDTO extends DataView implements Comparable {

	protected Integer _ID;
	protected String _Code;
	protected Integer _RuleType;
	protected String _Description;
	protected String _RuleContent;

	@Override
	public Integer GetID() {
		return _ID;

	}

	public void SetID(Integer v) {
		this._ID = v;
	}

	public String GetCode() {
		return this._Code;
	}

	public void SetCode(String v) {
		this._Code = v;
	}

	public Integer GetRuleType() {
		return this._RuleType;
	}

	public void SetRuleType(Integer v) {
		this._RuleType = v;
	}

	public String GetDescription() {
		return this._Description;
	}

	public void SetDescription(String v) {
		this._Description = v;
	}

	public String GetRuleContent() {
		return this._RuleContent;
	}

	public void SetRuleContent(String v) {
		this._RuleContent = v;
	}

	/**
	 * The rule type starts at 0 instead of null. The other fields stay null.
	 */
	public SpamRuleDTO() {
		this._RuleType = 0;
	}

	public SpamRuleDTO(Integer ID, String Code, Integer RuleType,
			String Description, String RuleContent) {
		this._ID = ID;
		this._Code = Code;
		this._RuleType = RuleType;
		this._Description = Description;
		this._RuleContent = RuleContent;
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public String GetText() {
		return "";
	}

	@Override
	public String GetGroupHeader() {
		return "";
	}

	@Override
	public String GetGroupSummary() {
		return null;
	}

	@Override
	public String GetItemText() {
		return _Code;
	}

	@Override
	public String getHeaderText() {
		return "";
	}

	@Override
	public Double GetValue() {
		return 0.0;
	}

}
