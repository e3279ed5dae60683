/*
 * Small working replacement for glide-transformations' CropTransformation for Glide 3 (jp.wasabeef, the Glide 3 line
 * is not served by any registry): scales the bitmap to cover width x height and cuts that size out of it, keeping
 * the part the crop type names (TOP: the top, centred across). A width or height of 0 takes the source's.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropTransformation implements Transformation<Bitmap> {

    public enum CropType {
        TOP
    }

    private final BitmapPool bitmapPool;
    private final int width;
    private final int height;
    private final CropType cropType;

    public CropTransformation(Context context, int width, int height, CropType cropType) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int targetWidth = width == 0 ? source.getWidth() : width;
        int targetHeight = height == 0 ? source.getHeight() : height;

        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, config);
        }

        float scale = Math.max((float) targetWidth / source.getWidth(), (float) targetHeight / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (targetWidth - scaledWidth) / 2;
        // Always 0 because the crop type is never read, so every crop keeps the top edge, whereas
        // the library's CropType also offers CENTER and BOTTOM, which shift this offset.
        float top = 0;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, null, targetRect, new Paint(Paint.FILTER_BITMAP_FLAG));

        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        return "CropTransformation(width=" + width + ", height=" + height + ", cropType=" + cropType + ")";
    }
}
