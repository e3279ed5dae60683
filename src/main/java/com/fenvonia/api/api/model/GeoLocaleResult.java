/*
 * Maps the country code, which Gson fills from country_code, to one of the FendevoLocale values.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoLocaleResult implements Serializable {
    @SerializedName("country_code")
    private String countryCode;

    /**
     * A null code gives None, and KR, JP, CN and TW map to their own locales. Any other code gives
     * enUS, including "US", an empty string and "kr", because the match is case-sensitive.
     */
    public CubeEnums.FendevoLocale getCountryCode() {
        CubeEnums.FendevoLocale locale;
        if (countryCode == null)
            return CubeEnums.FendevoLocale.None;

        switch (countryCode) {
            case "KR":
                locale = CubeEnums.FendevoLocale.koKR;
                break;
            case "JP":
                locale = CubeEnums.FendevoLocale.jaJP;
                break;
            case "CN":
                locale = CubeEnums.FendevoLocale.zhCN;
                break;
            case "TW":
                locale = CubeEnums.FendevoLocale.zhTW;
                break;
            default:
                locale = CubeEnums.FendevoLocale.enUS;
                break;
        }

        return locale;
    }
}
