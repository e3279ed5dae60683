/*
 * Stand-in for the Samsung Pen SDK's SpenSurfaceView (not served by any registry): the view a page is shown and drawn
 * on. Without the Pen SDK it keeps the page, the settings and the action of each tool type, and draws the page; pen
 * strokes are not drawn (Spen.initialize fails first, so the app never gets here).
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseIntArray;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

public class SpenSurfaceView extends View implements SpenSettingViewInterface {

    public static final int TOOL_SPEN = 2;
    public static final int ACTION_NONE = 0;
    public static final int ACTION_STROKE = 2;
    public static final int ACTION_ERASER = 3;

    private final SparseIntArray toolActions = new SparseIntArray();
    private SpenPageDoc pageDoc;
    private SpenSettingPenInfo penSettingInfo = new SpenSettingPenInfo();
    private SpenSettingEraserInfo eraserSettingInfo = new SpenSettingEraserInfo();
    private SpenFlickListener flickListener;
    private SpenColorPickerListener colorPickerListener;
    private SpenPageEffectListener pageEffectListener;
    private boolean zoomable = true;

    public SpenSurfaceView(Context context) {
        super(context);
    }

    public void setPageDoc(SpenPageDoc pageDoc, boolean update) {
        this.pageDoc = pageDoc;
        if (update) {
            invalidate();
        }
    }

    /** Shows the page with a page-turn in the given direction; the effect ends at once. */
    public void setPageDoc(SpenPageDoc pageDoc, int direction, int effect, int duration) {
        this.pageDoc = pageDoc;
        invalidate();
        if (pageEffectListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (pageEffectListener != null) {
                        pageEffectListener.onFinish();
                    }
                }
            });
        }
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    /**
     * Always 1 in this stub, unlike the Pen SDK's surface, which gives its current zoom.
     */
    public float getZoomRatio() {
        return 1f;
    }

    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        penSettingInfo = info;
    }

    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        eraserSettingInfo = info;
    }

    /**
     * Kept but never called in this stub, unlike the Pen SDK's surface, which calls it on a flick.
     */
    public void setFlickListener(SpenFlickListener listener) {
        flickListener = listener;
    }

    /**
     * Kept but never called here, unlike the Pen SDK, which calls it when a colour is picked.
     */
    public void setColorPickerListener(SpenColorPickerListener listener) {
        colorPickerListener = listener;
    }

    public void setPageEffectListener(SpenPageEffectListener listener) {
        pageEffectListener = listener;
    }

    public void setToolTypeAction(int toolType, int action) {
        toolActions.put(toolType, action);
    }

    public int getToolTypeAction(int toolType) {
        return toolActions.get(toolType, ACTION_NONE);
    }

    public void closeControl() {
        invalidate();
    }

    public void update() {
        invalidate();
    }

    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] infos) {
        invalidate();
    }

    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] infos) {
        invalidate();
    }

    public void close() {
        pageDoc = null;
        flickListener = null;
        colorPickerListener = null;
        pageEffectListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageDoc != null && pageDoc.isValid() && getWidth() > 0) {
            Bitmap page = pageDoc.render(1f);
            canvas.drawBitmap(page, 0, 0, null);
            page.recycle();
        }
    }
}
