/*
 * Static helpers that format numbers, sizes, times and dates for display, compare version strings,
 * copy to the clipboard, cut text by line count or estimated width, and build highlighted
 * spannable text; readableFileSize is the one instance method. Most methods stand alone and keep
 * no state, apart from the lazily created number formatter reused by toNumFormatComma. The
 * null-safe checks isEmpty and isBlank are used by the version, clipboard, friendly-date and
 * highlight helpers. Every join overload ends in the ranged array join. The millisecond constants
 * set the cut-offs that toFriendlyDateTimeString uses to choose between seconds, minutes, hours,
 * days and a full date.
 */
package com.fenvonia.app.studyroom2.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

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
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Millisecond durations that toFriendlyDateTimeString compares an elapsed time against and
	 * divides it by.
	 */
	public final static long MINUTE_IN_MILLIS = 60 * 1000;
	public final static long HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS;
	public final static long DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;
	public final static long WEEK_IN_MILLIS = 7 * DAY_IN_MILLIS;
	public final static long SECOND_IN_MILLIS = 1000;

	/**
	 * Selects whether copyToClipboard builds a URI clip or a plain-text clip on the newer
	 * clipboard API.
	 */
	public enum ClipboardType {
		Text, Uri
	}

	public static final String EMPTY = "";
	/**
	 * Matches any character outside the narrow set (i, I, l, 1, period, comma, apostrophe), so
	 * removing these matches leaves only the narrow characters for textWidth to count.
	 */
	private final static String NON_THIN = "[^iIl1\\.,']";
	/**
	 * The CRLF alternative comes first, so a Windows line break counts as one break rather than
	 * two.
	 */
	private final static String NEW_LINE = "\r\n|\r|\n";

	/**
	 * Built on the first toNumFormatComma call and reused after that.
	 */
	private static DecimalFormat df;

	/**
	 * Only the first three dot-separated parts are parsed, and a blank part stops parsing and
	 * leaves the remaining slots at 0. Versions with different part counts never require an
	 * update. Parts are compared left to right, and the first difference decides. For server
	 * "1.2.10" and local "1.2.9", 9 < 10 gives true, while equal versions give false. A part that
	 * is not an integer makes Integer.valueOf throw NumberFormatException.
	 */
	public static boolean requireUpdate(String serverVersion, String localVersion) {
		int sverArray[] = new int[3];
		int lverArray[] = new int[3];

		String[] sv = serverVersion.split("\\.");
		String[] lv = localVersion.split("\\.");

		if (sv.length != lv.length) {
			return false;
		}

		for (int i = 0; i < sv.length; i++) {
			if (sverArray.length <= i || isBlank(sv[i])) {
				break;
			}

			sverArray[i] = Integer.valueOf(sv[i]);
		}

		for (int i = 0; i < lv.length; i++) {
			if (lverArray.length <= i || isBlank(lv[i])) {
				break;
			}

			lverArray[i] = Integer.valueOf(lv[i]);
		}

		for (int i = 0; i < lverArray.length; i++) {
			if (lverArray[i] < sverArray[i]) {
				return true;
			}
			if (lverArray[i] > sverArray[i]) {
				return false;
			}
		}

		return false;
	}

	/**
	 * Returns false and leaves the clipboard untouched for blank content. On API 11+ with a
	 * non-Samsung manufacturer it uses the content ClipboardManager and ClipData. Otherwise it
	 * falls back to the legacy text ClipboardManager, which can only take plain text. A plain-text
	 * clip uses the content itself as its label.
	 */
	public static boolean copyToClipboard(Context context, ClipboardType type,
	                                      String content) {
		if (isBlank(content)) {
			return false;
		} else if (Build.VERSION.SDK_INT >= 11 && !Build.MANUFACTURER.toUpperCase().contains("SAMSUNG")) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = null;

			if (type == ClipboardType.Uri) {
				clip = ClipData.newUri(context.getContentResolver(), "URI", Uri.parse(content));
			} else {
				clip = ClipData.newPlainText(content, content);
			}

			clipboard.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(content);
		}

		return true;
	}

	/**
	 * Values of 1000 and above are shown in thousands with one decimal below 100K and none from
	 * 100K up. For 1234: 12.34 rounds to 12, and 12 / 10.0 gives "1.2K". For 12345: 123.45 rounds
	 * to 123, and long division by 10 gives "12K".
	 */
	public static String toBase1000WithKiloMark(int value) {
		if (value < 1000) {
			return String.valueOf(value);
		} else {
			double result = value / 100.0;
			if (result >= 100) {
				return String.valueOf(Math.round(result) / 10) + "K";
			} else {
				return String.valueOf(Math.round(result) / 10.0) + "K";
			}
		}
	}

	/**
	 * Switches to the K form from 980 and truncates instead of rounding. 980 gives 9 / 10.0, so
	 * "0.9K", and 1599 gives "1.5K".
	 */
	public static String toBase980WithKiloMark(int value) {
		if (value < 980) {
			return String.valueOf(value);
		} else {
			return String.valueOf((value / 100) / 10.0) + "K";
		}
	}

	/**
	 * Prints scale decimals only when the fractional part is at least 0.1. 2.5 with scale 2 gives
	 * "2.50", while 2.05 rounds to "2". String.format uses the default locale, so the decimal
	 * separator follows it.
	 */
	public static String toPrecisionWithTrailingZero(double value, int scale) {
		double decimal = value - Math.floor(value);
		if (decimal >= 0.1) {
			return String.format("%." + scale + "f", value);
		} else {
			return String.valueOf(Math.round(value));
		}
	}

	/**
	 * Groups thousands with the default locale's separator, so 1234567 becomes "1,234,567" in
	 * English locales.
	 */
	public static String toNumFormatComma(int value) {
		if (df == null) {
			df = new DecimalFormat("#,###");
		}

		return df.format(value);
	}

	/**
	 * size is a decimal byte count, and text that is not a number throws NumberFormatException.
	 * digitGroups is floor(log base 1024 of size), which picks the unit. For 1536: log ratio ≈
	 * 1.06, giving group 1, and 1536 / 1024 = 1.5, giving "1.5 KB".
	 */
	public String readableFileSize(String size) {
	    long sizelong = Long.parseLong(size);
		if (sizelong <= 0) {
			return "0";
		}
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(sizelong) / Math.log10(1024));
		DecimalFormat df = new DecimalFormat("#,##0.#");
		return df.format(sizelong / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	/**
	 * Produces a 15-character date and time stamp with an underscore between date and time. The
	 * default locale is used only if building the formatter with Locale.ROOT throws.
	 */
	public static String getTimestamp() {
		String date_str = "";
		try {
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
			date_str = sdf.format(date);
		} catch (RuntimeException e) {
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
			date_str = sdf.format(date);
		}
		return date_str;
	}

	/**
	 * The returned array has the same length and order as resIds, and each entry is resolved
	 * through toLocaled.
	 */
	public static CharSequence[] toLocaledArray(Context context, int[] resIds) {
		CharSequence[] strings = new CharSequence[resIds.length];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = StringUtil.toLocaled(context, resIds[i]);
		}
		return strings;
	}

	public static String toLocaled(Context context, int resId) {
		return context.getString(resId);
	}

	/**
	 * A space is appended so that a match at the very end still splits the text into two pieces. A
	 * single piece means there was no match, so the result is -1. Otherwise the length of the
	 * first piece is the index of the first match. "ab12cd" with "\\d+" splits into ["ab", "cd "],
	 * giving 2.
	 */
	public static int indexOfRegex(final String input, final String regex) {
		String[] splits;
		String myStr;

		myStr = input + " ";
		splits = myStr.split(regex);

		if ((splits == null) || (splits.length == 0) || (splits.length == 1)) {
			return -1;
		}

		return splits[0].length();

	}

	/**
	 * The split is only a check that some match exists. The position comes from scanning every
	 * match with a Matcher and keeping the last start. "a1b22" with "\\d+" gives 3.
	 */
	public static int lastIndexOfRegex(final String input, final String regex) {
		String[] splits;
		String myStr;

		myStr = input + " ";
		splits = myStr.split(regex);

		if ((splits == null) || (splits.length == 0) || (splits.length == 1)) {
			return -1;
		}

		// The start index of the last match.
		int last = -1;
		Matcher matcher = Pattern.compile(regex).matcher(input);
		while (matcher.find()) last = matcher.start();
		return last;

	}

	/**
	 * String.split drops trailing empty pieces, so "a\nb\n" counts as 2 lines. An empty string
	 * counts as 1.
	 */
	public static int CountLines(String input) {
		return input.split(NEW_LINE).length;
	}

	/**
	 * Narrow characters count as half a character using integer division. "ill" is 3 - 3/2 = 2,
	 * while "abc" stays 3.
	 */
	private static int textWidth(String str) {
		return str.length() - str.replaceAll(NON_THIN, EMPTY).length()/2;
	}

	/**
	 * The first search starts at index 1, so a line break at index 0 is never a cut point. For
	 * "a\nb\nc" with lineCnt 2, breaks are found at 1 and 3, and the result is "a\nb", without the
	 * final break.
	 */
	public static String EllipsizeByLine(String str, int lineCnt) {
		if (CountLines(str) <= lineCnt) {
			return str;
		}

		// cut at the lineCnt-th line feed found after the first character (or the last one found)
		int count = 0;
		int pos = 0;
		while (count < lineCnt) {
			int next = str.indexOf("\n", pos + 1);
			if (next == -1) {
				break;
			}
			count++;
			pos = next;
		}
		return str.substring(0, pos);
	}

	/**
	 * Works on the estimated width from textWidth. With no space at or before lineLen - 3, it cuts
	 * hard at lineLen - 3 characters, so lineLen below 3 makes substring throw. Otherwise it
	 * extends word by word while the prefix stays narrower than lineLen, then cuts at the last
	 * accepted space. For "abc def ghx" with lineLen 10: the space at 7 is found, the full string
	 * has width 11 ≥ 10, and the result is "abc def".
	 */
	public static String EllipsizeByString(String str, int lineLen) {
		if (textWidth(str) <= lineLen) {
			return str;
		} else {
			int index = str.lastIndexOf(' ', lineLen - 3);
			if (index < 0) {
				return str.substring(0, lineLen - 3);
			} else {
				int nextIndex = index;
				for (;;) {
					nextIndex = str.indexOf(' ', nextIndex + 1);
					if (nextIndex == -1) {
						nextIndex = str.length();
					}
					if (textWidth(str.substring(0, nextIndex)) >= lineLen) {
						return str.substring(0, index);
					}
					index = nextIndex;
				}
			}
		}
	}

	/**
	 * Reads lines with the platform default charset and joins them without line separators, so
	 * line breaks are dropped. On IOException the stack trace is printed and the text read so far
	 * is returned. Closing the reader also closes is.
	 */
	public static String getStringFromInputStream(InputStream is) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bufferedReader = null;

		try {

			bufferedReader = new BufferedReader(new InputStreamReader(is));


			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * String.replace wraps every literal occurrence in bold HTML tags, and an empty
	 * textToHighlight inserts tags between every character.
	 */
	public static String TextHighlighter(String source, String textToHighlight) {
		return source.replace(textToHighlight, "<b>" + textToHighlight + "</b>");
	}

	/**
	 * The result is d2 minus d1, positive when d2 is later. TimeUnit.convert truncates, so 90
	 * minutes in HOURS is 1.
	 */
	public static long getDateDiff(java.util.Date d1, java.util.Date d2, TimeUnit timeUnit) {
		long diffInMillisec = d2.getTime() - d1.getTime();
		return timeUnit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
	}

	/**
	 * A null date counts as now, and a future date counts as zero elapsed time. Times under a
	 * minute, hour or day use the framework plurals "abbrev_num_*_ago", looked up by name in the
	 * android package. Under a week uses day counts, and anything older uses a medium date in the
	 * configuration locale. A lookup that finds nothing returns id 0, which makes
	 * getQuantityString throw NotFoundException and falls back to the medium date. For 150000 ms
	 * elapsed, diff is 2 with the minutes plural.
	 */
	public static String toFriendlyDateTimeString(Context context, Date dateValue, String newText) {
		Date now = new Date();
		if (dateValue == null) {
			dateValue = new Date();
		}

		String str;
		long dateMillis = dateValue.getTime();
		long nowMillis = now.getTime();
		long dateDiff = dateValue.after(now) ? 0 : Math.abs(nowMillis - dateMillis);

		Resources res = context.getResources();
		long diff = 0;
		int quantityId = 0;
		if (dateDiff < MINUTE_IN_MILLIS) {
			diff = dateDiff / SECOND_IN_MILLIS;
			quantityId = res.getIdentifier("abbrev_num_seconds_ago", "plurals", "android");
		} else if (dateDiff < HOUR_IN_MILLIS) {
			diff = dateDiff / MINUTE_IN_MILLIS;
			quantityId = res.getIdentifier("abbrev_num_minutes_ago", "plurals", "android");
		} else if (dateDiff < DAY_IN_MILLIS) {
			diff = dateDiff / HOUR_IN_MILLIS;
			quantityId = res.getIdentifier("abbrev_num_hours_ago", "plurals", "android");
		} else if (dateDiff < WEEK_IN_MILLIS) {
			try {
				str = getRelativeDayString(context, dateMillis, nowMillis);
			} catch (Resources.NotFoundException e) {
				str = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale).format(dateValue);
			}
			return str;

		} else {
			str = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale).format(dateValue);
			return str;
		}
		// When exactly zero time has elapsed and newText is given, newText is returned unchanged
		// instead of the seconds string.
		if (dateDiff > 0 || isEmpty(newText)) {
			try {
				newText = String.format(res.getQuantityString(quantityId, (int)diff), diff);
			} catch (Resources.NotFoundException e) {
				str = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale).format(dateValue);
				return str;
			}
		}
		return newText;
	}

	/**
	 * Compares Julian day numbers, each in its own local offset, so the result counts calendar
	 * days rather than 24-hour periods: 23:00 one day against 01:00 the next gives 1. The
	 * "num_days_ago" plural comes from the app's own package.
	 */
	private static String getRelativeDayString(Context context, long whenDatetime, long compareDatetime) {
		Time when = new Time();
		when.set(whenDatetime);
		int whenDays = Time.getJulianDay(whenDatetime, when.gmtoff);
		Time compare = new Time();
		compare.set(compareDatetime);
		int compareDays = Time.getJulianDay(compareDatetime, compare.gmtoff);
		int diff = Math.abs(compareDays - whenDays);
		int quantityId = context.getResources().getIdentifier("num_days_ago", "plurals", context.getPackageName());
		return String.format(context.getResources().getQuantityString(quantityId, diff), diff);
	}

	// fullString를 스팬스트링으로 만들어서 highlightWord 부분만 하이라이트 처리한다 (부분만 색 또는 글씨 굵게하고 나머지는 기본색상와 폰트그대로 유지)

	public static Spannable makeHighlightSpannable(String fullString, String highlightWord, int baseColor, int highlightColor, boolean isBold) {
		if (baseColor == 0 && highlightColor == 0 && !isBold) {
			Spannable spanString = new SpannableString(fullString);
			return spanString;
		} else if (isEmpty(fullString)) {
			Spannable spanString = new SpannableString("");
			return spanString;
		} else {
			String hword = highlightWord;
			if (hword == null) {
				hword = "";
			}

			// With no highlight color, the word takes the base color, so it can still stand out
			// through bold alone.
			if (baseColor != 0 && highlightColor == 0) {
				highlightColor = baseColor;
			}

			Spannable spanString = new SpannableString(fullString);

			// When the word is absent, the base color and bold both apply to the whole text.
			if (!fullString.contains(hword)) {
				if (baseColor != 0) {
					spanString.setSpan(new ForegroundColorSpan(baseColor), 0,
						fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (isBold) {
					spanString.setSpan(new StyleSpan(Typeface.BOLD), 0,
						fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else {

				if (fullString.indexOf(hword) > 0 && baseColor != 0) {
					spanString.setSpan(new ForegroundColorSpan(baseColor), 0,
						fullString.indexOf(hword), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (highlightColor != 0) {
					spanString.setSpan(new ForegroundColorSpan(highlightColor), fullString.indexOf(hword),
						fullString.indexOf(hword) + hword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (isBold) {
					spanString.setSpan(new StyleSpan(Typeface.BOLD), fullString.indexOf(hword),
						fullString.indexOf(hword) + hword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (fullString.lastIndexOf(hword) + hword.length() < spanString.length() && baseColor != 0) {
					spanString.setSpan(new ForegroundColorSpan(baseColor), fullString.lastIndexOf(hword) + hword.length(),
						spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return spanString;
		}
	}

	// fullString를 스팬스트링으로 만들어서 highlightWord 부분만 하이라이트 처리한다 (나머지 부분에는 스팬을 적용하지 않는다)
	public static Spannable makeHighlightSpannable(String fullString, String highlightWord, int highlightColor, boolean isBold) {

		if(isEmpty(fullString)){

			Spannable spanString = new SpannableString("");

			return spanString;
		}else{
			String hword = highlightWord;
			if (hword == null) {
				hword = "";
			}


			Spannable spanString = new SpannableString(fullString);

			if (fullString.contains(hword)) {

				if (highlightColor != 0) {
					spanString.setSpan(new ForegroundColorSpan(highlightColor), fullString.indexOf(hword),
						fullString.indexOf(hword) + hword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (isBold) {
					spanString.setSpan(new StyleSpan(Typeface.BOLD), fullString.indexOf(hword),
						fullString.indexOf(hword) + hword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
			return spanString;
		}

	}

	@SuppressLint("SimpleDateFormat")
	public static String toISO8601String(final Date date) {
		String dateStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date);
		return dateStr.substring(0, 22) + ":" + dateStr.substring(22);
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String iso8601string) {
		Calendar calendar = GregorianCalendar.getInstance();
		// SimpleDateFormat's Z accepts "+0000" but not a literal "Z". The fraction is cut or padded
		// to three digits, so it is always read as milliseconds.
		String s = iso8601string.replace("Z", "+0000").replaceFirst("\\.(\\d+)", ".$100").replaceFirst("(\\.\\d{3})\\d*", "$1");
		Date d;
		try {

			// the pattern is chosen by the length of the input string
			if (iso8601string.length() == 20) {

				d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(s);

			} else if (iso8601string.length() == 22) {

				d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ").parse(s);

			} else if (iso8601string.length() == 23) {

				d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ").parse(s);

			} else {



				d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(s);

			}

		} catch (ParseException e) {

			return new Date();
		}

		// The round trip through Calendar returns the same instant as d.
		calendar.setTime(d);
		return calendar.getTime();
	}

	public static boolean isEmpty(String str) {
		return ((str == null) || (str.length() == 0));
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * True for null, "" or text made only of Character.isWhitespace characters, such as " \t".
	 */
	public static boolean isBlank(String str) {
		int strLen;

		if ((str == null) || ((strLen = str.length()) == 0)) {
			return true;
		}

		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * Two nulls count as equal, and null never equals a non-null string.
	 */
	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public static boolean equalsIgnoreCase(String str1, String str2) {
		return (str1 == null) ? (str2 == null) : str1.equalsIgnoreCase(str2);
	}

	public static String lowerCase(String str) {

		if (str == null) {
			return null;
		}

		return str.toLowerCase();
	}

	/**
	 * Slides a case-insensitive window over str. An empty searchStr matches at index 0, and a
	 * searchStr longer than str leaves max negative, so the result is false.
	 */
	public static boolean containsIgnoreCase(String str, String searchStr) {
		if (str == null || searchStr == null) {
			return false;
		}

		int len = searchStr.length();
		int max = str.length() - len;

		for (int i = 0; i <= max; i++) {
			if (str.regionMatches(true, i, searchStr, 0, len)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Joins the arguments with no separator.
	 */
	public static <T> String join(T...elements) {
		return join(elements, null);
	}

	public static String join(Object[] array, String separator) {
		if (array == null) {
			return null;
		}

		return join(array, separator, 0, array.length);
	}

	/**
	 * endIndex is exclusive. Null elements add nothing, but their separators remain, so ["a",
	 * null, "c"] with "," gives "a,,c". An empty or reversed range gives "".
	 */
	public static String join(Object[] array, String separator, int startIndex, int endIndex) {
		if (array == null) {
			return null;
		}

		if (separator == null) {
			separator = "";
		}

		// initial capacity assumes roughly 16 characters per item
		int noOfItems = (endIndex - startIndex);

		if (noOfItems <= 0) {
			return "";
		}

		StringBuilder result = new StringBuilder(noOfItems * 16);

		for (int i = startIndex; i < endIndex; i++) {
			if (i > startIndex) {
				result.append(separator);
			}

			if (array[i] != null) {
				result.append(array[i]);
			}
		}

		return result.toString();
	}

	/**
	 * Copies the items into a list so the array join can be reused.
	 */
	public static String join(Iterable<?> iterable, String separator) {
		if (iterable == null) {
			return null;
		}

		List<Object> items = new ArrayList<Object>();
		for (Object item : iterable) {
			items.add(item);
		}

		return join(items.toArray(), separator);
	}
	
	/**
	 * Accepts an optional minus, digits and an optional fraction. "1." and ".5" fail, and a null
	 * str throws NullPointerException.
	 */
	public static boolean isNumeric(String str){

		return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
	}
}
