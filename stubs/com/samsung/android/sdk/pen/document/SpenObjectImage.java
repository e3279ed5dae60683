/*
 * Stand-in for the Samsung Pen SDK's SpenObjectImage (not served by any registry): an image placed on a page in a
 * rectangle.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class SpenObjectImage extends SpenObjectBase {

    Bitmap image;
    final RectF rect = new RectF();
    private boolean selectable = true;

    public SpenObjectImage() {
    }

    /** Keeps a copy, as the caller may recycle its bitmap. */
    public void setImage(Bitmap bitmap) {
        image = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void setRect(RectF rect, boolean regulate) {
        this.rect.set(rect);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
