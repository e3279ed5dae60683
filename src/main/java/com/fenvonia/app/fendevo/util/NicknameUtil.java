/*
 * Checks and cleans user nicknames: validation rejects quotes, backslash, tab, line breaks,
 * blocked words and leading or trailing spaces, while cleaning trims, strips those same characters
 * and removes blocked words through ContentUtil.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;

import com.fenvonia.api.api.util.ContentUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fendevo.library.util.StringUtil;

public class NicknameUtil {

    public static boolean isValidNickname(Context context, String nickname) {
        if (StringUtil.isNullorEmpty(nickname)) {
            return false;
        }
        // 유니코드 문자만 입력하도록, 쿼테이션 및 특수 슬래시만 제외
        String regex = "([^'\"\n\r\t\\\\]+)";
        // matches() requires the whole string to fit, so a single forbidden character anywhere
        // fails the check.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(nickname);
        boolean isWordMatch = matcher.matches();

        return isWordMatch
                && !ContentUtil.isContainBlockedWord(context, nickname)
                && !nickname.startsWith(" ")
                && !nickname.endsWith(" ");
    }

    public static String getValidNickname(Context context, String nickname) {
        try {
            if (!StringUtil.isNullorEmpty(nickname)) {
                StringBuilder builder = new StringBuilder();
                char[] chars = nickname.trim().toCharArray();
                for (char c : chars) {
                    builder.append(sanitizeChar(c));
                }
                // Example: " a"b " trims to a"b, sanitizes to ab, and then any blocked words are
                // replaced with nothing.
                nickname = ContentUtil.replaceBlockedWord(context, builder.toString(), "");
            }
        } catch (Exception e) {
            // ignore
        }

        // Null or empty input, or any exception, returns the input unchanged, because nickname is
        // reassigned only after the replacement succeeds.
        return nickname;
    }

    /**
     * 문자 중 쿼테이션(' ")나 탭, 개행 등 특수문자는 제거
     */
    private static String sanitizeChar(char ch) {
        // The same six characters the validation regex excludes; each input character is compared
        // against all of them.
        char[] specialChars = new char[]{'\'', '\"', '\\', '\n', '\r', '\t'};
        for (char c : specialChars) {
            if (ch == c) {
                return "";
            }
        }
        return String.valueOf(ch);
    }

}
