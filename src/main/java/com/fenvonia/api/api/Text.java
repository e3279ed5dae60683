/*
 * Mostly static string, number, date and styling helpers for an Android app. Inputs come straight
 * from callers, and each call builds its own Gson, formatters, spans or clipboard data, so no
 * mutable state is shared. EMPTY is the only field. Several helpers build on others: the version
 * checks and copyToClipboard use isBlank/isNotBlank, the highlighters use isEmpty, the
 * friendly-date methods fall back to formatDaysAgo on platforms below API 23, and every join
 * overload ends in the ranged join.
 */
package com.fenvonia.api.api;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * "unchecked" covers the raw Class in fromJson and the generic varargs join; "deprecation" covers
 * Time, Date.getYear, the legacy text clipboard and Configuration.locale.
 */
@SuppressWarnings({"unchecked", "deprecation", "WeakerAccess"})
public class Text {
    public static final String EMPTY = "";

    public static String toJson(Object data) {
        // A fresh Gson with default settings is built on every call, so no custom type adapters or
        // naming policies apply.
        return new Gson().toJson(data);
    }

    public static Object fromJson(String jsonString, Class objectClass) {
        // The raw Class parameter means the result comes back as Object, and the caller must cast
        // it to objectClass itself.
        return new Gson().fromJson(jsonString, objectClass);
    }

    // Returns true only when the online version is higher at the first of three numeric parts
    // where the two differ. For example, online "1.10.0" against device "1.9.5" is equal at part
    // 0, then 9 < 10 at part 1, so the result is true. A null argument fails at split, and a
    // non-numeric part throws NumberFormatException from Integer.valueOf.
    public static boolean requireUpdate(String onlineVersion, String deviceVersion) {
        boolean isNewVersion = false;
        int[] onlineVer = new int[3], deviceVer = new int[3];
        String[] onlineString = onlineVersion.split("\\."), deviceString = deviceVersion.split("\\.");

        // Only the first three dot-separated parts are read, and reading stops at the first blank
        // part. Parts that are not read stay 0, so "2" parses as 2.0.0 and "1..5" as 1.0.0.
        for (int i = 0; i < onlineString.length && i < 3 && onlineVer.length > i && isNotBlank(onlineString[i]); i++)
            onlineVer[i] = Integer.valueOf(onlineString[i]);

        for (int i = 0; i < deviceString.length && i < 3 && deviceVer.length > i && isNotBlank(deviceString[i]); i++)
            deviceVer[i] = Integer.valueOf(deviceString[i]);

        // Parts are compared from most to least significant. Identical versions fall through and
        // give false, because isNewVersion is never set to true.
        for (int i = 0; i < deviceVer.length; i++) {
            if (deviceVer[i] != onlineVer[i]) {
                if (deviceVer[i] > onlineVer[i]) {
                    // A device that is already ahead at this part needs no update, so later parts
                    // are not looked at.
                    return isNewVersion;
                } else if (deviceVer[i] < onlineVer[i]) {
                    return true;
                }
            }
        }

        return isNewVersion;
    }

    public static boolean checkSameVersion(String onlineVersion, String deviceVersion) {
        boolean isSameVersion = false;
        int[] onlineVer = new int[3], deviceVer = new int[3];
        String[] onlineString = onlineVersion.split("\\."), deviceString = deviceVersion.split("\\.");

        for (int i = 0; i < onlineString.length && i < 3 && onlineVer.length > i && isNotBlank(onlineString[i]); i++)
            onlineVer[i] = Integer.valueOf(onlineString[i]);

        for (int i = 0; i < deviceString.length && i < 3 && deviceVer.length > i && isNotBlank(deviceString[i]); i++)
            deviceVer[i] = Integer.valueOf(deviceString[i]);

        // The first part that differs returns false. Reaching the end of the loop means all three
        // parts match.
        for (int i = 0; i < deviceVer.length; i++) {
            if (deviceVer[i] != onlineVer[i]) {
                return isSameVersion;
            }
        }

        return true;
    }

