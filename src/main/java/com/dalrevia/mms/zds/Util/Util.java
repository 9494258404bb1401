/*
 * Empty class with no members.
 */
package com.dalrevia.mms.zds.Util;

public class Util {
}
