/*
 * Turns a raw response body into a JSON object, a JSON array or a plain string. The bytes are
 * decoded as UTF-8 with any leading byte order mark removed, then trimmed. Text wrapped in braces
 * or brackets goes through JSONTokener, a quoted string loses its outer quotes, and anything else
 * comes back as the trimmed text itself.
 */
package com.fendevo.account.util.parser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONTokener;

public class JSONParser {
    /**
     * Returns null for a null array; text wrapped in braces or brackets that is not valid JSON
     * throws JSONException.
     */
    public static Object parseResponse(byte[] response) throws JSONException {
        Object jsonResponseValue = null;
        Object parsedResponse = null;
        if (response != null) {

            String json = decodeBytes(response, "UTF-8");

            if (json != null) {
                json = json.trim();

                if ((json.startsWith("{") && json.endsWith("}")) ||
                        (json.startsWith("[") && json.endsWith("]"))) {
                    jsonResponseValue = new JSONTokener(json).nextValue();
                } else if (json.startsWith("\"") && json.endsWith("\"")) {
                    // For example, the body "ok" with its quotes comes back as ok.
                    jsonResponseValue = json.substring(1, json.length() - 1);

                }
            }
            // This is the fallback when no shape matched: a body such as true or 42 comes back as
            // a String, not as a Boolean or a number.
            parsedResponse = json;
            if (jsonResponseValue != null) {
                parsedResponse = jsonResponseValue;
            }
        }
        return parsedResponse;
    }

    private static String decodeBytes(byte[] bytes, String charsetName) {
        String str = null;
        try {
            str = bytes == null ? null : new String(bytes, charsetName);
            // strip a leading byte order mark
            if (str != null && str.startsWith("\ufeff")) {
                str = str.substring(1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
