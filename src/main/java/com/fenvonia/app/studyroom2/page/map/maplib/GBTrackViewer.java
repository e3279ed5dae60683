/*
 * Draws a dimmed overlay showing the track that leads to a selected base course. show orders the
 * given items by their course index in the program. rendering then chains thick lines from each
 * item to the next and finally to the base, with moving arrow shapes along each line. After that
 * it draws the items, the base in its selected style, and a tip holding the item count. A null
 * base or list fires onTrackHide and leaves the viewer inactive; a successful show fires
 * onTrackShow.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.SVG2PathMaker;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.page.map.maplib.box.GBBTip;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class GBTrackViewer extends ZFWRes {

    private OnGBTrackViewerListener mGBTrackViewerListener;
    private StudyMapScene mScene;
    private GraphItemCourse mBaseItem;
    private ArrayList<GraphItemCourse> mTrackItems;

    private Paint pOval;
    private Paint pLine;
    private Path mPathFlow;
    /**
     * Height of the arrow path after scaling, used to centre it on a line and to space arrows.
     */
    private float mPathFlowHeight;
    private float mPathFlowArrGap;
    /**
     * This field is static, so the phase is shared by every viewer and every segment; each
     * drawLine call advances it, so with n segments the arrows shift n steps per frame.
     */
    private static float arrStartX = 0;

    private Paint pPath;

    private GBBTip mTip;

    private float mAreaLeft, mAreaRight, mAreaCenter, mRoundSize;

    public GBTrackViewer(StudyMapScene scene) {
        super(scene.getWidth(), scene.getHeight());
        pOval = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScene = scene;
        mBaseItem = null;
        mTrackItems = new ArrayList<>();

        pLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pLine.setStyle(Paint.Style.STROKE);
        pLine.setStrokeCap(Paint.Cap.ROUND);
        pLine.setColor(0xff1f8288);
        pOval.setColor(0xff2d7978);
        
        
        pPath = new Paint(Paint.ANTI_ALIAS_FLAG);
        pPath.setColor(0xff2edfdc);
        mTip = new GBBTip(scene.getContext());
    }

    /**
     * Scales the flow path uniformly to height h; for example, bounds 120 high and h=30 give scale
     * 0.25.
     */
    private void makeFlowPath(float h){
    	mPathFlow = SVG2PathMaker.makePath("M -38.75 1093.5625 L -42.28125 1097.0938 L 10.75 1150.125 L -42.28125 " +
    			"1203.1562 L -38.75 1206.6875 L 17.8125 1150.125 L -38.75 1093.5625 z ");
    	RectF rc = new RectF();
    	mPathFlow.computeBounds(rc, true);
    	float scale = h/rc.height();
    	
    	Matrix m = new Matrix();
    	m.setScale(scale, scale);
    	
    	mPathFlow.transform(m);
    	
    	mPathFlow.computeBounds(rc, true);
    	
    	// Moving the scaled bounds to the origin makes a translate to (x, y) place the path's
    	// top-left corner there.
    	StudyRoomFunc.PathOffset(mPathFlow, -rc.left, -rc.top);
    	mPathFlowHeight = rc.height();
    	// Arrows are spaced at 1.5 times their height, for example 45 pixels for a 30-pixel path.
    	mPathFlowArrGap = mPathFlowHeight * 1.5f;
    }
    
    public boolean isActive() {
        return mBaseItem != null;
    }

    public void initCacheDrawables(float areaLeft, float areaCenter, float areaRight, float roundSize) {
        mAreaLeft = areaLeft;
        mAreaRight = areaRight;
        mAreaCenter = areaCenter;
        mRoundSize = roundSize;
    }

    public void show(GraphItemCourse base, ArrayList<GraphItemCourse> items) {
        // The base and list are reset before the null checks, so show(null, ...) also clears the
        // track and makes isActive false.
        mBaseItem = base;
        mTrackItems.clear();
        
        if(mBaseItem!=null){
        	// The arrow path is sized to 60% of the base item's height, so it must be rebuilt for
        	// each base.
        	makeFlowPath(mBaseItem.getHeight()*0.60f);
        }
        
        if (base == null || items == null) {
            if (mGBTrackViewerListener != null)
                mGBTrackViewerListener.onTrackHide();
            return;
        }

        if (items.size() > 0) {
            // Keyed by course index, so items sharing an index keep only the last one, while its
            // index still appears twice in courseIndexes and so adds that item twice.
            Hashtable<Integer, GraphItemCourse> tb = new Hashtable<>();
            ArrayList<Integer> courseIndexes = new ArrayList<>();

            for (GraphItemCourse t : items) {
                int iof = mScene.mModel.Program.indexOfCourse(t.mCourse);
                courseIndexes.add(iof);
                tb.put(iof, t);
            }

            // Sorting the indexes lists the items in ascending program order.
            Collections.sort(courseIndexes);
            for (int i = 0; i < courseIndexes.size(); i++) {
                GraphItemCourse gc = tb.get(courseIndexes.get(i));
                mTrackItems.add(gc);
            }
        }

        // The line width is 1.3 times the base item's width; the base is non-null here because of
        // the earlier return.
        pLine.setStrokeWidth(mBaseItem.getWidth() * 1.3f);
        // The tip receives the size of the incoming list, not of the ordered track list.
        mTip.set(items.size());
        mTip.offsetTo(StudyRoomFunc.convertDpToPixel(10), StudyRoomFunc.convertDpToPixel(10));

        if (mGBTrackViewerListener != null)
            mGBTrackViewerListener.onTrackShow();
    }

    @Override
    public void sizeChanged(int width, int height) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx, float evy) {
        return false;
    }

    @Override
    public void rendering(Canvas c, long renderHelper) {
        if (mBaseItem == null) return;
        // The dimming colour fills the whole canvas before any translation.
        c.drawColor(0xbb102534);

        c.save();
        c.translate(mX, mY);

        c.save();
        // The pane's scroll is applied so item coordinates line up with the scrolled map; the tip
        // is drawn after this is restored, so it does not scroll.
        c.translate(0, mScene.mPane.getScrollY());

        // Consecutive items are joined in order and the last is joined to the base; with a single
        // item, only the item-to-base line is drawn.
        if (mTrackItems.size() > 0) {
            GraphItemCourse prev = mTrackItems.get(0);

            for (int i = 1; i < mTrackItems.size(); i++) {
                GraphItemCourse gic = mTrackItems.get(i);

                drawLine(c, renderHelper, prev.getCenterX(), prev.getCenterY(), gic.getCenterX(), gic.getCenterY());

                prev = gic;
            }

            drawLine(c, renderHelper, prev.getCenterX(), prev.getCenterY(),
                    mBaseItem.getCenterX(), mBaseItem.getCenterY());
        }

        // Items are drawn after the lines so they cover the line ends.
        for (GraphItemCourse gc : mTrackItems) {
            gc.renderingFromTracker(c, renderHelper);
        }

        mBaseItem.renderingSelectedFromTracker(c);
        c.restore();
        mTip.rendering(c, renderHelper);
        c.restore();
    }

    private void drawLine(Canvas c, long renderHelper, float x1, float y1, float x2, float y2) {
        c.drawLine(x1, y1, x2, y2, pLine);

        // The arguments are swapped (dx before dy), so the angle is measured from the +y axis;
        // rotating by 90 minus it aligns +x with the segment. A segment along +x gives 90 and no
        // rotation.
        float angle = RadianToAngle((float) Math.atan2((x2 - x1), (y2 - y1)));

        c.save();
        c.translate(x1, y1);
        c.rotate(90 - angle, 0, 0);
        new Paint().setColor(0xffffffff);

        float dist = StudyRoomFunc.GET_DISTANCE(x1, y1, x2, y2);

        // Offsetting by half the path height centres each arrow on the line.
        float y = -mPathFlowHeight/2f;
        // With dist 100, gap 45 and phase 10, arrows are drawn at x=10 and x=55.
        for (float x = arrStartX; x < dist; x += mPathFlowArrGap) {
        	c.translate(x, y);
        	c.drawPath(mPathFlow, pPath);
        	c.translate(-x, -y);
        }
        
        // The phase advances by gap * renderHelper * 0.0007 and wraps by one gap, so arrows appear
        // to flow toward the line's end.
        arrStartX += mPathFlowArrGap * (renderHelper * 0.0007f);
        if(arrStartX > mPathFlowArrGap) arrStartX -= mPathFlowArrGap;
        c.restore();
    }

    /**
     * 각도를 라디안으로 변환한다.
     *
     * @param angle 각도
     * @return 라디안
     */
    public float AngleToRadian(float angle) {
        return (float) (angle * Math.PI / 180);
    }

    /**
     * 라디안을 각도로 변환한다.
     *
     * @param radian 라디안
     * @return 각도
     */
    public float RadianToAngle(float radian) {
        return (float) (radian * 180 / Math.PI);
    }


    /**
     * onTrackShow follows a successful show, and onTrackHide follows a show with a null base or a
     * null list.
     */
    public interface OnGBTrackViewerListener {
        void onTrackShow();

        void onTrackHide();
    }

    public void setGBTrackViewerListener(OnGBTrackViewerListener l) {
        mGBTrackViewerListener = l;
    }
}
