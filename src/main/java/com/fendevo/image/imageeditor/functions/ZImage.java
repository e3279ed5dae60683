/*
 * Crop editor for one image file. It decodes an EXIF-rotated preview sized to the view, frames a
 * centred crop area (square, aspect-shaped or circular) and lets the user drag and pinch the
 * picture behind it. setImageUri reads the rotation and decodes; sizeChanged rebuilds the frame
 * and overlay, then decodes again and sets the zoom bounds. Touches move imageRect directly, or
 * scale only the canvas until a finger lifts, and on release alignToFrame animates the picture
 * back to cover the frame. getCroppedBitmap maps the frame onto the file's own pixels and decodes
 * just that region.
 */
package com.fendevo.image.imageeditor.functions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.fendevo.image.imageeditor.functions.zfw.ResAnimAbstract;
import com.fendevo.image.imageeditor.functions.zfw.ZFWRes;
import com.fendevo.image.imageeditor.functions.zfw.ZFWScene;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;

import java.io.File;
import java.io.IOException;

public class ZImage extends ZFWRes {

    /**
     * Crop frame proportions used by sizeChanged when the frame is not circular; equal values, as
     * by default, give a square.
     */
    private float aspectX = 1, aspectY = 1;

    private Uri imageUri = null;
    /**
     * Degrees read from the EXIF orientation. Decoded bitmaps are turned by this amount, and crop
     * coordinates are turned back by it.
     */
    private int rotation = 0;

    /**
     * Crop frame in view coordinates; it stays empty until the first sizeChanged.
     */
    private RectF cropRect = new RectF();
    /**
     * Where the preview bitmap is drawn, in view coordinates; drags, applied zooms and
     * RectAnimation all move it.
     */
    private RectF imageRect = new RectF();

    private Paint paint;
    private Bitmap bitmap;

    private float lastTouchX = 0;
    private float lastTouchY = 0;

    private float startDistance = 0;
    private float currentDistance = 0;

    /**
     * 0 means idle, 1 a one-finger drag and 2 a pinch; only mode 2 applies the live scale when
     * rendering.
     */
    private int touchMode = 0;

    /**
     * Live pinch state: scale is the current finger spread over the starting spread, about the
     * midpoint pivot. It is folded into imageRect when a finger lifts, and alignToFrame reuses the
     * pivot.
     */
    private float scale = 1f;
    private float pivotX = 0;
    private float pivotY = 0;

    private ZFWScene scene;
    /**
     * Assigned crosswise in decodeImage. imageHeight holds the rotated file width and imageWidth
     * the rotated file height, and every later use reads them that way.
     */
    private float imageHeight;
    private float imageWidth;
    /**
     * Caps on the output pixel size; the width cap also bounds zoom unless both zoom limits are
     * positive.
     */
    private int maxOutputWidth;
    private int maxOutputHeight;
    private int zoomLimitWidth;
    private int zoomLimitHeight;
    /**
     * Holds the full view rectangle clockwise plus the crop shape counter-clockwise. Under the
     * default winding fill, the frame stays unpainted and only the area around it is darkened by
     * borderPaint.
     */
    private Path clipPath;
    private boolean isCircle;
    private Paint borderPaint;
    /**
     * Bounds on imageRect's width, set in decodeImage and enforced by alignToFrame.
     */
    private float minWidth;
    private float maxWidth;

    public ZImage(ZFWScene scene, int maxOutputWidth, int maxOutputHeight, boolean circle) {
        super(1, 1);
        this.scene = scene;
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        this.maxOutputWidth = maxOutputWidth;
        this.maxOutputHeight = maxOutputHeight;
        this.isCircle = circle;
        this.clipPath = new Path();
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black at alpha 0xCC, about 80 percent opaque.
        this.borderPaint.setColor(0xCC000000);
        // A 1 by 1 placeholder lets rendering draw before any file is decoded.
        this.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    }

    public void setImageUri(Uri imageUri) {
        // A null URI is ignored. The URI's path is read as a local file path, and if EXIF cannot
        // be read the previous rotation stays.
        if (imageUri != null) {
            this.imageUri = imageUri;
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(this.imageUri.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                rotation = ImageUtil.exifToDegrees(orientation);
            }
            decodeImage();
        }
    }

