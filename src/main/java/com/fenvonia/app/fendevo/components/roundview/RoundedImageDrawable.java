/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds. A clamped BitmapShader on a
 * single Paint supplies the pixels, onBoundsChange keeps the destination rectangle in step with
 * the bounds, and draw fills the oval with that paint. The setters change the same paint.
 */
package com.fenvonia.app.fendevo.components.roundview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedImageDrawable extends Drawable {

    private final Bitmap bitmap;
    private final RectF destRect;
    private final Paint paint;

    private final int bitmapWidth;
    private final int bitmapHeight;

    public RoundedImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.destRect = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // No local matrix is set, so the bitmap is not scaled to the bounds. CLAMP repeats the
        // edge pixels wherever the oval reaches past the bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // destRect stays empty until bounds are set, so nothing is drawn before then.
        canvas.drawOval(destRect, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The oval is inscribed in these bounds, so square bounds give a circle.
        destRect.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // An unchanged alpha skips the redraw request.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Pixels outside the oval stay transparent, so the drawable always reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's pixel size, read once in the constructor.
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
