/*
 * Stand-in for the Samsung Pen SDK's SpenSettingRemoverInfo (not served by any registry): the stroke remover's type.
 */
package com.samsung.android.sdk.pen;

public class SpenSettingRemoverInfo {

    public int type = 0;
}
