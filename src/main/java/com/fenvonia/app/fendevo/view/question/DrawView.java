/*
 * A freehand drawing view that turns touch events into one Path per stroke, pairs it with the
 * current Paint as a DrawInfo, and pushes it onto undoStack at touch-down. onDraw replays
 * undoStack in order, so undo and redo only move entries between the two lists. setPenPaint or
 * setEraserPaint must be called before drawing, because path stays null until pathInitialize runs
 * and the touch handlers silently swallow the resulting NullPointerException. The eraser is just a
 * wide stroke in eraserColor painted over earlier strokes. The listener gets a StrokeCount after
 * each paint change, stroke end, undo, redo and clear.
 */
package com.fenvonia.app.fendevo.view.question;

import com.fenvonia.app.fendevo.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.util.ConvertUtil;

import java.util.ArrayList;

@SuppressWarnings("deprecation") // 그리기 모듈(View)
public class DrawView extends View implements View.OnTouchListener {
    /**
     * The accumulated angle stays between -359 and 359 because of the remainder step in
     * setDrawRotation.
     */
    private int rotation;
    private Path path;
    private Context context;
    private Paint paint;
    private Paint cursorPaint;
    private int eraserColor;
    /**
     * The last point kept by the touch handlers, also used as the eraser cursor's center.
     */
    private float lastX;
    private float lastY;
    private ArrayList<DrawInfo> undoStack; // Path별 색, 너비를 저장하기 위함
    /**
     * Holds strokes removed by undo; the last entry is the next one restored.
     */
    private ArrayList<DrawInfo> redoStack;
    /**
     * The entry pushed at the next touch-down; it shares the object held in path.
     */
    private DrawInfo currentDrawInfo;
    private boolean eraserMode = false; // mode 제어를 위함
    private boolean eraserCursorVisible = false; // 지우개 커서 제어를 위함
    // View 제스처 제어를 위함
    private GestureDetector gestureDetector;

    public DrawView(Context activityContext) {
        super(activityContext);
        context = activityContext;
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();

        cursorPaint = new Paint(Paint.DITHER_FLAG);
        cursorPaint.setColor(Color.BLACK);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setDither(true);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(ConvertUtil.convertDpToPixel(1.0F));
        // Defaults to white; it only affects paints built by later setEraserPaint calls.
        eraserColor = context.getResources().getColor(android.R.color.white);
    }

    public boolean canUndo() {
        return undoStack != null && undoStack.size() > 0;
    }

    public boolean canRedo() {
        return redoStack != null && redoStack.size() > 0;
    }

    public void setEraserColor(int color) {
        eraserColor = color;
    }

    /**
     * A fresh Path is needed because actionDown resets path; reusing the old one would wipe the
     * stroke already stored in undoStack.
     */
    public void pathInitialize() {
        path = new Path();
        currentDrawInfo = new DrawInfo(path, paint);

        if (callbackListener != null) {
            callbackListener.changed(new StrokeCount(canUndo(), canRedo()));
        }
    }

    public boolean isPenOrEraserMode() {
        return !eraserMode;
    }

    public void setPenPaint(int color, int width) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is given in dp and converted to pixels.
        paint.setStrokeWidth(ConvertUtil.convertDpToPixel(width));

        pathInitialize();
        eraserMode = false;
    }

    public void setEraserPaint() {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(eraserColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ConvertUtil.convertDpToPixel(20.0F));

        pathInitialize();
        eraserMode = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // List order is paint order, so later strokes, eraser strokes included, cover earlier
        // ones.
        for (DrawInfo drawInfo : undoStack) {
            canvas.drawPath(drawInfo.path, drawInfo.paint);
        }

        // The cursor is an 8dp-radius outline circle at the last recorded point.
        if (eraserCursorVisible)
            canvas.drawCircle(lastX, lastY, ConvertUtil.convertDpToPixel(8.0F), cursorPaint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;

        float x = event.getX();
        float y = event.getY();

        if (eraserMode) {
            // The cursor stays visible from any eraser touch until actionUp hides it.
            eraserCursorVisible = true;
        }

        // Every touch event, not just touch-down, empties the redo list, so redo is only possible
        // before the next touch.
        redoStack.clear();

        // Other actions leave the stroke unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                actionUp();
                break;
        }

        invalidate();

        // Without a gesture detector the event is always consumed by returning true.
        if (gestureDetector != null)
            result = gestureDetector.onTouchEvent(event);

        return result;
    }

    public void actionDown(float x, float y) {
        try {
            path.reset();
            path.moveTo(x, y);
            // The stroke is pushed on touch-down so it shows while being drawn; currentDrawInfo
            // shares this path object. A null path has thrown above, so no null is pushed.
            undoStack.add(currentDrawInfo);
            lastX = x;
            lastY = y;
        } catch (NullPointerException ex) {
            ;
        }
    }

    public void actionMove(float x, float y) {
        // Moves under 4 px on both axes are skipped and lastX/lastY stay put, so small moves add
        // up until one axis reaches 4. Example: last (10,10) and new (12,15) pass because dy is 5.
        float movementX = Math.abs(x - lastX);
        float movementY = Math.abs(y - lastY);

        if (movementX >= 4 || movementY >= 4) {
            try {
                // A curve with the previous point as control, ending at the midpoint, smooths the
                // stroke. Example: last (0,0) and new (10,20) end the segment at (5,10).
                path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                lastX = x;
                lastY = y;
            } catch (NullPointerException ex) {
                ;
            }
        }
    }

    public void actionUp() {
        try {
            // This closes the gap from the last midpoint to the last recorded point; skipped
            // sub-threshold moves are not included.
            path.lineTo(lastX, lastY);
            // Starts a new Path so the finished stroke keeps its own, and notifies the listener.
            pathInitialize();
            eraserCursorVisible = false;
        } catch (NullPointerException ex) {
            ;
        }
    }

    public void undoAction() {
        if (undoStack.size() > 0) {
            // The newest stroke moves to the end of redoStack, so repeated undo and redo keep
            // their order.
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            invalidate();
        }

        if (callbackListener != null) {
            callbackListener.changed(new StrokeCount(canUndo(), canRedo()));
        }
    }

    public void redoAction() {
        if (redoStack.size() > 0) {
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            invalidate();
        }

        if (callbackListener != null) {
            callbackListener.changed(new StrokeCount(canUndo(), canRedo()));
        }
    }

    public void clearDrawInfoAction() {
        // After clearing, the listener always receives canUndo and canRedo as false.
        undoStack.clear();
        redoStack.clear();
        invalidate();

        if (callbackListener != null) {
            callbackListener.changed(new StrokeCount(canUndo(), canRedo()));
        }
    }

    private DrawViewCallbackListener callbackListener;
    public void setDrawViewCallbackListener(DrawViewCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface DrawViewCallbackListener {
        void changed(StrokeCount count);
    }

    /**
     * A non-static inner class, so each instance is bound to a DrawView.
     */
    public class StrokeCount {
        public boolean canUndo;
        public boolean canRedo;

        public StrokeCount(boolean canUndo, boolean canRedo) {
            this.canUndo = canUndo;
            this.canRedo = canRedo;
        }
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setDrawRotation(int degree) {
        // Degrees are added relative to the current angle, and the remainder keeps the sign.
        // Example: 270 plus 180 gives 90, while -90 stays -90.
        rotation += degree;
        rotation %= 360;

        // Below HONEYCOMB the angle is only stored, not applied.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setRotation(rotation);
        }

        invalidate();
    }
}
