/*
 * Maps locales both ways between the JVM's default Locale and the five concrete FendevoLocale
 * values. getDefaultLocale matches on the language code alone, except for Chinese, where the
 * country or the script picks the variant. toLocale builds a fixed language and country pair, and
 * falls back to the device locale for null or any value it does not list, such as None.
 */
package com.fenvonia.api.api.util;

import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;

import java.util.Locale;

/**
 * Converts between the device's java.util.Locale and the API's FendevoLocale.
 */
public class LocaleUtil {

    /**
     * The FendevoLocale of the device's language (Korean, English, Japanese, Chinese: Traditional for Taiwan, Hong
     * Kong and Macau, else Simplified), or the fallback for any other language.
     */
    public static FendevoLocale getDefaultLocale(FendevoLocale fallback) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("ko".equals(language)) return FendevoLocale.koKR;
        if ("en".equals(language)) return FendevoLocale.enUS;
        if ("ja".equals(language)) return FendevoLocale.jaJP;
        // Chinese is split by region or script: zh_HK or a zh-Hant locale gives zhTW, while zh_CN,
        // zh_SG or a bare zh gives zhCN.
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(locale.getScript())) {
                return FendevoLocale.zhTW;
            }
            return FendevoLocale.zhCN;
        }
        return fallback;
    }

    /** The java.util.Locale of a FendevoLocale (koKR gives ko_KR); None gives the device's locale. */
    public static Locale toLocale(FendevoLocale locale) {
        if (locale == null) return Locale.getDefault();
        switch (locale) {
            case koKR:
                return new Locale("ko", "KR");
            case enUS:
                return new Locale("en", "US");
            case jaJP:
                return new Locale("ja", "JP");
            case zhCN:
                return new Locale("zh", "CN");
            case zhTW:
                return new Locale("zh", "TW");
            default:
                return Locale.getDefault();
        }
    }
}
