/*
 * Stand-in for the Naver login SDK's OAuthErrorCode (not served by any registry): why the last sign-in failed.
 */
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
    NONE,
    CLIENT_ERROR_NO_CLIENTID
}
