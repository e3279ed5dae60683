package com.fenvonia.app.fendevo.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.fendevo.library.util.StringUtil;

/**
 * 날짜 관련하여 Util Class
 *
 */
public class DateUtil {
	/**
	 * 현재 날짜를 String 으로 반환한다.(ISO8601)
	 *
	 * @return
	 */
	public static String getCurrentDate() {
		return getDate(new Date());
	}
	
	/**
	 * Date 형태의 값을 ISO 8601 형태로 변환한다.
	 * 
	 * @param date
	 * @return
	 */
	public static String getDate(Date date) {
		// The 'Z' is a literal letter, not a zone offset, so the time is formatted in UTC below.
		return getDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}

	public static String getDate(long millis) {
		return getDate(new Date(millis), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}

	public static String getDate(long millis, String dateFormat) {
		return getDate(new Date(millis), dateFormat);
	}

	public static String getDate(Date date, String dateFormat) {
		if(StringUtil.isNullorEmpty(dateFormat)) {
			// default is ISO 8601
			dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
		}
		
		// Locale.US keeps the digits ASCII whatever the device locale. A new formatter is built on
		// each call because SimpleDateFormat is not thread-safe.
		DateFormat dateFormatGmt = new SimpleDateFormat(dateFormat, Locale.US);
		// Patterns ending in the literal 'Z' designator are formatted in UTC; other patterns use
		// the device's zone.
		if (dateFormat.endsWith("'Z'")) {
			dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		} else {
			dateFormatGmt.setTimeZone(TimeZone.getDefault());
		}
		
		return dateFormatGmt.format(date);
	}
}
