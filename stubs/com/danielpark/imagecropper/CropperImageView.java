/*
 * Replacement for com.danielpark.imagecropper's CropperImageView (the absent image cropper library), written from its
 * callers: shows an image file fitted to the view and either a crop frame over it (moved by dragging inside it,
 * resized by dragging a corner) or, with CropMode.NONE, a pencil and an eraser to draw on it, with undo and redo of
 * the strokes. setRotationBy turns the image (strokes included); getCropImage writes what the frame covers (the whole
 * drawn image without a frame) to a JPEG file, or PNG for a circle, which is transparent outside it.
 */
package com.danielpark.imagecropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.danielpark.imagecropper.listener.OnThumbnailChangeListener;
import com.danielpark.imagecropper.listener.OnUndoRedoStateChangeListener;
import com.danielpark.imagecropper.model.CropSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropperImageView extends View {

    private static final int MAX_IMAGE_SIDE = 2048;
    private static final int THUMBNAIL_SIDE = 200;

    private CropMode cropMode = CropMode.CROP_STRETCH;
    private ShapeMode shapeMode = ShapeMode.RECTANGLE;
    private UtilMode utilMode = UtilMode.NONE;
    private float cropInsetRatio;

    private File imageFile;
    private boolean createNewFile;
    private Bitmap bitmap;

    /** The crop frame, in the bitmap's coordinates. */
    private final RectF cropRect = new RectF();
    /** Strokes drawn on the image, in the bitmap's coordinates, oldest first; undone ones wait in redoStrokes. */
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private Stroke currentStroke;

    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();

    private OnThumbnailChangeListener thumbnailChangeListener;
    private OnUndoRedoStateChangeListener undoRedoListener;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /** What a crop-frame drag moves: the whole frame, or one corner (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left). */
    private int dragTarget = -1;
    private static final int DRAG_FRAME = 4;
    private float lastX;
    private float lastY;

    public CropperImageView(Context context) {
        this(context, null);
    }

    public CropperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        shadePaint.setColor(0x99000000);
        handlePaint.setColor(Color.WHITE);
    }

    public void setCropSetting(CropSetting setting) {
        cropMode = setting.getCropMode();
        shapeMode = setting.getShapeMode();
        utilMode = setting.getUtilMode();
        cropInsetRatio = setting.getCropInsetRatio();
        resetCropRect();
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetCropRect();
        invalidate();
    }

    public void setUtilMode(UtilMode mode) {
        utilMode = mode;
    }

    /**
     * Loads the image file, turned by the given degrees (its EXIF orientation). With createNewFile the crop is
     * written to a new file, otherwise over this one.
     */
    public void setCustomImageFile(File file, int degrees, boolean createNewFile) {
        this.imageFile = file;
        this.createNewFile = createNewFile;
        recycle();
        strokes.clear();
        redoStrokes.clear();
        bitmap = decode(file);
        if (bitmap != null && degrees % 360 != 0) {
            rotate(degrees);
        }
        resetCropRect();
        updateMatrix();
        notifyUndoRedo();
        notifyThumbnail();
        invalidate();
    }

    public void setThumbnailChangeListener(OnThumbnailChangeListener listener) {
        thumbnailChangeListener = listener;
        notifyThumbnail();
    }

    public void setUndoRedoListener(OnUndoRedoStateChangeListener listener) {
        undoRedoListener = listener;
        notifyUndoRedo();
    }

    /** Turns the image, and what is drawn on it, by the given degrees clockwise. */
    public void setRotationBy(int degrees) {
        if (bitmap == null) {
            return;
        }
        rotate(degrees);
        resetCropRect();
        updateMatrix();
        notifyThumbnail();
        invalidate();
    }

    public void setUndo() {
        if (!strokes.isEmpty()) {
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            notifyUndoRedo();
            invalidate();
        }
    }

    public void setRedo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            notifyUndoRedo();
            invalidate();
        }
    }

    /** Writes the crop to its file and returns it, or null when there is no image or it can't be written. */
    public File getCropImage() {
        Bitmap cropped = cropBitmap();
        if (cropped == null) {
            return null;
        }
        boolean circle = cropMode != CropMode.NONE && shapeMode == ShapeMode.CIRCLE;
        File out = imageFile;
        if (createNewFile || out == null) {
            out = new File(getContext().getCacheDir(), "crop_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        }
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            cropped.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, stream);
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            if (cropped != bitmap) {
                cropped.recycle();
            }
        }
    }

    public void onRecycleBitmap() {
        recycle();
        strokes.clear();
        redoStrokes.clear();
    }

    // ---- image ----

    private static Bitmap decode(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private void rotate(int degrees) {
        Matrix rotation = new Matrix();
        rotation.setRotate(degrees);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rotation.mapRect(bounds);
        rotation.postTranslate(-bounds.left, -bounds.top);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        bitmap = rotated;
        for (Stroke stroke : strokes) {
            stroke.path.transform(rotation);
        }
        for (Stroke stroke : redoStrokes) {
            stroke.path.transform(rotation);
        }
    }

    private void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /** The frame first covers the middle of the image, inset by cropInsetRatio percent (a square for a circle). */
    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float insetX = width * cropInsetRatio / 200f;
        float insetY = height * cropInsetRatio / 200f;
        cropRect.set(insetX, insetY, width - insetX, height - insetY);
        if (shapeMode == ShapeMode.CIRCLE) {
            float side = Math.min(cropRect.width(), cropRect.height());
            cropRect.set(cropRect.centerX() - side / 2, cropRect.centerY() - side / 2,
                    cropRect.centerX() + side / 2, cropRect.centerY() + side / 2);
        }
    }

    /** The image with its strokes, cut to the frame (and to a circle for ShapeMode.CIRCLE). */
    private Bitmap cropBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap drawn = bitmap;
        if (!strokes.isEmpty()) {
            drawn = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            drawStrokes(new Canvas(drawn), null);
        }
        if (cropMode == CropMode.NONE || cropRect.isEmpty()) {
            return drawn;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int right = Math.min(drawn.getWidth(), Math.round(cropRect.right));
        int bottom = Math.min(drawn.getHeight(), Math.round(cropRect.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(drawn, left, top, right - left, bottom - top);
        if (drawn != bitmap && cut != drawn) {
            drawn.recycle();
        }
        if (shapeMode != ShapeMode.CIRCLE) {
            return cut;
        }
        Bitmap round = Bitmap.createBitmap(cut.getWidth(), cut.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cut, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, cut.getWidth(), cut.getHeight()), paint);
        if (cut != bitmap) {
            cut.recycle();
        }
        return round;
    }

    private void drawStrokes(Canvas canvas, Matrix matrix) {
        int layer = canvas.saveLayer(null, null);
        if (matrix != null) {
            canvas.concat(matrix);
        }
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (currentStroke != null) {
            canvas.drawPath(currentStroke.path, currentStroke.paint);
        }
        canvas.restoreToCount(layer);
    }

    private void notifyThumbnail() {
        if (thumbnailChangeListener == null || bitmap == null) {
            return;
        }
        Bitmap cropped = cropBitmap();
        if (cropped == null) {
            return;
        }
        float scale = Math.min(1f, (float) THUMBNAIL_SIDE / Math.max(cropped.getWidth(), cropped.getHeight()));
        Bitmap thumbnail = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        if (cropped != bitmap && cropped != thumbnail) {
            cropped.recycle();
        }
        thumbnailChangeListener.onThumbnailChanged(thumbnail);
    }

    private void notifyUndoRedo() {
        if (undoRedoListener != null) {
            undoRedoListener.onUndoAvailable(!strokes.isEmpty());
            undoRedoListener.onRedoAvailable(!redoStrokes.isEmpty());
        }
    }

    // ---- view ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the image in the view, centred. */
    private void updateMatrix() {
        imageMatrix.reset();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap != null && width > 0 && height > 0) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2,
                    getPaddingTop() + (height - bitmap.getHeight() * scale) / 2);
        }
        imageMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        if (!strokes.isEmpty() || currentStroke != null) {
            drawStrokes(canvas, imageMatrix);
        }
        if (cropMode == CropMode.NONE || cropRect.isEmpty()) {
            return;
        }
        RectF frame = new RectF();
        imageMatrix.mapRect(frame, cropRect);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shapeMode == ShapeMode.CIRCLE) {
            shade.addOval(frame, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawOval(frame, framePaint);
        } else {
            shade.addRect(frame, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(frame, framePaint);
        }
        float handle = 6 * density;
        for (int corner = 0; corner < 4; corner++) {
            canvas.drawCircle(cornerX(frame, corner), cornerY(frame, corner), handle, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        if (cropMode == CropMode.NONE) {
            return onDrawTouch(event, point[0], point[1]);
        }
        return onFrameTouch(event, point[0], point[1]);
    }

    private boolean onDrawTouch(MotionEvent event, float x, float y) {
        if (utilMode != UtilMode.PENCIL && utilMode != UtilMode.ERASER) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Stroke(utilMode == UtilMode.ERASER, strokeWidth());
                currentStroke.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    strokes.add(currentStroke);
                    redoStrokes.clear();
                    currentStroke = null;
                    notifyUndoRedo();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentStroke = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Stroke widths are 4dp (pencil) and 24dp (eraser) on screen, kept in the bitmap's scale. */
    private float strokeWidth() {
        float screen = (utilMode == UtilMode.ERASER ? 24 : 4) * density;
        return inverseMatrix.mapRadius(screen);
    }

    private boolean onFrameTouch(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragTarget = hitTarget(x, y);
                lastX = x;
                lastY = y;
                return dragTarget >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragTarget == DRAG_FRAME) {
                    moveFrame(x - lastX, y - lastY);
                } else if (dragTarget >= 0) {
                    moveCorner(dragTarget, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragTarget >= 0) {
                    dragTarget = -1;
                    notifyThumbnail();
                }
                return true;
            default:
                return true;
        }
    }

    private int hitTarget(float x, float y) {
        float reach = inverseMatrix.mapRadius(24 * density);
        for (int corner = 0; corner < 4; corner++) {
            if (Math.abs(x - cornerX(cropRect, corner)) <= reach && Math.abs(y - cornerY(cropRect, corner)) <= reach) {
                return corner;
            }
        }
        return cropRect.contains(x, y) ? DRAG_FRAME : -1;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
        dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Moves a corner to the point; the opposite corner stays. CROP_SHRINK and circles keep the frame's shape. */
    private void moveCorner(int corner, float x, float y) {
        float min = inverseMatrix.mapRadius(48 * density);
        float fixedX = cornerX(cropRect, (corner + 2) % 4);
        float fixedY = cornerY(cropRect, (corner + 2) % 4);
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        float width = Math.max(min, Math.abs(x - fixedX));
        float height = Math.max(min, Math.abs(y - fixedY));
        if (cropMode == CropMode.CROP_SHRINK || shapeMode == ShapeMode.CIRCLE) {
            float aspect = cropRect.width() / cropRect.height();
            if (width / height > aspect) {
                width = height * aspect;
            } else {
                height = width / aspect;
            }
        }
        boolean left = corner == 0 || corner == 3;
        boolean top = corner == 0 || corner == 1;
        RectF next = new RectF(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY,
                left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
        if (next.left >= 0 && next.top >= 0 && next.right <= bitmap.getWidth() && next.bottom <= bitmap.getHeight()) {
            cropRect.set(next);
        }
    }

    private static float cornerX(RectF rect, int corner) {
        return corner == 0 || corner == 3 ? rect.left : rect.right;
    }

    private static float cornerY(RectF rect, int corner) {
        return corner == 0 || corner == 1 ? rect.top : rect.bottom;
    }

    /** One pencil or eraser stroke. */
    private static final class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(boolean eraser, float width) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(width);
            if (eraser) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setColor(Color.RED);
            }
        }
    }
}
