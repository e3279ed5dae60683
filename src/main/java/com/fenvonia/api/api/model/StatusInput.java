/*
 * Status request settings, defaulting to the enUS locale and the Android platform.
 */
package com.fenvonia.api.api.model;

public class StatusInput {

    public String name;
    public CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.enUS;
    public CubeEnums.Platform platform = CubeEnums.Platform.Android;

}
