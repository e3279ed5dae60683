/*
 * Mutable holder for an external-provider login request: an access token, a culture enum, a login
 * provider enum and an optional return URL, all read and replaced through plain getters and
 * setters.
 */
package com.fendevo.account.model;

import com.fendevo.account.EnumType;

public class ExternalLoginInputModel {
    private String accessToken;
    private EnumType.Culture culture;
    private EnumType.LoginProvider loginProvider;
    /**
     * The constructor does not set this, so it stays null until setReturnUrl is called.
     */
    private String returnUrl;

    /**
     * Stores the three arguments exactly as given, with no null or blank checks.
     */
    public ExternalLoginInputModel(String accessToken, EnumType.Culture culture, EnumType.LoginProvider loginProvider){
        this.accessToken = accessToken;
        this.culture = culture;
        this.loginProvider = loginProvider;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EnumType.Culture getCulture() {
        return culture;
    }

    public void setCulture(EnumType.Culture culture) {
        this.culture = culture;
    }

    public EnumType.LoginProvider getLoginProvider() {
        return loginProvider;
    }

    public void setLoginProvider(EnumType.LoginProvider loginProvider) {
        this.loginProvider = loginProvider;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
