/*
 * Stand-in for the Samsung Pen SDK's SpenSettingPenInfo (not served by any registry): the pen's size and colour.
 */
package com.samsung.android.sdk.pen;

public class SpenSettingPenInfo {

    public float size = 10f;
    public int color = 0xFF000000;
}
