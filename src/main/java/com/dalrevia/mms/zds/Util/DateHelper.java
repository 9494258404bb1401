package com.dalrevia.mms.zds.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
	/*
	 * Chuyen date thanh chuoi.
	 */
    public static String getDateString(Date dt)
    {
    	String newDateString;
    	SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("E, dd-MMM-yyyy");
    	newDateString = sdf.format(dt);
    	return newDateString;
    }
    
    public static Integer getYear(Date dt)
    {
    	SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy");
    	String newstring = sdf.format(dt);
    	Integer d = Integer.parseInt(newstring);
    	return d;
    }

    public static Integer getMonth(Date dt)
    {
    	SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("M");
    	String newstring = sdf.format(dt);
    	Integer d = Integer.parseInt(newstring);
    	return d;
    }

    public static Integer getDays(Date dt)
    {
    	SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("dd");
    	String newstring = sdf.format(dt);
    	Integer d = Integer.parseInt(newstring);
	    return d;
    }

}
