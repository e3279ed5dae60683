/*
 * Stand-in for the Kakao link SDK's app action info (not served by any registry): the platform and the parameters
 * the app is opened (or installed) with.
 */
package com.kakao.kakaolink;

public final class AppActionInfo {

    private final String os;
    private final String executeParam;
    private final String marketParam;

    AppActionInfo(String os, String executeParam, String marketParam) {
        this.os = os;
        this.executeParam = executeParam;
        this.marketParam = marketParam;
    }

    @Override
    public String toString() {
        return os + "{execute=" + executeParam + ", market=" + marketParam + "}";
    }
}
