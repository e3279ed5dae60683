/*
 * Groups the SDK's enumerations as nested types: supported cultures, external login providers, and
 * the HTTP methods requests may use.
 */
package com.fendevo.account;

/**
 * The enumerations of the account SDK. Cultures follow the app's locales and login providers the external logins
 * the app offers (Facebook, Naver).
 */
public class EnumType {

    public enum Culture {
        koKR,
        enUS,
        jaJP,
        zhCN,
        zhTW
    }

    public enum LoginProvider {
        Facebook,
        Naver
    }

    public enum HttpMethod {
        POST
    }
}
