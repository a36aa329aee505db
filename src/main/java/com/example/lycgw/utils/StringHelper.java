/*
 * Turns a millisecond timestamp string into month-day hour:minute text in the default time zone; a
 * non-numeric string makes parseLong throw.
 */
package com.example.lycgw.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringHelper {

	/** 毫秒数转成 "MM-dd HH:mm"，列表刷新时间用 */
	public static String formatDate(String millis) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		return format.format(new Date(Long.parseLong(millis)));
	}
}
