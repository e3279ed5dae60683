/*
 * Null-or-blank check that also counts the word null, in any letter case and with surrounding
 * spaces, as empty; for example " NULL " gives true.
 */
package com.fendevo.account.util;

public class StringUtil {
    public static boolean isNullorEmpty(String text) {
        boolean isNullorEmpty = true;
        try {
            isNullorEmpty = text == null || text.length() == 0
                    || text.trim().length() == 0
                    || text.trim().toLowerCase().equals("null");
        } catch (Exception e) {
        }
        return isNullorEmpty;
    }
}