    public void setMaxOutputXY(int maxOutputWidth, int maxOutputHeight) {
        // Non-positive values leave the caps unchanged; values not above the 1280 defaults replace
        // them.
        if (maxOutputWidth  > 0 && maxOutputHeight > 0) {
            if (maxOutputWidth > ImageEditorSetting.MAX_IMAGE_DEFAULT_WIDTH_SIZE || maxOutputHeight > ImageEditorSetting.MAX_IMAGE_DEFAULT_HEIGHT_SIZE) {
                int width = maxOutputWidth / 2;
                int height = maxOutputHeight / 2;

                while (width > ImageEditorSetting.MAX_IMAGE_DEFAULT_WIDTH_SIZE || height > ImageEditorSetting.MAX_IMAGE_DEFAULT_HEIGHT_SIZE) {
                    width /= 2;
                    height /= 2;
                }
            } else {
                this.maxOutputWidth = maxOutputWidth;
                this.maxOutputHeight = maxOutputHeight;
            }
        }
    }

    public void setZoomLimitSize(int zoomLimitSizeX, int zoomLimitSizeY){
        // Both values must be positive. Only the width is read, and only when decodeImage next
        // runs.
        if (zoomLimitSizeX > 0 && zoomLimitSizeY > 0){
            zoomLimitWidth = zoomLimitSizeX;
            zoomLimitHeight = zoomLimitSizeY;
        }
    }

    public void setAspectXY(float aspectX, float aspectY){
        // Each part is checked on its own, so a non-positive value keeps that part; the frame
        // changes only at the next sizeChanged.
        if (aspectX > 0){
            this.aspectX = aspectX;
        }
        if (aspectY > 0){
            this.aspectY = aspectY;
        }
    }

    private void decodeImage() {
        if (this.imageUri != null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(this.imageUri.getPath(), options);
            int width = options.outWidth;
            int height = options.outHeight;

            // True for 90 and 270 degrees, where the picture's width and height trade places.
            if (rotation / 90 % 2 == 1) {
                int temp = width;
                width = height;
                height = temp;
            }

            imageHeight = width;
            imageWidth = height;

            int inSampleSize = 1;
            // Halves until the rotated size fits the view. For example, 4000 by 3000 in a 1080 by
            // 1920 view goes to 2000 by 1500, then 1000 by 750, giving a sample size of 4.
            while (width > mWidth || height > mHeight) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;

            Bitmap bm = BitmapFactory.decodeFile(this.imageUri.getPath(), opts);
            // A failed decode returns early and keeps the previous bitmap and rectangles.
            if (bm == null) {
                return;
            }
            try {
                // The old preview is recycled before it is replaced, unless it is the same object.
                if (this.bitmap != null && !this.bitmap.isRecycled() && this.bitmap != bm) {
                    this.bitmap.recycle();
                    this.bitmap = null;
                }
            } catch (Exception ignored) {
            }
            this.bitmap = bm;

            if (rotation != 0) {
                this.bitmap = ImageUtil.rotateImage(this.bitmap, rotation, true);
            }

            if (this.bitmap != null) {
                width = this.bitmap.getWidth();
                height = this.bitmap.getHeight();

                this.imageRect.set(0, 0, width, height);
                // A bitmap smaller than the view on both axes is scaled up by the smaller ratio so
                // it just fits. For example, 500 by 400 in 1000 by 1600 takes min(2, 4) = 2 and
                // becomes 1000 by 800.
                if (width < this.mWidth && height < this.mHeight) {
                    float rateInW = this.mWidth / (float) width;
                    float rateInH = this.mHeight / (float) height;
                    float rateIn = rateInW < rateInH ? rateInW : rateInH;
                    this.imageRect.right = width * rateIn;
                    this.imageRect.bottom = height * rateIn;
                }

                // Then, if needed, it is enlarged by the larger ratio so it covers the crop frame
                // on both axes: 1000 by 800 under a 1000 by 1000 frame scales by 1.25 to 1250 by
                // 1000.
                float rateOutW = 1f;
                if (this.imageRect.width() < this.cropRect.width()) {
                    rateOutW = this.cropRect.width() / this.imageRect.width();
                }

                float rateOutH = 1f;
                if (this.imageRect.height() < this.cropRect.height()) {
                    rateOutH = this.cropRect.height() / this.imageRect.height();
                }
                float rateOut = rateOutW > rateOutH ? rateOutW : rateOutH;
                this.imageRect.right = this.imageRect.left + this.imageRect.width() * rateOut;
                this.imageRect.bottom = this.imageRect.top + this.imageRect.height() * rateOut;
                // Centring in the view also centres the picture on the crop frame.
                float x = (mWidth - this.imageRect.width()) / 2f;
                float y = (mHeight - this.imageRect.height()) / 2f;
                this.imageRect.offsetTo(x, y);

                // The covering size is the smallest zoom. The largest is where the frame spans
                // outputMaxWidth file pixels across: for a file 4000 wide, a frame 1000 wide and a
                // limit of 1280, maxWidth is 4000 × 1000 / 1280 = 3125, raised to minWidth if it
                // falls below.
                minWidth = imageRect.width();
                int outputMaxWidth = zoomLimitWidth > 0 && zoomLimitHeight > 0 ? zoomLimitWidth : maxOutputWidth;
                maxWidth = imageHeight * (cropRect.width() / (float) outputMaxWidth);
                if (maxWidth < minWidth) {
                    maxWidth = minWidth;
                }
            }
        }
    }

