/*
 * Custom `View` that hosts a `StudyMapScene` and forwards size changes, drawing, touches, key
 * presses and detach to it. The scene is created in `setPage`, and `onTouchEvent` and
 * `procKeyDown` use it without a null check. It also defers a course highlight:
 * `setCourseHighlight` stores a course, and `onSizeChanged` opens that course's info only once the
 * scene height is back to the value recorded by `searchReady`.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.map.PageMap;

import java.util.ArrayList;

public class StudyMap extends View {

    protected PageMap mPage;
    private StudyMapScene mScene;

    public void setPage(PageMap page) {
        mPage = page;

        mScene = new StudyMapScene(mPage, this, mPage.mSRActivity.mModel);

        // The track viewer listener is wired only when the page implements the listener interface.
        if (page instanceof GBTrackViewer.OnGBTrackViewerListener) {
            mScene.mTrackViewer.setGBTrackViewerListener(page);
        }
    }

    public void setJindan(String comment, ArrayList<SMCourse> courses) {
        mScene.setJindan(comment, courses);
    }

    public StudyMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int mBeforeSearchHeight = 0;
    private SMCourse mSearchedCourse = null;

    public int getBeforeSearchHeight() {
        return mBeforeSearchHeight;
    }

    public void searchReady() {
        mBeforeSearchHeight = mScene.getHeight();
    }

    protected void pageOnResume() {
    }

    protected void pageOnPause() {
    }

    public boolean procKeyDown(int keyCode, KeyEvent event) {
        return mScene.procKeyDown(keyCode, event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mScene != null) {
            mScene.sizeChanged(w, h);
        }

        // The highlight waits until the height is restored. For example, `searchReady` records
        // 1600; the view shrinks to 900 during search; when it grows back to 1600 the course info
        // opens and the pending course is cleared.
        if (mSearchedCourse != null && mScene.getHeight() == mBeforeSearchHeight) {
            mScene.showCourseInfo(mScene.mPane.mGraph.find(mSearchedCourse));
            mSearchedCourse = null;
        }
    }

    public void setCourseHighlight(SMCourse course) {
        mSearchedCourse = course;
    }

    /**
     * Set at construction, so the first frame's duration is measured from then and usually hits
     * the clamp below.
     */
    private long beforeTime = System.currentTimeMillis();
    private long now, duration;

    @Override
    protected void onDraw(Canvas canvas) {
        now = System.currentTimeMillis();
        duration = now - beforeTime;

        // The clamp keeps a long pause between frames from advancing animations in one large jump;
        // a 2000ms gap is treated as 500ms.
        if (duration > 500) {
            duration = 500;
        }

        if (mScene != null) {
            mScene.rendering(canvas, duration);
        }

        beforeTime = now;
    }

    private boolean mIsTouchEnable = true;

    public void setTouchEnable(boolean enable) {
        mIsTouchEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Masking removes the pointer-index bits, so multi-touch down and up events compare equal
        // to the plain action constants.
        int action = (ev.getAction() & MotionEvent.ACTION_MASK);

        float x = ev.getX();
        float y = ev.getY();

        if(mIsTouchEnable) {
            mScene.onTouch(this, ev, action, x, y);
        }

        // It always returns true, even while touches are disabled, so the view keeps receiving the
        // rest of each gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mScene != null) {
            mScene.recycle();
        }
    }
}
