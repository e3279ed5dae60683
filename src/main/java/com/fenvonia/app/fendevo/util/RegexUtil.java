/*
 * Holds regex checks for email addresses, Korean mobile numbers and digit strings, plus a helper
 * that rewrites email domains whose first letters match a known mail provider but whose spelling
 * differs.
 */
package com.fenvonia.app.fendevo.util;

import java.util.regex.Pattern;

import net.fendevo.library.util.StringUtil;

public class RegexUtil {
    /**
     * Accepts a local part of 1 to 256 allowed characters, a single @, then dot-separated labels
     * of 1 to 63 letters, digits or hyphens, each starting and ending with a letter or digit.
     */
    public static final Pattern EMAIL_ADDRESS
            = Pattern.compile(
            "^[a-zA-Z0-9.!#$%&*+/=?^_`{|}~-]{1,256}@" +
                    "[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?" +
                    "(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}" +
                    "[a-zA-Z0-9])?)*$");

    public static final Pattern SMART_PHONE
            = Pattern.compile("^01(?:0|1|[6-9])+(?:\\d{3,4})+(?:\\d{4})$");

    public static boolean isKoreaPhoneNumber(String phoneNumber) {
        boolean result = false;
        // Input longer than 11 characters fails before the regex runs; the pattern needs a leading
        // 01, then a digit of 0, 1 or 6 to 9, then only digits, for example 01012345678.
        if (phoneNumber != null && phoneNumber.length() <= 11) {
            result = SMART_PHONE.matcher(phoneNumber)
                    .matches();
        }

        return result;
    }

    public static boolean isOnlyNumbers(String s, int min, int max) throws IllegalArgumentException {
        // The bounds go straight into the pattern: (1234, 4, 6) builds ^[0-9]{4,6}$, which
        // matches.
        if (min > max)
            throw new IllegalArgumentException("min cannot be bigger than max");

        boolean result = false;
        // Null input and any string starting with 0 return false without a regex check.
        if (s == null || s.startsWith("0")) {

        } else {
            // Only a non-null s reaches matcher() here.
            result = Pattern.compile("^[0-9]{" + min + "," + max + "}$")
                    .matcher(s)
                    .matches();
        }

        return result;
    }

    /**
     * 밥풀아이디로 수신할 수 있는 이메일들 검사
     *
     * @param fendevoId 이메일 형식의 아이디
     * @return 도메인을 교정한 이메일, 교정할 필요가 없으면 빈 문자열
     */
    public static String checkRegisteredFendevoId(String fendevoId) {
        String requestEmail = "";
        if (!StringUtil.isNullorEmpty(fendevoId) && RegexUtil.EMAIL_ADDRESS.matcher(fendevoId).matches()) {
            // A matching address contains exactly one @, so split returns the local part and the
            // domain.
            String[] parts = fendevoId.split("@");

            if (parts.length >= 2) {
                String path = parts[1];
                if (path.toLowerCase().startsWith("g")) {
                    if (!path.equals("gmail.com")) {
                        // 패스는 gmail.com로만 사용할 수 있음
                        // error
                        requestEmail = parts[0] + "@gmail.com";
                    }
                } else if (path.toLowerCase().startsWith("n")) {
                    if (!path.equals("naver.com")) {
                        // 패스는 naver.com로만 사용할 수 있음
                        // error
                        requestEmail = parts[0] + "@naver.com";
                    }
                } else if (path.toLowerCase().startsWith("d")) {
                    // error
                    if (!path.equals("daum.net")) {
                        // 패스는 daum.net로만 사용할 수 있음
                        requestEmail = parts[0] + "@" + "daum" + ".net";
                    }
                } else if (path.toLowerCase().startsWith("ha")) {
                    if (!path.equals("hanmail.net")) {
                        // 패스는 hanmail.net로만 사용할 수 있음
                        requestEmail = parts[0] + "@" + "hanmail" + ".net";
                    }
                } else if (path.toLowerCase().startsWith("ho")) {
                    if (!path.equals("hotmail.net")) {
                        // 패스는 hotmail.net로만 사용할 수 있음
                        requestEmail = parts[0] + "@" + "hotmail" + ".net";
                    }
                }
            }
        } else {
            requestEmail = "";
        }
        // Empty when the input is null, empty, not an email, already correct, or starts with none
        // of the letters checked.
        return requestEmail;
    }
}
