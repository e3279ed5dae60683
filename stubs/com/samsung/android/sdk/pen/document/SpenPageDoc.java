/*
 * Stand-in for the Samsung Pen SDK's SpenPageDoc (not served by any registry): a page of a note, with a background,
 * its objects, the selection and an undo/redo history of adding and removing objects.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SpenPageDoc {

    public static final int BACKGROUND_IMAGE_MODE_TILE = 2;

    public interface HistoryListener {
        void onCommit(SpenPageDoc page);

        void onUndoable(SpenPageDoc page, boolean undoable);

        void onRedoable(SpenPageDoc page, boolean redoable);
    }

    public interface ObjectSelectedListener {
        void onObjectSelected(SpenPageDoc page, ArrayList<SpenObjectBase> objects, boolean selected);
    }

    /** One step of the history: the objects it added or removed. */
    public static class HistoryUpdateInfo {
        final List<SpenObjectBase> objects;
        final boolean added;

        HistoryUpdateInfo(List<SpenObjectBase> objects, boolean added) {
            this.objects = objects;
            this.added = added;
        }
    }

    private final String id = UUID.randomUUID().toString();
    private final int width;
    private final int height;
    private final ArrayList<SpenObjectBase> objects = new ArrayList<>();
    private final ArrayList<SpenObjectBase> selected = new ArrayList<>();
    private final List<HistoryUpdateInfo> undoSteps = new ArrayList<>();
    private final List<HistoryUpdateInfo> redoSteps = new ArrayList<>();
    private int backgroundColor = Color.WHITE;
    private String backgroundImage;
    private HistoryListener historyListener;
    private ObjectSelectedListener objectSelectedListener;
    private boolean valid = true;

    SpenPageDoc(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return valid;
    }

    void close() {
        valid = false;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * This stub ignores the mode and render always tiles, unlike the Pen SDK, which applies the
     * given mode.
     */
    public void setBackgroundImageMode(int mode) {
    }

    public void setBackgroundImage(String path) {
        backgroundImage = path;
    }

    public void setHistoryListener(HistoryListener listener) {
        historyListener = listener;
    }

    public void setObjectSelectedListener(ObjectSelectedListener listener) {
        objectSelectedListener = listener;
    }

    public ArrayList<SpenObjectBase> getObjectList() {
        return new ArrayList<>(objects);
    }

    public void appendObject(SpenObjectBase object) {
        objects.add(object);
        commit(new HistoryUpdateInfo(singleton(object), true));
    }

    public void selectObject(SpenObjectBase object) {
        selected.clear();
        if (object != null && objects.contains(object)) {
            selected.add(object);
        }
        if (objectSelectedListener != null) {
            objectSelectedListener.onObjectSelected(this, new ArrayList<>(selected), !selected.isEmpty());
        }
    }

    public void removeSelectedObject() {
        if (!selected.isEmpty()) {
            List<SpenObjectBase> removed = new ArrayList<>(selected);
            objects.removeAll(removed);
            selected.clear();
            commit(new HistoryUpdateInfo(removed, false));
        }
    }

    public void removeAllObject() {
        if (!objects.isEmpty()) {
            List<SpenObjectBase> removed = new ArrayList<>(objects);
            objects.clear();
            selected.clear();
            commit(new HistoryUpdateInfo(removed, false));
        }
    }

    public void clearHistory() {
        undoSteps.clear();
        redoSteps.clear();
        notifyHistory();
    }

    public boolean isUndoable() {
        return !undoSteps.isEmpty();
    }

    public boolean isRedoable() {
        return !redoSteps.isEmpty();
    }

    public HistoryUpdateInfo[] undo() {
        if (undoSteps.isEmpty()) {
            return new HistoryUpdateInfo[0];
        }
        HistoryUpdateInfo step = undoSteps.remove(undoSteps.size() - 1);
        apply(step, !step.added);
        redoSteps.add(step);
        notifyHistory();
        return new HistoryUpdateInfo[]{step};
    }

    public HistoryUpdateInfo[] redo() {
        if (redoSteps.isEmpty()) {
            return new HistoryUpdateInfo[0];
        }
        HistoryUpdateInfo step = redoSteps.remove(redoSteps.size() - 1);
        apply(step, step.added);
        undoSteps.add(step);
        notifyHistory();
        return new HistoryUpdateInfo[]{step};
    }

    /** Draws the background and the images, scaled by the given ratio (for SpenCapturePage). */
    public Bitmap render(float ratio) {
        int w = Math.max(1, Math.round(width * ratio));
        int h = Math.max(1, Math.round(height * ratio));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        canvas.scale(ratio, ratio);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (backgroundImage != null) {
            Bitmap tile = BitmapFactory.decodeFile(backgroundImage);
            if (tile != null && tile.getWidth() > 0 && tile.getHeight() > 0) {
                for (int y = 0; y < height; y += tile.getHeight()) {
                    for (int x = 0; x < width; x += tile.getWidth()) {
                        canvas.drawBitmap(tile, x, y, paint);
                    }
                }
            }
        }
        // Only images are drawn here; strokes are left out, unlike the Pen SDK's capture, which
        // draws every object.
        for (SpenObjectBase object : objects) {
            if (object instanceof SpenObjectImage && ((SpenObjectImage) object).image != null) {
                SpenObjectImage image = (SpenObjectImage) object;
                canvas.drawBitmap(image.image, null, image.rect, paint);
            }
        }
        return bitmap;
    }

    private void apply(HistoryUpdateInfo step, boolean add) {
        if (add) {
            objects.addAll(step.objects);
        } else {
            objects.removeAll(step.objects);
            selected.removeAll(step.objects);
        }
    }

    private void commit(HistoryUpdateInfo step) {
        undoSteps.add(step);
        redoSteps.clear();
        if (historyListener != null) {
            historyListener.onCommit(this);
        }
        notifyHistory();
    }

    private void notifyHistory() {
        if (historyListener != null) {
            historyListener.onUndoable(this, isUndoable());
            historyListener.onRedoable(this, isRedoable());
        }
    }

    private static List<SpenObjectBase> singleton(SpenObjectBase object) {
        List<SpenObjectBase> list = new ArrayList<>();
        list.add(object);
        return list;
    }
}
