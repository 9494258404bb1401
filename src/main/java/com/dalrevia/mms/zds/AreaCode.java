/*
 * Holds one code string, set once in the constructor and only read afterwards.
 */
package com.dalrevia.mms.zds;

/**
 * An area code; MyContact compares a number's prefix with its old code.
 */
public class AreaCode {
	private final String oldCode;

	public AreaCode(String oldCode) {
		this.oldCode = oldCode;
	}

	public String getOldCode() {
		return oldCode;
	}
}
