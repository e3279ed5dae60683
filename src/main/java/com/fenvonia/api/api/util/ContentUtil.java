/*
 * Masks or detects blocked words by walking a fixed word array in order, so with the array empty
 * every text comes back as given and isContainBlockedWord returns false. No method reads its
 * Context parameter. A null text gives null from both replace methods and false from the check.
 */
package com.fenvonia.api.api.util;

import android.content.Context;

/**
 * Filters blocked words out of the text users post. No file of the app holds the blocked-word list, so the list
 * is empty: no word is blocked and texts pass unchanged.
 */
public class ContentUtil {

    /** The blocked words; none are known. */
    private static final String[] BLOCKED_WORDS = {};

    /** The text with each blocked word replaced by as many '*' as it has characters. */
    public static String replaceBlockedWord(Context context, String text) {
        if (text == null) return null;
        String result = text;
        for (String word : BLOCKED_WORDS) {
            // The mask is word.length() NUL characters turned into '*', so a four-character word
            // becomes "****". Each replacement works on the previous result, so masks from earlier
            // words stay in place.
            result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return result;
    }

    /** The text with each blocked word replaced by the replacement. */
    public static String replaceBlockedWord(Context context, String text, String replacement) {
        if (text == null) return null;
        String result = text;
        for (String word : BLOCKED_WORDS) {
            result = result.replace(word, replacement);
        }
        return result;
    }

    public static boolean isContainBlockedWord(Context context, String text) {
        if (text == null) return false;
        for (String word : BLOCKED_WORDS) {
            if (text.contains(word)) return true;
        }
        return false;
    }
}
