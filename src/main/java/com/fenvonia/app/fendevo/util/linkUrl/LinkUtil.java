package com.fenvonia.app.fendevo.util.linkUrl;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtil {
    public static void addLink(TextView txt){
        if (txt == null)
            return;

            // fendevo:// 형식의 앱 내부 링크 (영문, 숫자, 한글 경로 허용)
            Pattern pattern = Pattern.compile("bapul://([A-Za-z0-9_/&=?[ㄱ-ㅎㅏ-ㅣ가-힣]]+)");

            Linkify.TransformFilter filter = LinkUtil::getFirstGroup;
            Linkify.addLinks(txt, Linkify.WEB_URLS);

            Linkify.addLinks(txt, pattern, "fendevo://", null, filter);
    }
    /**
     * Linkify appends this return value to the scheme prefix; if group 1 can't be read, the
     * exception is swallowed and the link becomes the bare prefix.
     */
    public static String getFirstGroup(Matcher m, String preprocessed) {
        String firstGroup = "";
        try {
            firstGroup = m.group(1);
        } catch (Exception e) {
            // ignore
        }
        return firstGroup;
    }
}
