/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: the media types they put on requests.
 */
package com.danielpark.httpconnection.type;

public class ContentType {

    public static String getApplicationJson() {
        return "application/json";
    }

    public static String getApplicationOctetStream() {
        return "application/octet-stream";
    }

    public static String getApplicationXWwwFormUrlencoded() {
        return "application/x-www-form-urlencoded";
    }

    public static String getTextPlain() {
        return "text/plain";
    }
}