    // Returns false and copies nothing for null, empty or whitespace-only text. Otherwise the text
    // is copied and the result is true. Failures from the system service are not caught here.
    public static boolean copyToClipboard(Context context, ClipboardType types, String string) {
        boolean result;
        if (isBlank(string)) {
            result = false;
        } else {
            // Below API 11, and on devices whose upper-cased manufacturer name contains the
            // checked string, the legacy text clipboard is used. That path ignores the type
            // argument and always stores plain text.
            if (Build.VERSION.SDK_INT < 11 || Build.MANUFACTURER.toUpperCase().contains("SAMSUNG")) {
                ((android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(string);
            } else {
                ClipboardManager clipboardManager = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
                // Only ClipboardType.Uri takes the URI route, with the fixed label "URI". Any
                // other type stores plain text whose label is the text itself.
                ClipData clipData = types == ClipboardType.Uri ? ClipData.newUri(context.getContentResolver(), "URI", Uri.parse(string)) : ClipData.newPlainText(string, string);
                clipboardManager.setPrimaryClip(clipData);
            }
            result = true;
        }
        return result;
    }

    // Values below 1000, negatives included, are printed as they are. Larger values are counted in
    // hundreds and rounded.
    public static String toBase1000WithKiloMark(int a) {
        String text;
        if (a < 1000) {
            text = String.valueOf(a);
        } else {
            double cnt = a / 100.0;
            // From 10000 up, cnt is at least 100, and the long division keeps whole thousands:
            // 12345 gives 123.45, which rounds to 123, then 123/10 = 12, so the result is "12K".
            if (cnt >= 100.0) {
                text = String.valueOf(Math.round(cnt) / 10) + "K";
            } else {
                // Between 1000 and 9999, one decimal is kept: 1250 gives 12.5, which rounds to 13,
                // giving "1.3K". 9960 gives 99.6, which rounds to 100, giving "10.0K".
                text = String.valueOf(Math.round(cnt) / 10.0) + "K";
            }
        }
        return text;
    }

    public static String toBase980WithKiloMark(int n) {
        // Values from 980 up are truncated rather than rounded to one decimal of thousands: 980
        // gives 9, then "0.9K", and 1299 gives 12, then "1.2K". 12345 gives "12.3K".
        return n < 980
                ? String.valueOf(n)
                : String.valueOf(n / 100 / 10.0) + "K";
    }

    public static String toPrecisionWithTrailingZero(double n, int p) {
        // A fractional part of at least 0.1 is printed with p decimals. Smaller fractions round to
        // a whole number, so 3.05 gives "3" while 2.98 with p = 1 gives "3.0". String.format uses
        // the default locale here, so the decimal mark follows the device language.
        return (n - Math.floor(n) >= 0.1)
                ? String.format("%." + p + "f", n)
                : String.valueOf(Math.round(n));
    }

    public static String toNumFormatComma(int number) {
        // The pattern groups digits in threes using the default locale's separator. For example,
        // 1234567 gives "1,234,567" in an English locale.
        return new DecimalFormat("#,###").format(number);
    }

    // This is an instance method, unlike the rest of the class. A string that is not a number
    // throws NumberFormatException, and zero or negative sizes give "0".
    public String readableFileSize(String sizeString) {
        long size = Long.parseLong(sizeString);
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the integer part of log base 1024 of the size and picks the unit. For
        // 1536 it is 1, so 1536 / 1024 = 1.5 is printed as "1.5 KB", while 500 stays "500 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String getTimestamp() {
        String retVal;
        try {
            // Gives 18 characters: date digits, an underscore, then time digits down to
            // milliseconds, in the default time zone. Locale.ROOT keeps the digits in ASCII
            // whatever the device language is.
            retVal = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ROOT).format(new Date());
        } catch (RuntimeException re) {
            // The default locale is tried only if the root-locale formatter throws a
            // RuntimeException.
            retVal = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        }
        return retVal;
    }


    public static CharSequence[] toLocaledArray(Context context, int[] msgIDs) {
        // Keeps the order of msgIDs, one string per ID. An empty array gives an empty result, and
        // an unknown resource ID throws from Context.getString.
        CharSequence[] cs = new CharSequence[msgIDs.length];
        for (int i = 0; i < cs.length; ++i) {
            cs[i] = toLocaled(context, msgIDs[i]);
        }
        return cs;
    }

    public static int CountLines(String text) {
        // "\r\n" is listed first, so a Windows line break counts once. String.split drops trailing
        // empty pieces, so "a\nb\n" counts 2 lines and "" counts 1.
        return text.split("\r\n|\r|\n").length;
    }

    // Length of the text with narrow characters counted as half
    private static int estimateWidth(String text) {
        // The narrow characters are i, I, l, 1, period, comma and apostrophe. Their count is
        // halved with integer division, so "Hill" has 3 narrow characters, loses 1, and measures
        // 3.
        return text.length() - (text.replaceAll("[^iIl1\\.,']", "").length() / 2);
    }

    public static String toLocaled(Context context, int msgID) {
        return context.getString(msgID);
    }

    public static int indexOfRegex(String msg, String symbol) {
        int res;

        // split drops trailing empty pieces, so without the appended space a match at the very end
        // would leave one piece and read as "no match". For example, "ab," with "," becomes "ab,
        // ", splits into "ab" and " ", and gives 2.
        msg += " ";
        // symbol is a regular expression, so a caller searching for a literal "." or "+" must
        // escape it.
        String[] temp = msg.split(symbol);

        if (temp == null || temp.length == 0 || temp.length == 1)
            res = -1;
        else
            res = temp[0].length();

        return res;
    }

    public static int lastIndexOfRegex(String msg, String symbol) {
        int res;

        msg += " ";
        String[] temp = msg.split(symbol);

        // One piece means no match. Otherwise the result is the start index of the last match in
        // the original string.
        if (temp == null || temp.length == 0 || temp.length == 1)
            res = -1;
        else {
            // The split above only decides whether there is any match. The start index is then
            // found by scanning without the appended space: "a,b,c" with "," keeps the last start,
            // 3.
            res = -1;
            Matcher matcher = Pattern.compile(symbol).matcher(msg.substring(0, msg.length() - 1));
            while (matcher.find()) res = matcher.start();
        }

        return res;
    }

    public static String EllipsizeByLine(String text, int line) {
        String textRes = text;
        // The input is left unchanged when it has no more lines than the limit. Otherwise the
        // result is the first line lines, with no trailing newline and no ellipsis mark.
        if (CountLines(text) > line) {
            int pos = 0, cur = 0;

            while (cur < line) {
                int next = text.indexOf("\n", pos + 1);
                if (next == -1)
                    break;
                pos = next;
                ++cur;
            }
            textRes = text.substring(0, pos);
        }
        return textRes;
    }

    public static String EllipsizeByString(String text, int len) {
        String textRes = text;

        // Width is the narrow-character estimate, not the character count, so text full of i and l
        // characters can run past len characters and still be returned whole.
        if (Text.estimateWidth(text) <= len)
            return textRes;

        int pos;

        // Last space before the cut point
        pos = text.lastIndexOf(' ', len - 3);

        if (pos >= 0) {
            int next = pos;
            // Move forward word by word until the estimated width reaches the limit
            for (; ; ) {
                pos = next;
                // next is the following space, or the end of the text after the last word. The end
                // of the text is always wider than len here, so the loop always breaks.
                next = text.indexOf(' ', pos + 1);

                if (next == -1)
                    next = text.length();

                int lengthSum = Text.estimateWidth(text.substring(0, next));
                // Cut at the previous space once the limit is reached
                if (lengthSum >= len)
                    break;
            }

            // The cut falls at the space before the word that reached the limit. For "aa bb cc dd"
            // with len 6, the search starts at index 2, "aa bb" measures 5 and "aa bb cc" measures
            // 8, so the result is "aa bb". No ellipsis is appended.
            textRes = text.substring(0, pos);
        } else {
            // No space before the cut point, cut the text directly
            textRes = text.substring(0, len - 3);
        }
        return textRes;
    }

    public static String getStringFromInputStream(InputStream stream) {
        BufferedReader br = null;
        StringBuilder result = new StringBuilder();
        try {
            // The platform default charset decodes the bytes, and closing the reader in finally
            // also closes the given stream.
            br = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = br.readLine()) != null) {
                // Line separators are dropped, so "a\nb" comes back as "ab".
                result.append(line);
            }
        } catch (IOException e) {
            // On a read error the text read so far is returned, not an exception.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    public static String TextHighlighter(String text, String word) {
        // The replacement is literal and case-sensitive, and it wraps every occurrence, not only
        // the first.
        return text.replace(word, "<b>" + word + "</b>");
    }

    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // The difference is positive when date2 is later. TimeUnit.convert truncates toward zero,
        // so 90 minutes in HOURS gives 1.
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }

    public static String toFriendlyDateTimeString_old(Context context, Date birthDate, String stringIfInstant) {
        //We are on Marshmallow or higher
        if (Build.VERSION.SDK_INT >= 23) {
            Date now = new Date();
            //A missing date counts as now
            if (birthDate == null)
                birthDate = new Date();
            long diffInMillies;
            // A future date gives a zero difference and so takes the instant branch.
            if (birthDate.after(now)) {
                //A date in the future counts as no difference
                diffInMillies = 0;
            } else {
                diffInMillies = Math.abs(now.getTime() - birthDate.getTime());
            }
            try {
                // Each range uses the next smaller unit as its minimum resolution for DateUtils.
                // Anything from four weeks on is shown as a medium date in the resources' locale,
                // and any exception in this chain falls back to the same format.
                if (diffInMillies < DateUtils.SECOND_IN_MILLIS)
                    return stringIfInstant;
                else if (diffInMillies < DateUtils.MINUTE_IN_MILLIS)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                else if (diffInMillies < DateUtils.HOUR_IN_MILLIS)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                else if (diffInMillies < DateUtils.DAY_IN_MILLIS)
                    //This date format will result in eg 1 hour ago, 2 hours ago
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.HOUR_IN_MILLIS);
                else if (diffInMillies < DateUtils.WEEK_IN_MILLIS)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
                else if (diffInMillies < DateUtils.WEEK_IN_MILLIS * 4)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS);
                else
                    return DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale).format(birthDate);
            } catch (Exception e) {
                return DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale).format(birthDate);
            }
        } else {
            Date now = new Date();
            //A missing date counts as now
            if (birthDate == null)
                birthDate = new Date();
            long diffInMillies;
            if (birthDate.after(now)) {
                //A date in the future counts as no difference
                diffInMillies = 0;
            } else {
                diffInMillies = Math.abs(now.getTime() - birthDate.getTime());
            }
            Resources resources = context.getResources();
            long timeValue;
            int pluralsId;

            if (diffInMillies < DateUtils.MINUTE_IN_MILLIS) {
                timeValue = diffInMillies / DateUtils.SECOND_IN_MILLIS;
                // Plural resources are looked up by name in the framework's own package.
                // getIdentifier returns 0 when a name is missing, getQuantityString then throws
                // NotFoundException, and the catch below shows a medium date instead.
                pluralsId = resources.getIdentifier("abbrev_num_seconds_ago", "plurals", "android");
            } else if (diffInMillies < DateUtils.HOUR_IN_MILLIS) {
                timeValue = diffInMillies / DateUtils.MINUTE_IN_MILLIS;
                pluralsId = resources.getIdentifier("abbrev_num_minutes_ago", "plurals", "android");
            } else if (diffInMillies < DateUtils.DAY_IN_MILLIS) {
                timeValue = diffInMillies / DateUtils.HOUR_IN_MILLIS;
                pluralsId = resources.getIdentifier("abbrev_num_hours_ago", "plurals", "android");
            } else if (diffInMillies < DateUtils.WEEK_IN_MILLIS) {
                try {
                    // Within a week the count is in calendar days from formatDaysAgo, not in
                    // 24-hour blocks.
                    return formatDaysAgo(context, birthDate.getTime(), now.getTime());
                } catch (Resources.NotFoundException e) {
                    return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
                }
            } else {
                return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
            }

            //No difference shows the given instant text
            if (diffInMillies <= 0 && Text.isNotEmpty(stringIfInstant)) {
                return stringIfInstant;
            }
            try {
                // The int cast of timeValue picks the plural form, while the long value fills the
                // format placeholder.
                return String.format(resources.getQuantityString(pluralsId, (int) timeValue), timeValue);
            } catch (Resources.NotFoundException e) {
                return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
            }
        }
    }
    // Same structure as toFriendlyDateTimeString_old, but up to five hours stays relative, and the
    // rest of the day shows a short clock time in the resources' locale. Older dates drop the year
    // when it matches the current one.
    public static String toFriendlyDateTimeString(Context context, Date birthDate, String stringIfInstant) {
        if (Build.VERSION.SDK_INT >= 23) {
            Date now = new Date();
            if (birthDate == null) birthDate = new Date();
            long diffInMillies;
            if (birthDate.after(now)) diffInMillies = 0;
            else diffInMillies = Math.abs(System.currentTimeMillis() - birthDate.getTime());
            Resources resources = context.getResources();
            try {
                if (diffInMillies < DateUtils.SECOND_IN_MILLIS)
                    return stringIfInstant;
                else if (diffInMillies < DateUtils.MINUTE_IN_MILLIS)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                else if (diffInMillies < DateUtils.HOUR_IN_MILLIS)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                else if (diffInMillies <= DateUtils.HOUR_IN_MILLIS * 5)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.HOUR_IN_MILLIS);
                else if (diffInMillies < DateUtils.DAY_IN_MILLIS)
                    return DateFormat.getTimeInstance(DateFormat.SHORT, resources.getConfiguration().locale).format(birthDate);
                else if (diffInMillies < DateUtils.WEEK_IN_MILLIS)
                    return (String) DateUtils.getRelativeTimeSpanString(birthDate.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
                else {
                    // Date.getYear compares calendar years in the default time zone. An older date
                    // from the current year is shown with month and day only.
                    if (now.getYear() == birthDate.getYear()) {
                        return DateUtils.formatDateTime(context, birthDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                    } else
                        return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
                }
            } catch (Exception e) {
                return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
            }
        } else {
            final Date now = new Date();
            if (birthDate == null) birthDate = new Date();
            long diffInMillies;
            if (birthDate.after(now)) diffInMillies = 0;
            else diffInMillies = Math.abs(System.currentTimeMillis() - birthDate.getTime());
            Resources resources = context.getResources();
            long timeValue;
            int pluralsId;
            // On this path the seconds and minutes counts use the framework plurals, and a missing
            // resource falls back to the medium date through the catch below.
            if (diffInMillies < DateUtils.MINUTE_IN_MILLIS) {
                timeValue = diffInMillies / DateUtils.SECOND_IN_MILLIS;
                pluralsId = resources.getIdentifier("abbrev_num_seconds_ago", "plurals", "android");
            } else if (diffInMillies < DateUtils.HOUR_IN_MILLIS) {
                timeValue = diffInMillies / DateUtils.MINUTE_IN_MILLIS;
                pluralsId = resources.getIdentifier("abbrev_num_minutes_ago", "plurals", "android");
            } else {
                // Only up to five hours is shown as an hour count. For example, 3 h 20 min gives
                // timeValue 3 with the hours plural, while six hours falls through to the short
                // clock time.
                if (diffInMillies > DateUtils.HOUR_IN_MILLIS * 5) {
                    if (diffInMillies < DateUtils.DAY_IN_MILLIS)
                        return DateFormat.getTimeInstance(DateFormat.SHORT, resources.getConfiguration().locale).format(birthDate);
                    else if (diffInMillies <= DateUtils.WEEK_IN_MILLIS) {
                        try {
                            // Calendar-day counting applies here up to and including exactly one
                            // week.
                            return formatDaysAgo(context, birthDate.getTime(), now.getTime());
                        } catch (Resources.NotFoundException e) {
                            return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
                        }
                    } else if (now.getYear() == birthDate.getYear())
                        return DateUtils.formatDateTime(context, birthDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                    else
                        return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
                } else {
                    timeValue = diffInMillies / DateUtils.HOUR_IN_MILLIS;
                    pluralsId = resources.getIdentifier("abbrev_num_hours_ago", "plurals", "android");
                }
            }
            // The instant text is used only for a zero difference and only when it is non-empty.
            // Otherwise a zero count is formatted with the seconds plural.
            if (diffInMillies <= 0 && Text.isNotEmpty(stringIfInstant)) {
                return stringIfInstant;
            }
            try {
                // The long timeValue fills the placeholder, while its int cast chooses the plural
                // form.
                return String.format(resources.getQuantityString(pluralsId, (int) timeValue), timeValue);
            } catch (Resources.NotFoundException e) {
                return DateFormat.getDateInstance(DateFormat.MEDIUM, resources.getConfiguration().locale).format(birthDate);
            }
        }
    }

    private static String formatDaysAgo(Context context, long pastDateMillis, long todayDateMillis) {
        Time past = new Time();
        past.set(pastDateMillis);
        // Each instant is turned into a Julian day number using its own local UTC offset. The
        // difference therefore counts calendar-day changes: 23:00 on one day to 01:00 on the next
        // is 1 day.
        long pastJulianDay = Time.getJulianDay(pastDateMillis, past.gmtoff);

        Time current = new Time();
        current.set(todayDateMillis);
        long todayJulianDay = Time.getJulianDay(todayDateMillis, current.gmtoff);


        // abs makes the order of the two instants irrelevant.
        int diff = (int) Math.abs(todayJulianDay - pastJulianDay);

        // Unlike the other plurals, this one is looked up in the app's own package. A missing name
        // gives ID 0, so getQuantityString throws NotFoundException, which both callers catch.
        int resId = context.getResources()
                .getIdentifier("num_days_ago", "plurals", context.getPackageName());
        return String.format(context.getResources().getQuantityString(resId, diff), diff);
    }

    public static Spanned makeHighlightSpanned(@NonNull String highLightedString, String hightlightString) {
        // The result is the two strings joined, and the second part carries no style.
        Spannable s1 = new SpannableString(highLightedString + hightlightString);
        // The bold range covers the whole first string.
        s1.setSpan(new StyleSpan(Typeface.BOLD), 0, highLightedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s1;
    }

    public static Spannable makeHighlightSpannable(String fullString, String highlightString, @ColorInt int backgroundColor, @ColorInt int importentColor, boolean isBold) {
        Spannable result;
        //색상과 굵게가 모두 지정되지 않은 경우
        if (backgroundColor == 0 && importentColor == 0 && !isBold) {
            result = new SpannableString(fullString);
        } else if (isEmpty(fullString)) {
            result = new SpannableString("");
        } else {
            // A null highlight becomes "", which every string contains at index 0, so it takes the
            // match branch with an empty highlight range.
            if (highlightString == null) highlightString = "";
            // When only the base color is given, it is also used as the highlight color, so the
            // highlight itself is colored too.
            if (backgroundColor != 0 && importentColor == 0) importentColor = backgroundColor;


            result = new SpannableString(fullString);

            //아무 글자도 강조if가 안돼는 경우
            if (!fullString.contains(highlightString)) {
                if (backgroundColor != 0) {
                    result.setSpan(new ForegroundColorSpan(backgroundColor), 0, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isBold) {
                    result.setSpan(new StyleSpan(Typeface.BOLD), 0, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //강조if가 되는 글자가 있는 경우
            else {
                //기본색 --- 강조색 --- 기본색
                //강조 글자 앞부분은 기본색
                if (result.toString().indexOf(highlightString) > 0 && importentColor != 0) {
                    result.setSpan(new ForegroundColorSpan(backgroundColor), 0, result.toString().indexOf(highlightString), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //강조 글자 색상 지정
                if (importentColor != 0) {
                    result.setSpan(new ForegroundColorSpan(importentColor), fullString.indexOf(highlightString), fullString.indexOf(highlightString) + highlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //강조if를 할건데 -> 두껍게
                if (isBold) {
                    result.setSpan(new StyleSpan(Typeface.BOLD), fullString.indexOf(highlightString), fullString.indexOf(highlightString) + highlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //강조 글자 뒤부터 끝까지 기본색
                if ((fullString.lastIndexOf(highlightString) + highlightString.length() < result.length())
                        && importentColor != 0) {
                    result.setSpan(new ForegroundColorSpan(backgroundColor), fullString.lastIndexOf(highlightString) + highlightString.length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return result;
    }

    public static Spannable makeHighlightSpannable(String fullString, String highlightString, @ColorInt int backgroundColor, @ColorInt int importentColor, boolean isBold, boolean isUnderline) {
        Spannable result;
        //색상과 굵게가 모두 지정되지 않은 경우
        if (backgroundColor == 0 && importentColor == 0 && !isBold) {
            result = new SpannableString(fullString);
        } else if (isEmpty(fullString)) {
            result = new SpannableString("");
        } else {
            if (highlightString == null) highlightString = "";
            if (backgroundColor != 0 && importentColor == 0) importentColor = backgroundColor;


            result = new SpannableString(fullString);

            //아무 글자도 강조if가 안돼는 경우
            if (!fullString.contains(highlightString)) {
                if (backgroundColor != 0) {
                    result.setSpan(new ForegroundColorSpan(backgroundColor), 0, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isBold) {
                    result.setSpan(new StyleSpan(Typeface.BOLD), 0, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //강조if가 되는 글자가 있는 경우
            else {
                //기본색 --- 강조색 --- 기본색
                //강조 글자 앞부분은 기본색
                if (result.toString().indexOf(highlightString) > 0 && importentColor != 0) {
                    result.setSpan(new ForegroundColorSpan(backgroundColor), 0, result.toString().indexOf(highlightString), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //강조 글자 색상 지정
                if (importentColor != 0) {
                    result.setSpan(new ForegroundColorSpan(importentColor), fullString.indexOf(highlightString), fullString.indexOf(highlightString) + highlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //강조if를 할건데 -> 두껍게
                if (isBold) {
                    result.setSpan(new StyleSpan(Typeface.BOLD), fullString.indexOf(highlightString), fullString.indexOf(highlightString) + highlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //강조if를 할건데 -> 밑줄
                if (isUnderline) {
                    // The underline covers the same first-occurrence range as the highlight color
                    // and bold.
                    result.setSpan(new UnderlineSpan(), fullString.indexOf(highlightString), fullString.indexOf(highlightString) + highlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //강조 글자 뒤부터 끝까지 기본색
                if ((fullString.lastIndexOf(highlightString) + highlightString.length() < result.length())
                        && importentColor != 0) {
                    result.setSpan(new ForegroundColorSpan(backgroundColor), fullString.lastIndexOf(highlightString) + highlightString.length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return result;
    }

    public static Spannable makeHighlightSpannable(String fullString, ArrayList<String> highlightString, @ColorInt int backgroundColor, @ColorInt int importentColor, boolean isBold) {
        Spannable result;
        //색상과 굵게가 모두 지정되지 않은 경우
        if (backgroundColor == 0 && importentColor == 0 && !isBold) {
            result = new SpannableString(fullString);
        } else if (isEmpty(fullString)) {
            result = new SpannableString("");
        } else {
            if (highlightString == null) highlightString = new ArrayList<>();
            if (backgroundColor != 0 && importentColor == 0) importentColor = backgroundColor;

            result = new SpannableString(fullString);
            //기본색상 적용
            result.setSpan(new ForegroundColorSpan(backgroundColor), 0, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //타겟 스트링은 중요 색상 적용
            try {
                // Each item styles only its first occurrence. An item that is not in the text
                // gives index -1, setSpan throws, and the remaining items are skipped while the
                // spans set so far stay.
                for (String item : highlightString) {
                    result.setSpan(new ForegroundColorSpan(importentColor), fullString.indexOf(item),
                            fullString.indexOf(item) + item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //볼드모드 켜있으면, 볼드체로
                    if (isBold)
                        result.setSpan(new StyleSpan(Typeface.BOLD), fullString.indexOf(item),
                                fullString.indexOf(item) + item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return result;
    }

    //마지막 단어 뒤의 글자를 굵게
    public static Spannable makeUnhighlightSpannable(String fullString, String unhighlightString, boolean isBold) {
        Spannable result = new SpannableString(fullString);

        if (isBold)
            try {
                // The bold range runs from the end of the last occurrence to the end of the text.
                // For "Price: 100" with "Price: ", "100" is bold. A null unhighlightString throws
                // inside the try and leaves the text unstyled.
                result.setSpan(new StyleSpan(Typeface.BOLD), fullString.lastIndexOf(unhighlightString) + unhighlightString.length(), fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        return result;
    }


    public static Date parseDateFromRFC1123(String string) {
        SimpleDateFormat format;
        Date date;

        final Calendar calendar = GregorianCalendar.getInstance();
        try {
            // Locale.US is needed so that the English day and month names in the pattern parse on
            // any device language.
            format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = format.parse(string);
        } catch (ParseException e) {
            // Text that cannot be parsed gives the current time, so a parse failure looks the same
            // as "now" to callers.
            date = new Date();
        }
        calendar.setTime(date);
        return calendar.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public static String toISO8601String(Date date) {
        // Z prints the offset as sign plus four digits after the 19-character date-time, giving 24
        // characters in the default time zone.
        String iso8601String = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date);

        // The colon goes between the offset's hours and minutes: "…T03:04:05+0900" becomes
        // "…T03:04:05+09:00".
        return iso8601String.substring(0, 22) + ":" + iso8601String.substring(22);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String string) {
        SimpleDateFormat format;
        Date date;

        final Calendar calendar = GregorianCalendar.getInstance();
        // The pattern is chosen by the fraction in the original text; the colon is taken out of the
        // offset, so "+09:00" is read as "+0900".
        String replaced = string.replace("Z", "+0000").replaceFirst("([+-]\\d{2}):?(\\d{2})$", "$1$2");
        try {
            // An input with no fraction, e.g. "2020-01-02T03:04:05Z" or "2020-01-02T03:04:05+09:00".
            if (string.indexOf('.') < 0) {
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                date = format.parse(replaced);
            } else if (string.length() > 21) {
                // The fraction is cut or padded to three digits, so it is always read as
                // milliseconds, e.g. ".123456Z" and ".1Z" give 123 ms and 100 ms.
                String substr = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
                format = new SimpleDateFormat(substr);
                // The first replace appends "00" to the fraction digits, and the second keeps only
                // the first three.
                date = format.parse(replaced.replaceFirst("\\.(\\d+)", ".$100").replaceFirst("(\\.\\d{3})\\d*", "$1"));
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.Z");
                date = format.parse(replaced);
            }

        } catch (ParseException e) {
            // Unparseable input gives the current time rather than an exception.
            date = new Date();
        }
        calendar.setTime(date);
        return calendar.getTime();
    }

    public static boolean isEmpty(String string) {
        // Whitespace counts as content here, so " " is not empty. isBlank treats it as blank.
        return string == null || string.length() == 0;
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    public static boolean isBlank(String string) {
        boolean isBlank = true;
        if (string != null) {
            char[] chars = string.toCharArray();
            int length = chars.length;
            if (length != 0) {
                for (int i = 0; i < length; ++i) {
                    char value = chars[i];
                    // Character.isWhitespace decides this, so a non-breaking space counts as
                    // content. null, "" and " \t\n" are all blank.
                    if (!Character.isWhitespace(value)) {
                        isBlank = false;
                        break;
                    }
                }
            }
        }

        return isBlank;
    }

    public static boolean isNotBlank(String string) {
        return !isBlank(string);
    }

    public static boolean equals(String str1, String str2) {
        // Two nulls count as equal, while null against any string does not.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static String lowerCase(String string) {
        // toLowerCase without an argument uses the default locale, so results can differ by device
        // language.
        return string == null ? null : string.toLowerCase();
    }

    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str != null && searchStr != null) {
            int len = searchStr.length();
            // A search string longer than str makes max negative, and the result is false. An
            // empty search string matches at index 0 and gives true, while null on either side
            // gives false.
            int max = str.length() - len;

            for (int i = 0; i <= max; ++i) {
                if (str.regionMatches(true, i, searchStr, 0, len)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static <T> String join(T... array) {
        // No separator is used: join("a", 1, null) gives "a1". Passing an array together with a
        // String picks the two-argument overload instead.
        return join(array, null);
    }

    public static String join(Object[] array, String separator) {
        // A null array gives null rather than "".
        return array == null ? null : join(array, separator, 0, array.length);
    }

    public static String join(Object[] array, String separator, int startIndex, int endIndex) {
        String result;
        if (array == null) {
            result = null;
        } else {
            if (separator == null) {
                separator = "";
            }

            // endIndex is exclusive, and an empty or reversed range gives "". Indices outside the
            // array throw ArrayIndexOutOfBoundsException.
            int bufSize = endIndex - startIndex;
            if (bufSize <= 0) {
                result = "";
            } else {
                // 16 characters per element is only an initial capacity guess, and the builder
                // grows as needed.
                StringBuilder buf = new StringBuilder(bufSize * 16);

                for (int i = startIndex; i < endIndex; ++i) {
                    if (i > startIndex) {
                        buf.append(separator);
                    }

                    // A null element adds nothing, but its separators stay: "a", null, "c" with
                    // "," gives "a,,c".
                    if (array[i] != null) {
                        buf.append(array[i]);
                    }
                }

                result = buf.toString();
            }
        }

        return result;
    }

    public static String join(Iterable<?> iterable, String separator) {
        if (iterable == null) return null;
        // The elements are copied into an array so the Object[] overload does the joining. A null
        // iterable gives null.
        ArrayList<Object> items = new ArrayList<>();
        for (Object item : iterable) items.add(item);
        return join(items.toArray(), separator);
    }

    public static Date toTutorFormatTimeDate(String datestring) throws ParseException {
        // The fraction is cut or padded to milliseconds and the colon is taken out of the offset,
        // so the offset is read as a zone.
        String normalized = datestring.replaceFirst("\\.(\\d+)", ".$100").replaceFirst("(\\.\\d{3})\\d*", "$1").replaceFirst("([+-]\\d{2}):?(\\d{2})$", "$1$2");
        // The pattern needs a fraction and a numeric offset. Input without a dot keeps no fraction
        // after normalizing, and the ParseException reaches the caller.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = format.parse(normalized);
        long time = date.getTime();

        // Fixed nine hour offset
        long tzOffset = 9 * 60 * 60 * 1000;
        // Adds 32,400,000 ms to the parsed instant, so the returned Date is not the instant in the
        // text. An instant at 00:00 UTC comes back as 09:00 UTC.
        time = time + tzOffset;

        date.setTime(time);
        return date;
    }

    public static String fromTutorDateToString(Date date) {
        String timeZone = "UTC";
        String result;
        if (date == null) {
            result = null;
        } else {
            // The pattern is printed in UTC with the default locale. After the shift from
            // toTutorFormatTimeDate, it shows the UTC wall time plus nine hours.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy. MM. dd HH:mm");
            if (timeZone == null || "".equalsIgnoreCase(timeZone.trim())) {
                timeZone = Calendar.getInstance().getTimeZone().getID();
            }

            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            result = dateFormat.format(date);
        }
        return result;
    }

    // copyToClipboard checks only for Uri. Every other value, including Text, is copied as plain
    // text.
    public enum ClipboardType {
        Text,
        Uri
    }
}
