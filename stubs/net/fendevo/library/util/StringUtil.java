/*
 * Replacement for the absent library net.fendevo.library (not served by any registry): the string helper its
 * callers use, written from those callers.
 */
package net.fendevo.library.util;

public class StringUtil {

    /** True when the text is null or has no characters. */
    public static boolean isNullorEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
