/*
 * Shows a pooled image, from either a Uri or a URL string, clipped to a rounded rectangle with
 * configurable corner radii. The setImage overloads hand SRImageBase an image source bound to this
 * view, and drawCore draws each bitmap through drawClipRoundRect with the stored radii,
 * WrapType.Fill and centre alignment.
 */
package com.fenvonia.app.studyroom2.framework.cache.image.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromURL;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromUri;
import com.fenvonia.app.studyroom2.framework.cache.image.SRBmp;

public class SRImageBoxClip extends SRImageBase {
    public SRImageBoxClip(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Stays null until a setRound overload runs, and that null is then passed on unchanged at draw
     * time.
     */
    private float[] mRaddi = null;
    public void setRound(float round){
        this.setRound(round, round, round, round);
    }
    public void setRound(float LT,float RT,float LB,float RB){
        // Each corner's value is written twice, once as its x radius and once as its y radius, so
        // setRound(8) yields eight 8s.
        mRaddi = new float[]{LT,LT, RT,RT, LB,LB, RB,RB};
        invalidate();
    }

    public void setImage(ImagePool iPool, Uri uri, StudyRoomEnums.ImageQuality sz){
        super.setImageInterface(iPool,new ImageSourceFromUri(this, uri, sz));
    }
    public void setImage(ImagePool iPool,String url, StudyRoomEnums.ImageQuality sz){
        super.setImageInterface(iPool,new ImageSourceFromURL(this, url, sz));
    }

    @Override
    protected void drawCore(Canvas canvas, SRBmp bmp) {
        drawClipRoundRect(canvas, bmp, mRaddi, WrapType.Fill, Align.Center);
    }
}
