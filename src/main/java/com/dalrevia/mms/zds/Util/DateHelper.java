/*
 * Formats a Date as display text and extracts its year, month (1 to 12) and day of month as
 * integers, by formatting with a pattern and parsing the text back. Each call builds a new
 * SimpleDateFormat in the default locale, so the day and month names in getDateString follow the
 * device language.
 */
package com.dalrevia.mms.zds.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
	/*
	 * Chuyen date thanh chuoi.
	 */
    public static String getDateString(Date dt)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("E, dd-MMM-yyyy");
    	return sdf.format(dt);
    }
    
    public static Integer getYear(Date dt)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    	return Integer.parseInt(sdf.format(dt));
    }

    public static Integer getMonth(Date dt)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("M");
    	return Integer.parseInt(sdf.format(dt));
    }

    public static Integer getDays(Date dt)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
    	return Integer.parseInt(sdf.format(dt));
    }

}