    @Override
    public void sizeChanged(int width, int height) {
        int cropSize = 0;

        mWidth = width;
        mHeight = height;

        clipPath.reset();
        clipPath.addRect(0, 0, mWidth, mHeight, Path.Direction.CW);

        // The frame is based on the shorter side of the view.
        if (mWidth < mHeight) {
            cropSize = mWidth;
        } else {
            cropSize = mHeight;
        }

        if (isCircle) {
            cropRect = new RectF(0, 0, cropSize, cropSize);
        } else if (aspectX == 1 && aspectY == 1) {
            cropRect = new RectF(0, 0, cropSize, cropSize);
        } else {
            // When the width is shorter, the frame keeps the width and divides it by the aspect
            // ratio, so 1080 at 4:3 gives 1080 by 810. When the height is shorter, it keeps the
            // height and sets the width to the height times aspectX over aspectY.
            if (cropSize == mWidth) {
                cropRect = new RectF(0, 0, cropSize, cropSize / (aspectX / aspectY));
            } else {
                cropRect = new RectF(0, 0, cropSize / (aspectY / aspectX), cropSize);
            }
        }

        float cropRectX = (mWidth - cropRect.width()) / 2f;
        float cropRectY = (mHeight - cropRect.height()) / 2f;
        cropRect.offsetTo(cropRectX, cropRectY);

        if (isCircle) {
            clipPath.addOval(cropRect, Path.Direction.CCW);
        } else {
            clipPath.addRect(cropRect, Path.Direction.CCW);
        }

        // Decoding again fits the preview to the new view size and recomputes minWidth and
        // maxWidth against the new frame.
        decodeImage();
    }

