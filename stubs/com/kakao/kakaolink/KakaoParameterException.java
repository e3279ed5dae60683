/*
 * Stand-in for the Kakao link SDK's KakaoParameterException (not served by any registry): a link that can't be made
 * or sent.
 */
package com.kakao.kakaolink;

public class KakaoParameterException extends Exception {

    public KakaoParameterException(String message) {
        super(message);
    }
}
