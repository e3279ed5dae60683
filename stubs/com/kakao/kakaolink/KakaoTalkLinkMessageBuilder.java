/*
 * Stand-in for the Kakao link SDK's message builder (not served by any registry): collects the image, text and app
 * button of a KakaoTalk link message.
 */
package com.kakao.kakaolink;

import java.util.ArrayList;
import java.util.List;

public class KakaoTalkLinkMessageBuilder {

    private final List<String> parts = new ArrayList<>();

    KakaoTalkLinkMessageBuilder() {
    }

    public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
        if (src == null) {
            throw new KakaoParameterException("image src is null");
        }
        parts.add("image " + src + " " + width + "x" + height);
        return this;
    }

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        if (text == null) {
            throw new KakaoParameterException("text is null");
        }
        parts.add("text " + text);
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String text, AppAction appAction) throws KakaoParameterException {
        if (text == null || appAction == null) {
            throw new KakaoParameterException("app button text or action is null");
        }
        parts.add("button " + text + " " + appAction);
        return this;
    }

    @Override
    public String toString() {
        return parts.toString();
    }
}
