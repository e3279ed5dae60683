/*
 * Glide transformation that center-crops a bitmap to a square and paints it as an anti-aliased
 * circle, optionally inside a solid ring. It draws into a bitmap taken from the pool or newly
 * created, and returns it wrapped with the same pool; getId includes border size and color so
 * instances configured differently get different ids.
 */
package com.fenvonia.app.fendevo.util.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide Image TRANSFORMATION
 */

public class CropCircleWithBorderTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;
    @ColorInt
    private int borderColor;
    private int borderSize;

    public CropCircleWithBorderTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    /**
     * The color resource is resolved once here; the other constructors leave borderSize and
     * borderColor at 0, which turns the ring off.
     */
    public CropCircleWithBorderTransformation(Context context, int borderSize, @ColorRes int color) {
        this(Glide.get(context).getBitmapPool());
        this.borderSize = borderSize;
        this.borderColor = context.getResources().getColor(color);
    }

    public CropCircleWithBorderTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The crop is the largest centered square: a 200x100 source gives size 100, offsetX 50 and
        // offsetY 0. outWidth and outHeight are not read, so the output size follows the source's
        // shorter side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int offsetX = (source.getWidth() - size) / 2;
        int offsetY = (source.getHeight() - size) / 2;
        Bitmap result = this.bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if(result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by the negative offsets puts source pixel (50, 0) of that example at
        // the result's origin; a square source needs no shift.
        if(offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate((float)(-offsetX), (float)(-offsetY));
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        float radius = (float)size / 2.0F;
        // A full circle in borderColor goes down first, then the image circle with radius reduced
        // by borderSize is drawn over it; for size 100 and borderSize 4 the image radius is 46,
        // leaving a 4-pixel ring.
        if (borderSize > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);
            canvas.drawCircle(radius, radius, radius, borderPaint);
            canvas.drawCircle(radius, radius, radius - borderSize, paint);
        } else
            canvas.drawCircle(radius, radius, radius, paint);

        return BitmapResource.obtain(result, this.bitmapPool);
    }

    @Override
    public String getId() {
        // This id carries the border size and color, so caching keyed on it tells differently
        // configured instances apart.
        return "CropCircleWithBorderTransformation(borderSize=" + borderSize + ", borderColor=" + borderColor + ")";
    }
}
