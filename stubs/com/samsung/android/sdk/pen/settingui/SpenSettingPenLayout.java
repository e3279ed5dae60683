/*
 * Stand-in for the Samsung Pen SDK's pen setting panel (not served by any registry): keeps the pen setting and hands
 * it to the canvas view. It starts hidden; without the SDK it has no controls of its own.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;

public class SpenSettingPenLayout extends FrameLayout {

    private SpenSettingPenInfo info = new SpenSettingPenInfo();
    private SpenSettingViewInterface canvasView;
    private int viewMode;

    public SpenSettingPenLayout(Context context, String customImagePath, ViewGroup relativeLayout) {
        super(context);
        setVisibility(GONE);
    }

    public void setCanvasView(SpenSettingViewInterface canvasView) {
        this.canvasView = canvasView;
    }

    public SpenSettingPenInfo getInfo() {
        return info;
    }

    public void setInfo(SpenSettingPenInfo info) {
        this.info = info;
        if (canvasView != null) {
            canvasView.setPenSettingInfo(info);
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void close() {
        canvasView = null;
    }
}
