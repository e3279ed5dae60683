/*
 * Shows a pooled image loaded from a URL, stretched over the whole view at a fixed height-to-width
 * ratio. setImage fixes the ratio before attaching the source, and drawCore scales the bitmap into
 * the view bounds without clipping.
 */
package com.fenvonia.app.studyroom2.framework.cache.image.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromURL;
import com.fenvonia.app.studyroom2.framework.cache.image.SRBmp;

public class SRImageDefault extends SRImageBase {
    public SRImageDefault(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    public void setImage(ImagePool iPool,String url, StudyRoomEnums.ImageQuality sz, float hByW){
        this.fixHbyW(hByW);
        this.setImageInterface(iPool, new ImageSourceFromURL(this, url, sz));
    }

    /**
     * Reused on every draw so that drawing allocates no new rectangle.
     */
    private RectF drawRect = new RectF();
    @Override
    protected void drawCore(Canvas canvas, SRBmp bmp) {
        // Covers the full view size, so a bitmap whose ratio differs from hByW is stretched rather
        // than cropped.
        drawRect.set(0, 0, getWidth(), getHeight());
        bmp.draw(canvas, null, drawRect);
    }
}