    @Override
    public void recycle() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    @Override
    public void rendering(Canvas c) {
        c.save();
        // mX and mY place this resource within the scene.
        c.translate(this.mX, this.mY);
        // During a pinch the scale goes on the canvas only, leaving imageRect unchanged until
        // applyZoom.
        if (touchMode == 2) {
            c.save();
            c.scale(scale, scale, pivotX, pivotY);
            c.drawBitmap(this.bitmap, null, this.imageRect, paint);
            c.restore();
        } else {
            c.drawBitmap(this.bitmap, null, this.imageRect, paint);
        }
        // The overlay is drawn after the bitmap and outside the scale, so the frame stays fixed.
        c.drawPath(clipPath, borderPaint);
        c.restore();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int evCode, float evx, float evy) {
        switch (evCode) {
            case MotionEvent.ACTION_DOWN:
                // The first finger's position starts a drag.
                this.lastTouchX = evx;
                this.lastTouchY = evy;
                this.touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode; the spread measured here is the base for
                // scale.
                this.startDistance = getDistance(event);
                touchMode = 2;
                updateZoom(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // applyZoom must run while the mode is still 2. Afterwards the mode drops to 0, so
                // the finger still down no longer drags.
                applyZoom();
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = 0;
                float offsetY = 0;
                if (touchMode == 1) {
                    // Moves by the change since the last event, in view pixels.
                    offsetX = (evx - this.lastTouchX);
                    offsetY = (evy - this.lastTouchY);
                    imageRect.offset(offsetX, offsetY);
                    this.lastTouchX = evx;
                    this.lastTouchY = evy;
                } else if (touchMode == 2) {
                    updateZoom(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On lift, the picture is clamped to the zoom bounds and pushed back to cover the
                // frame.
                this.touchMode = 0;
                alignToFrame();
                break;
            default:
                break;
        }
        return true;
    }

    private void updateZoom(MotionEvent event) {
        currentDistance = getDistance(event);
        // For example, fingers that start 200 apart and are now 300 apart give a scale of 1.5.
        scale = currentDistance / startDistance;
        pivotX = (event.getX(0) + event.getX(1)) / 2;
        pivotY = (event.getY(0) + event.getY(1)) / 2;
    }

    private float getDistance(MotionEvent event) {
        float x = (event.getX(0) - event.getX(1));
        float y = (event.getY(0) - event.getY(1));

        return (float) Math.sqrt(x * x + y * y);
    }

    private void applyZoom() {
        if (touchMode == 2) {
            Matrix m = new Matrix();
            // Scales imageRect about the same pivot the canvas used, so the picture stays where it
            // was drawn.
            m.setScale(scale, scale, pivotX, pivotY);
            m.mapRect(imageRect);
        }
    }

    private void alignToFrame() {
        // Works on a copy so the change can be animated from the current rectangle.
        RectF targetRect = new RectF(imageRect);

        if (targetRect.width() > maxWidth || targetRect.width() < minWidth) {
            Matrix m = new Matrix();
            // A picture that is too wide scales down to maxWidth, and one too narrow scales up to
            // minWidth, about the last pinch pivot; a width of 4000 with maxWidth 3125 uses
            // 0.78125.
            float scaleRate = targetRect.width() > maxWidth ? maxWidth / targetRect.width() : minWidth / targetRect.width();
            m.setScale(scaleRate, scaleRate, pivotX, pivotY);
            m.mapRect(targetRect);
        }

        // Each edge check shifts the picture so that no uncovered gap is left inside the frame on
        // that side.
        if (targetRect.left > cropRect.left) {
            targetRect.offset(cropRect.left - targetRect.left, 0);
        }

        if (targetRect.right < cropRect.right) {
            targetRect.offset(cropRect.right - targetRect.right, 0);
        }

        if (targetRect.top > cropRect.top) {
            targetRect.offset(0, cropRect.top - targetRect.top);
        }

        if (targetRect.bottom < cropRect.bottom) {
            targetRect.offset(0, cropRect.bottom - targetRect.bottom);
        }

        // The animation starts only when something actually changed.
        if (!targetRect.equals(imageRect)) {
            scene.animAdd(new RectAnimation(targetRect));
        }
    }

    public Bitmap getCroppedBitmap() {
        int inSampleSize;
        int outputWidth;
        int outputHeight;
        BitmapFactory.Options options;
        Bitmap srcBitmap = null;

        // Frame position and size as fractions of the displayed picture. A frame 500 in from the
        // picture's left edge and 1000 wide, on a picture 2000 wide, gives 0.25 and 0.5.
        float cropLeft = (cropRect.left - imageRect.left) / imageRect.width();
        float cropTop = (cropRect.top - imageRect.top) / imageRect.height();
        float cropWidth = cropRect.width() / imageRect.width();
        float cropHeight = cropRect.height() / imageRect.height();

        // The fractions are scaled to the rotated file size, with imageHeight as the horizontal
        // extent.
        RectF rectOnImage = new RectF(0, 0, imageHeight * cropWidth, imageWidth * cropHeight);
        rectOnImage.offsetTo((int) (cropLeft * imageHeight), (int) (cropTop * imageWidth));

        RectF bitmapBounds = new RectF(0, 0, imageHeight, imageWidth);
        // Rotating the file bounds and the region by minus the rotation, then shifting by the
        // bounds' corner, puts the region in the unrotated pixels the decoder reads. At 90
        // degrees, rotated bounds of 3000 by 4000 become 4000 by 3000 starting at the origin.
        Matrix backRotation = new Matrix();
        backRotation.setRotate(-rotation);
        backRotation.mapRect(bitmapBounds);
        backRotation.mapRect(rectOnImage);
        rectOnImage.offset(-bitmapBounds.left, -bitmapBounds.top);

        BitmapRegionDecoder decoder = null;
        try {
            File file = new File(this.imageUri.getPath());
            decoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(),
                    false);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // If the decoder cannot open the file, no region is decoded.
        if (decoder != null) {
            inSampleSize = 1;
            outputWidth = (int) imageHeight;
            outputHeight = (int) imageWidth;
            // Halves the crop's output size until it fits the caps, then gives the decoder half
            // that factor. A crop spanning 3000 file pixels with a 1280 cap goes to 1500 (factor
            // 2), then 750 (factor 4), and decodes with 2.
            while (outputWidth * cropWidth > maxOutputWidth
                    || outputHeight * cropHeight > maxOutputHeight) {
                outputWidth /= 2;
                outputHeight /= 2;
                inSampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize > 1 ? inSampleSize / 2 : inSampleSize;

            srcBitmap = decoder.decodeRegion(
                    new Rect((int) rectOnImage.left, (int) rectOnImage.top,
                            (int) rectOnImage.right, (int) rectOnImage.bottom), options);
        }

        // Turns the region upright to match the preview.
        if (rotation != 0) {
            srcBitmap = ImageUtil.rotateImage(srcBitmap, rotation, true);
        }

        return srcBitmap;
    }

    public Bitmap getOriginalBitmap() {
        int inSampleSize = 1;
        int outputWidth = (int) imageHeight;
        int outputHeight = (int) imageWidth;
        BitmapFactory.Options options;

        while (outputWidth > maxOutputWidth
                || outputHeight > maxOutputHeight) {
            outputWidth /= 2;
            outputHeight /= 2;
            inSampleSize *= 2;
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize > 1 ? inSampleSize / 2 : inSampleSize;

        Bitmap originalBitmap = null;

        try {
            // Loads the whole file through BitmapSamplingUtil, then turns it by the EXIF rotation;
            // a load failure is only printed.
            originalBitmap = BitmapSamplingUtil.getBitmap(new File(this.imageUri.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rotation != 0) {
            originalBitmap = ImageUtil.rotateImage(originalBitmap, rotation, true);
        }

        return originalBitmap;
    }

    /**
     * Eases imageRect from where it was at creation to a target rectangle, one step per touch
     * call.
     */
    class RectAnimation extends ResAnimAbstract {

        /**
         * Field initialisers run before the constructor body, so this snapshots the outer
         * imageRect at creation.
         */
        private RectF startRect = new RectF(ZImage.this.imageRect);
        private RectF targetRect;
        private float progress = 0;

        private RectAnimation(RectF targetRect) {
            this.targetRect = new RectF(targetRect);

            progress = 0;
        }

        @Override
        public void animAfter() {
        }

        @Override
        public void touch() {
            // Each step closes a fifth of the remaining distance plus 0.05: 0.25, 0.45, 0.61,
            // 0.74, 0.84, 0.92, 0.99, then past 1 and clamped, so eight steps finish.
            progress += (1 - progress) / 5f + 0.05f;
            if (progress > 1) {
                progress = 1;
            }

            // Each edge moves linearly from start to target by the current progress.
            ZImage.this.imageRect.left = this.startRect.left + (this.targetRect.left - this.startRect.left) * progress;
            ZImage.this.imageRect.right = this.startRect.right + (this.targetRect.right - this.startRect.right) * progress;
            ZImage.this.imageRect.top = this.startRect.top + (this.targetRect.top - this.startRect.top) * progress;
            ZImage.this.imageRect.bottom = this.startRect.bottom + (this.targetRect.bottom - this.startRect.bottom) * progress;
        }

        @Override
        public boolean isComplete() {
            // Clamping progress to exactly 1 is what makes this equality test reliable.
            return progress == 1;
        }
    }
}
