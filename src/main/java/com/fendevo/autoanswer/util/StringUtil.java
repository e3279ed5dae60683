/*
 * Static helpers that check for blank strings and convert between Date and ISO 8601 text with a
 * numeric offset.
 */
package com.fendevo.autoanswer.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class StringUtil {

    /**
     * Returns true for null, for the empty string and for whitespace-only text that trim removes,
     * so three spaces count as empty.
     */
    public static boolean isNullorEmpty(String str) {
        boolean result = false;
        if (str == null || str.length() == 0)
            result = true;
        try {
            if (str != null && str.trim().length() == 0)
                result = true;
        } catch (Exception e) {
            result = true;
        }
        return result;
    }


    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String dateStringJson) {
        Calendar nowCal = GregorianCalendar.getInstance();

        Date date;
        // The format is chosen by the length of the input before the 'Z' suffix is expanded
        String normalized = dateStringJson.replace("Z", "+0000");
        try {
            // Lengths are those of the original text. Nineteen characters of date and time plus Z
            // give 20, one fractional digit gives 22 and two give 23; any other length, including
            // three digits (24), uses the millisecond pattern.
            if (dateStringJson.length() == 20) {
                date = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssZ").parse(normalized);
            } else if (dateStringJson.length() == 22) {
                date = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SZ").parse(normalized);
            } else if (dateStringJson.length() == 23) {
                date = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSZ").parse(normalized);
            } else {
                date = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(normalized);
            }
        } catch (ParseException e) {
            // Unparseable text yields the current time rather than an error; a null argument
            // already throws at the replace call above.
            return new Date();
        }
        nowCal.setTime(date);
        return nowCal.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public static String toISO8601String(Date date) {
        String ISO8601DATE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .format(date);
        // The Z pattern prints the offset as four digits, so the 24-character text is split after
        // position 22 to insert a colon: an offset of +0900 becomes +09:00.
        return ISO8601DATE.substring(0, 22) + ":"
                + ISO8601DATE.substring(22);
    }
}
