/*
 * Shows one of two bottom-anchored panels on the map scene, picked by whether the graph has a
 * trial start course: the before-select panel while `mTrialStartCourse` is null, the after-select
 * panel otherwise. `sizeChanged` sizes both children, then `align` makes the box as tall as the
 * taller child and centers each child horizontally with its bottom on the box bottom. `rendering`
 * and `onTouch` both use the same null check, so a touch always goes to the panel that is drawn,
 * in the box's local coordinates.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class MapTrialBox extends ZFWRes {

    private StudyMapScene mScene;

    private MapTrialBoxBeforeSelect mBeforeSelect;
    private MapTrialBoxAfterSelect mAfterSelect;

    public MapTrialBox(StudyMapScene scene) {
        super(1, 1);

        mScene = scene;
        mBeforeSelect = new MapTrialBoxBeforeSelect(scene);
        mAfterSelect = new MapTrialBoxAfterSelect(this, scene);
    }

    public void align() {
        // Using the taller child keeps the box height the same when the display switches panels,
        // and the after-select panel calls back here whenever its own height changes.
        mHeight = (mBeforeSelect.getHeight() > mAfterSelect.getHeight()) ? mBeforeSelect.getHeight() : mAfterSelect.getHeight();
        mBeforeSelect.offsetTo((mWidth - mBeforeSelect.getWidth()) / 2f, mHeight - mBeforeSelect.getHeight());
        mAfterSelect.offsetTo((mWidth - mAfterSelect.getWidth()) / 2f, mHeight - mAfterSelect.getHeight());
    }

    @Override
    public void sizeChanged(int width, int height) {
        final int margin = StudyRoomFunc.convertDpToPixel(10f);

        // The before-select panel is two 10dp margins narrower, and `align` centers it, so it gets
        // a 10dp inset on each side; at 3x density a 1080px width gives a 1020px panel at x 30.
        mBeforeSelect.sizeChanged(width - margin * 2, height);
        mAfterSelect.sizeChanged(width, height);

        mWidth = width;

        // `mWidth` must be set first because `align` centers the children using it.
        align();
    }

    @Override
    public void recycle() {
        mBeforeSelect.recycle();
        mAfterSelect.recycle();
    }

    @Override
    public void rendering(Canvas c, long duration) {
        // keep the box anchored to the bottom of the scene
        offsetTo(0, mScene.getBottom() - mHeight);

        c.translate(mX, mY);

        if (mScene.mPane.mGraph.mTrialStartCourse != null) {
            mAfterSelect.rendering(c, duration);
        } else {
            mBeforeSelect.rendering(c, duration);
        }

        c.translate(-mX, -mY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        boolean consume = false;
        if (mScene.mPane.mGraph.mTrialStartCourse != null) {
            // Child panels lay themselves out from (0,0), so the box offset is subtracted from the
            // event position.
            consume = mAfterSelect.onTouch(v, event, action, evx - mX, evy - mY);
        } else {
            consume = mBeforeSelect.onTouch(v, event, action, evx - mX, evy - mY);
        }

        return consume;
    }

}
