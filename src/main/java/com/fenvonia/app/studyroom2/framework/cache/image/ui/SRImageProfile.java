/*
 * Shows a square, oval-clipped profile image with an optional ring and a dark cover drawn on top.
 * An image source is picked from a Uri, an http URL or an asset path, and a default icon is
 * registered with each one. drawCore paints the bitmap clipped to an oval, and onDraw then adds a
 * white ring when the view is selected. When it is not selected, onDraw draws a thin outline and,
 * if enabled, a translucent cover. The three paints are static, so they are shared by every
 * instance.
 */
package com.fenvonia.app.studyroom2.framework.cache.image.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromAssets;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromURL;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromUri;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceInterface;
import com.fenvonia.app.studyroom2.framework.cache.image.SRBmp;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class SRImageProfile extends SRImageBase {
    /**
     * Registered as the default drawable on every setImage call, including when the source is
     * null.
     */
    private static final int DEFAULT_ICON = R.drawable.review_img_pfdefault;

    private static final Paint PAINT_STROKE = new Paint(Paint.ANTI_ALIAS_FLAG);
    static{
        PAINT_STROKE.setStyle(Paint.Style.STROKE);
        // Two raw pixels, whereas the selected ring's width is converted from dp.
        PAINT_STROKE.setStrokeWidth(2);
        PAINT_STROKE.setColor(0x1A666666);
    }

    private static final Paint PAINT_SELECTED = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        PAINT_SELECTED.setStyle(Paint.Style.STROKE);
        // Worked out once, when the class is loaded, and then reused by every instance.
        PAINT_SELECTED.setStrokeWidth(StudyRoomFunc.convertDpToPixel(2));
        PAINT_SELECTED.setColor(0xFFFFFFFF);
    }

    private static final Paint PAINT_COVER = new Paint(Paint.ANTI_ALIAS_FLAG);
    static{
        PAINT_COVER.setStyle(Paint.Style.FILL);
        PAINT_COVER.setColor(0x66000000);
    }

    private boolean isStroke=true;
    private RectF mRect = new RectF();
    private boolean mIsSelected = false;
    private boolean isCover = false;

    public SRImageProfile(Context context,AttributeSet attrs){
        super(context, attrs);
        // A ratio of 1 keeps the view square, so the oval drawn in drawCore is a circle.
        this.fixHbyW(1f);
    }

    public void setImage(ImagePool iPool, Uri uri){
        setImage(iPool, uri != null ? new ImageSourceFromUri(this, uri, StudyRoomEnums.ImageQuality.PROFILE) : null);
    }
    public void setImage(ImagePool iPool, String url){
        // Strings starting with "http", which also covers https, load over the network, other
        // strings are read as asset paths, and null gives a null source.
        setImage(iPool, url != null ? url.startsWith("http") ? new ImageSourceFromURL(this, url, StudyRoomEnums.ImageQuality.PROFILE) : new ImageSourceFromAssets(iPool.getContext(), this, url) : null);
    }
    public void setImage(ImagePool iPool, ImageSourceInterface isf){
        super.setImageInterface(iPool, isf);
        setDefaultDrawable(iPool, DEFAULT_ICON);
        invalidate();
    }

    /**
     * The paint is static, so the new colour applies to every profile view, not only this one.
     */
    public void setStrokeColor(int color){
        PAINT_STROKE.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean isSelected){
        mIsSelected = isSelected;
        super.setSelected(isSelected);
        invalidate();
    }

    public void setCover(boolean is){
        // Nothing is invalidated here, so the change shows on the next redraw.
        isCover = is;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the bitmap first, so the ring, outline and cover painted below end
        // up on top of it.
        super.onDraw(canvas);

        if(mIsSelected == true){

            // Insetting by half the stroke width keeps the whole stroke inside the canvas. With a
            // 4px stroke on 100x100, the oval runs from 2 to 98.
            float inset = PAINT_SELECTED.getStrokeWidth() / 2;
            final int w = canvas.getWidth();
            final int h = canvas.getHeight();
            if(mRect.width() != w || mRect.height() != h) {
                mRect.set(inset, inset, w - inset, h - inset);
            }
            canvas.drawOval(mRect, PAINT_SELECTED);
        }else {
            if(isStroke){
                float inset = PAINT_STROKE.getStrokeWidth() / 2;
                final int w = canvas.getWidth();
                final int h = canvas.getHeight();
                if (mRect.width() != w || mRect.height() != h) {
                    mRect.set(inset, inset, w - inset, h - inset);
                }
                canvas.drawOval(mRect, PAINT_STROKE);
            }
            // Reuses the rectangle set for the outline, so the cover matches that oval. It is
            // never drawn while the view is selected.
            if(isCover){
                canvas.drawOval(mRect, PAINT_COVER);
            }
        }

    }

    @Override
    protected void drawCore(Canvas canvas, SRBmp bmp) {
        drawClipOval(canvas, bmp, WrapType.Fill, Align.Center);
    }

    public void setIsStroke(boolean isStroke){
        this.isStroke=isStroke;
    }
}
