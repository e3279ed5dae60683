/*
 * Stand-in for the Samsung Pen SDK's SpenObjectStroke (not served by any registry): a pen stroke and the pen settings
 * it was drawn with.
 */
package com.samsung.android.sdk.pen.document;

public class SpenObjectStroke extends SpenObjectBase {

    private String penName;
    private int color;
    private float penSize;
    private boolean curveEnabled;
    private String advancedPenSetting;
    private int toolType;

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPenSize(float penSize) {
        this.penSize = penSize;
    }

    public void setCurveEnabled(boolean curveEnabled) {
        this.curveEnabled = curveEnabled;
    }

    public void setAdvancedPenSetting(String advancedPenSetting) {
        this.advancedPenSetting = advancedPenSetting;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    @Override
    public String toString() {
        return penName + " " + Integer.toHexString(color) + " " + penSize + (curveEnabled ? " curved " : " ")
                + advancedPenSetting + " tool " + toolType;
    }
}
