/*
 * Stand-in for the Samsung Pen SDK's SpenSettingViewInterface (not served by any registry): the canvas a setting panel
 * applies its pen and eraser settings to.
 */
package com.samsung.android.sdk.pen;

public interface SpenSettingViewInterface {

    void setPenSettingInfo(SpenSettingPenInfo info);

    void setEraserSettingInfo(SpenSettingEraserInfo info);
}
