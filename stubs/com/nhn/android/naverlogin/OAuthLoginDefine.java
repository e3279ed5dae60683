/*
 * Stand-in for the Naver login SDK's OAuthLoginDefine (not served by any registry): its switch for the SDK's
 * developer logging.
 */
package com.nhn.android.naverlogin;

public class OAuthLoginDefine {

    public static boolean DEVELOPER_VERSION = false;
}
