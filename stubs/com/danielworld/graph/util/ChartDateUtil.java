/*
 * Replacement for com.danielworld.graph's ChartDateUtil (the absent chart library), written from its callers: date
 * arithmetic in the device's time zone, months numbered 1-12, weeks starting on Monday. The "Daniel" indexes number
 * the days (and months) since January 1970, so that consecutive days (months) have consecutive indexes; the chart
 * places its bars by them.
 */
package com.danielworld.graph.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChartDateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static long addDays(long millis, int days) {
        Calendar calendar = calendar(millis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public static long addMonths(long millis, int months) {
        Calendar calendar = calendar(millis);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /** The month of now, 1-12. */
    public static int getMonthOfYear() {
        return getMonthOfYear(System.currentTimeMillis());
    }

    /** The month, 1-12. */
    public static int getMonthOfYear(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    /** The week of the month (weeks start on Monday), 1 for the week holding the 1st. */
    public static int getWeekOfMonth(long millis) {
        return calendar(millis).get(Calendar.WEEK_OF_MONTH);
    }

    /** The time of that date and time of day; month 1-12. */
    public static long getMillisFromDate(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /** The time formatted with a SimpleDateFormat pattern, e.g. "M/d". */
    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The day index: days from 1970-01-01 to the date of the time. */
    public static int getDanielDayIndex(long millis) {
        Calendar day = calendar(millis);
        long utcMidnight = getUtcMillis(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return (int) Math.floorDiv(utcMidnight, DAY_MILLIS);
    }

    /** The start (00:00:00) of the day of a day index. */
    public static long getTimeFromDanielDayIndex(int index) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(index * DAY_MILLIS);
        return getMillisFromDate(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
    }

    /** The month index: months from January 1970 to the month of the time. */
    public static int getDanielMonthIndex(long millis) {
        Calendar calendar = calendar(millis);
        return (calendar.get(Calendar.YEAR) - 1970) * 12 + calendar.get(Calendar.MONTH);
    }

    /** The start (the 1st, 00:00:00) of the month of a month index. */
    public static long getTimeFromDanielMonthIndex(int index) {
        return getMillisFromDate(1970 + Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1, 1, 0, 0, 0);
    }

    /** Last week, Monday 00:00:00 to Sunday 23:59:59: {start, end}. */
    public static long[] getLastWeekTime() {
        Calendar calendar = calendar(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday - 7);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        long end = calendar.getTimeInMillis() - 1000;
        return new long[]{start, end};
    }

    private static long getUtcMillis(int year, int zeroBasedMonth, int day) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, zeroBasedMonth, day);
        return utc.getTimeInMillis();
    }
}
