/*
 * Custom View hosting an ImageEditorScene, which in turn holds one ZImage crop editor. Setters,
 * bitmap getters and drawing are forwarded to the scene. onMeasure reports each new non-zero size,
 * touches go to the scene with the masked action code, and detaching from the window releases the
 * scene's bitmaps. Aspect and zoom-limit settings take effect only at the next size change or
 * image load, so they belong before the first layout.
 */
package com.fendevo.image.imageeditor.functions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ImageEditor extends View {

    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private ImageEditorScene scene;

    public ImageEditor(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        scene = new ImageEditorScene(this, false);
    }

    /**
     * Swaps in a new circle-cropped image. A URI or output settings given earlier went to the
     * previous image, so call this first.
     */
    public void setCircle() {
        scene.setCircle();
    }


    public void rotate(float degrees) {
    }

    public void setImageUri(Uri imageUri) {
        scene.setImageUri(imageUri);
    }

    public void setMaxOutputXY(int maxOutputWidth, int maxOutputHeight){
        if (scene != null) {
            scene.setMaxOutputXY(maxOutputWidth, maxOutputHeight);
        }
    }

    public void setZoomLimitSize(int zoomLimitSizeX, int zoomLimitSizeY){
        if (scene != null) {
            scene.setZoomLimitSize(zoomLimitSizeX, zoomLimitSizeY);
        }
    }

    public void setAspectXY(float aspectX, float aspectY){
        if (scene != null) {
            scene.setAspectXY(aspectX, aspectY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1);
        int viewHeight = resolveSizeAndState(getPaddingBottom() + getPaddingTop() + getSuggestedMinimumHeight(), heightMeasureSpec, 1);
        // Zero sizes and repeat measures at an unchanged size are skipped, because each
        // sizeChanged rebuilds the crop frame and decodes the image file again.
        if (viewWidth != 0 && viewHeight != 0) {
            if (viewWidth != measuredWidth || viewHeight != measuredHeight) {
                measuredWidth = viewWidth;
                measuredHeight = viewHeight;
                scene.sizeChanged(viewWidth, viewHeight);
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public Bitmap getCroppedBitmap() {
        return scene.getCroppedBitmap();
    }

    public Bitmap getOriginalBitmap() {
        return scene.getOriginalBitmap();
    }

    @Override
    protected void onDraw(final Canvas c) {
        scene.rendering(c);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        final int evCode = action & MotionEvent.ACTION_MASK;
        final float evx = ev.getX();
        final float evy = ev.getY();
        scene.onTouch(this, ev, evCode, evx, evy);
        // Returning true claims the whole gesture, so the scene also receives the move, pointer
        // and up events that dragging and pinching need.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scene != null) {
            scene.recycle();
        }
    }

}
