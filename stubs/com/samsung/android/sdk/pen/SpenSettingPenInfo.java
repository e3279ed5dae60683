/*
 * Stand-in for the Samsung Pen SDK's SpenSettingPenInfo (not served by any registry): the pen (its class name), size,
 * colour, curve smoothing and advanced setting.
 */
package com.samsung.android.sdk.pen;

import android.graphics.Color;

public class SpenSettingPenInfo {

    public String name = "com.samsung.android.sdk.pen.pen.preload.Pencil";
    public float size = 10f;
    public int color = Color.BLACK;
    public boolean isCurvable = true;
    public String advancedSetting = "";
}
