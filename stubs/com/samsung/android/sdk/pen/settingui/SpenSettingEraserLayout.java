/*
 * Stand-in for the Samsung Pen SDK's eraser setting panel (not served by any registry): keeps the eraser setting and
 * hands it to the canvas view. It starts hidden; without the SDK it has no controls of its own, so its "clear all"
 * listener is only kept.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;

public class SpenSettingEraserLayout extends FrameLayout {

    public interface EventListener {
        void onClearAll();
    }

    private SpenSettingEraserInfo info = new SpenSettingEraserInfo();
    private SpenSettingViewInterface canvasView;
    private EventListener eraserListener;
    private int viewMode;

    public SpenSettingEraserLayout(Context context, String customImagePath, ViewGroup relativeLayout) {
        super(context);
        setVisibility(GONE);
    }

    public void setCanvasView(SpenSettingViewInterface canvasView) {
        this.canvasView = canvasView;
    }

    public void setEraserListener(EventListener listener) {
        this.eraserListener = listener;
    }

    public SpenSettingEraserInfo getInfo() {
        return info;
    }

    public void setInfo(SpenSettingEraserInfo info) {
        this.info = info;
        if (canvasView != null) {
            canvasView.setEraserSettingInfo(info);
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void close() {
        canvasView = null;
        eraserListener = null;
    }
}
