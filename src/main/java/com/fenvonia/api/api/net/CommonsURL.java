/*
 * Holds three fixed short-link strings as public constants for use elsewhere.
 */
package com.fenvonia.api.api.net;

public class CommonsURL {
    public static final String 바풀스토어 = "https://goo.gl/M4Z0LQ";
    public static final String 바풀리워드 = "https://goo.gl/5QAbeY";
    public static final String 명예의전당 = "https://goo.gl/o6cbgl";
}
