/*
 * Stand-in for the Samsung Pen SDK's SpenSettingPenInfo (not served by any registry): the pen (its class name), size,
 * colour, curve smoothing and advanced setting.
 */
package com.samsung.android.sdk.pen;

public class SpenSettingPenInfo {

    public String name = "com.samsung.android.sdk.pen.pen.preload.Pencil";
    public float size = 10f;
    public int color = 0xFF000000;
    public boolean isCurvable = true;
    public String advancedSetting = "";
}
