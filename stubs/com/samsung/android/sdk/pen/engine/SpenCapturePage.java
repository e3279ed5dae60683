/*
 * Stand-in for the Samsung Pen SDK's SpenCapturePage (not served by any registry): draws a page to a bitmap.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

public class SpenCapturePage {

    private SpenPageDoc pageDoc;

    public SpenCapturePage(Context context) {
    }

    public void setPageDoc(SpenPageDoc pageDoc) {
        this.pageDoc = pageDoc;
    }

    /** The page drawn at the given scale, or null without a page. */
    public Bitmap capturePage(float ratio) {
        return pageDoc == null ? null : pageDoc.render(ratio);
    }

    public void close() {
        pageDoc = null;
    }
}
