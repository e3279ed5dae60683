/*
 * Stand-in for the Kakao link SDK (com.kakao.sdk kakaolink, not served by any registry): builds the message, and
 * sending it reports that KakaoTalk is not installed, as there is no KakaoTalk here to hand it to.
 */
package com.kakao.kakaolink;

import android.content.Context;

public class KakaoLink {

    private KakaoLink() {
    }

    public static KakaoLink getKakaoLink(Context context) throws KakaoParameterException {
        if (context == null) {
            throw new KakaoParameterException("context is null");
        }
        return new KakaoLink();
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder();
    }

    public void sendMessage(KakaoTalkLinkMessageBuilder builder, Context context) throws KakaoParameterException {
        throw new KakaoParameterException("KakaoTalk is not installed");
    }
}
