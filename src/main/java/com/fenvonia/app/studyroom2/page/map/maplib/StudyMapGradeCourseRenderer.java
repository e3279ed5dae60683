/*
 * Draws a single graph course node inside a given oval rectangle, plus its decorations: an
 * outline, a fill color chosen from the course state, a ring for recommended courses, a number on
 * jindan balls, and a flag or text label above. Other methods draw the tracker variants: a plain
 * cyan fill, and a pulsing white shadow whose phase is advanced by a `Handler` message. `pOval` is
 * shared and recolored before each use; `setColor` with an opaque color also clears the alpha left
 * by the pulsing shadow.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.Hashtable;

public class StudyMapGradeCourseRenderer {

    protected StudyMapPaneGraph mGraph;
    /**
     * Captured once at construction and used for the flag and label decisions, while `getColor`
     * looks up the current course again on every call.
     */
    protected final SMCourse mCurrentCourse;

    private Paint pOval = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pOvalOutStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pOvalRecommend = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pTextBg = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ZPaint pText;

    private StudyMapGradeCourseRendererLabel mRendererRecommend, mRendererNextCourse;

    private GraphItemFlag mFlag;

    private ZPaint pJindanNumber;

    private float pJindanNumberDY;
    /**
     * The number's text size follows the oval height, so the vertical centering offset is cached
     * per size rather than recomputed on every draw.
     */
    private Hashtable<Float,Float> mJindanDYByTextsize = new Hashtable<Float,Float>();

    private int mStokeWidth, mTextMargin;
    private float mTextHeight, mTextDY;

    public StudyMapGradeCourseRenderer(StudyMapPaneGraph graph) {
        mGraph = graph;
        mCurrentCourse = graph.mPane.mScene.mModel.Program.getCurrentCourse();

        final int white = graph.mPane.mScene.getContext().getResources().getColor(R.color.learn_white);

        mRendererRecommend = new StudyMapGradeCourseRendererLabel("추천 과정", 0xFF102534, white);
        mRendererNextCourse = new StudyMapGradeCourseRendererLabel("다음 과정", 0xFF102534, white);

        pOval.setColor(0xFF2D7978);
        pOvalOutStroke.setStyle(Paint.Style.STROKE);
        pOvalOutStroke.setColor(0xFF102534);
        pOvalOutStroke.setStrokeWidth(StudyRoomFunc.convertDpToPixel(4));

        pOvalRecommend.setColor(0xFFFF0E3F);

        pTextBg.setColor(0xFF881A39);

        pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pText.setColor(0xFF2D7978);

        pText.setTypeface(Typeface.DEFAULT_BOLD);
        pText.setTextSize(StudyRoomFunc.convertDpToPixel(9));

        mStokeWidth = StudyRoomFunc.convertDpToPixel(2);
        mTextMargin = mStokeWidth;
        mTextHeight = StudyRoomFunc.convertDpToPixel(15);

        mTextDY = pText.computeTextDrawDY();

        pOvalRecommend.setStyle(Paint.Style.STROKE);
        pOvalRecommend.setStrokeWidth(mStokeWidth);

        mFlag = new GraphItemFlag(StudyRoomFunc.convertDpToPixel(100));

        // With no current course the flag keeps its default color; otherwise it is yellow once the
        // final test is passed and cyan before that.
        if(mCurrentCourse != null) {
            if (mCurrentCourse.isPassFinalTest()) {
                mFlag.setFlagColor(0xFFFFD400);
            } else {
                mFlag.setFlagColor(0xFF2EDFDC);
            }
        }

        pJindanNumber = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pJindanNumber.setTypeface(Typeface.DEFAULT_BOLD);
        pJindanNumber.setTextAlign(Paint.Align.CENTER);

        JindanNumberColorFirst = 0xFF6098F5;
        JindanNumberColorOthers = mGraph.mPane.mScene.getContext().getResources().getColor(R.color.learn_white);
    }

    public void recycle() {
        mRendererRecommend.recycle();
        mRendererNextCourse.recycle();
    }

    /**
     * Priority: a passed final test gives yellow; otherwise, a course that is not current is dark
     * red when recommended, teal normally, and cyan from the tracker. The current course is cyan.
     * So a recommended, unpassed, non-current course comes out dark red whatever `isFromTracker`
     * is.
     */
    public int getColor(GraphItemCourse graphItem, boolean isRecommendCourse, boolean isFromTracker) {
        int color;

        if (graphItem.mCourse.isPassFinalTest()) {
            color = 0xFFFFD400;
        }else {
            if (graphItem.mCourse != mGraph.mPane.mScene.mModel.Program.getCurrentCourse()) {
                if (isRecommendCourse) {
                    color = 0xFF881A39;
                } else {
                    if (!isFromTracker) {
                        color = 0xFF2D7978;
                    } else {
                        color = 0xFF2EDFDC;
                    }
                }
            } else {
                color = 0xFF2EDFDC;
            }
        }

        return color;
    }

    private final int JindanNumberColorFirst;
    private final int JindanNumberColorOthers;

    public void rendering(Canvas c, long duration, GraphItemCourse graphItem, RectF ovalRect, boolean isRecommendCourse, boolean isNextCourse, boolean isFromTracker) {

        // The outline uses the same oval as the fill drawn next, so the fill covers its inner half
        // and only the outer 2dp of the 4dp stroke shows.
        if (!graphItem.isJindanCourse() && !isFromTracker && !graphItem.mCourse.isPassFinalTest()) {
            c.drawOval(ovalRect, pOvalOutStroke);
        }

        if (graphItem.isJindanCourse()) {
            // Ball 1 is white with a blue number; the others use the item's ball color with a
            // white number, set below.
            if (graphItem.getJindanNumber() == 1) {
                pOval.setColor(0xFFFFFFFF);
            } else {
                pOval.setColor(graphItem.getJindanBallColor());
            }
        } else {
            // The selected trial start course is filled white in place of its state color.
            if(graphItem == mGraph.mTrialStartCourse) {
                pOval.setColor(0xFFFFFFFF);
            } else {
                pOval.setColor(getColor(graphItem, isRecommendCourse, isFromTracker));
            }
        }
        c.drawOval(ovalRect, pOval);


        if (graphItem.mCourse != mCurrentCourse && isRecommendCourse && !graphItem.isJindanCourse()) {
            // The radius is pulled in by half the stroke width so the ring stays inside the oval;
            // with a 60px oval and a 6px stroke the radius is 27 and the outer edge lands at 30.
            c.drawCircle(ovalRect.centerX(), ovalRect.centerY(), (ovalRect.height() - mStokeWidth) / 2f, pOvalRecommend);
        }

        if (graphItem.isJindanCourse()) {
            pJindanNumber.setColor(graphItem.getJindanNumber() == 1 ? JindanNumberColorFirst : JindanNumberColorOthers);

            // The number is 70% of the oval height; a 60px oval gives 42px text.
            float textSize =  ovalRect.height() * 0.7f;
            pJindanNumber.setTextSize(textSize);
            if (!mJindanDYByTextsize.containsKey(textSize)) {
                final float textDrawDY = pJindanNumber.computeTextDrawDY();
                mJindanDYByTextsize.put(textSize, textDrawDY);
            }

            final float dy = mJindanDYByTextsize.get(textSize);

            // `Align.CENTER` centers the number horizontally, and the cached offset moves the
            // baseline so the glyphs sit on the oval's center.
            c.drawText("" + graphItem.getJindanNumber(), ovalRect.centerX(), dy + ovalRect.centerY(), pJindanNumber);
        }

        // The current course gets the flag; otherwise the next-course label wins over the
        // recommend label, and both sit just above the oval.
        if (!isFromTracker) {
            if (graphItem.mCourse == mCurrentCourse) {
                renderingCurrentCourseFlag(c, duration, ovalRect);
            } else {
                if (isNextCourse) {
                    mRendererNextCourse.renderingAt(c, ovalRect.centerX(), ovalRect.top - mTextMargin);
                } else {
                    if (isRecommendCourse) {
                        mRendererRecommend.renderingAt(c, ovalRect.centerX(), ovalRect.top - mTextMargin);
                    }
                }
            }
        }

    }

    public void renderingCurrentCourseFlag(Canvas c, long duration, RectF ovalRect) {
        c.save();

        final float headSize = ovalRect.height() * 2;
        // The flag is scaled so its height becomes twice the oval height; a 40px oval and a 300px
        // flag give a head of 80 and a scale of about 0.27.
        final float scale = headSize / mFlag.getHeight();

        // The scale pivot matches the flag's anchor point, one head height above the oval center,
        // so scaling leaves that point fixed; `restore` undoes the scale for later draws.
        c.scale(scale, scale, ovalRect.centerX(), ovalRect.centerY() - headSize);
        mFlag.offsetTo(ovalRect.centerX() - ovalRect.width() * 0.03f, ovalRect.centerY() - headSize);
        mFlag.rendering(c, duration);

        c.restore();
    }

    public void renderingCourseFromTracker(Canvas c, RectF ovalRect) {
        pOval.setColor(0xFF2EDFDC);
        c.drawOval(ovalRect, pOval);
    }

    private final int CurrentCourseMaxShadowAlpha = 153;
    private float currentCourseRate = 0f;
    private float currentCourseShadowRadius = 0;

    /**
     * Each handled message moves the pulse phase forward by 0.05, so a full cycle takes about 20
     * messages.
     */
    private Handler mRenderingShadowHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            currentCourseRate += 0.05f;
            return false;
        }
    });

    public void renderingSelectedCourseFromTracker(Canvas c, RectF ovalRect) {
        // A message is posted only when none is pending, so the phase moves by at most 0.05 per
        // handled message however often this draws.
        if (!mRenderingShadowHandler.hasMessages(0)) {
            mRenderingShadowHandler.sendEmptyMessage(0);
        }

        // The phase wraps to 0 once it passes 1, restarting the pulse; 1.05 becomes 0.
        if (currentCourseRate > 1) {
            currentCourseRate = 0;
        }

        // pulsing shadow: grows and fades out as currentCourseRate goes from 0 to 1
        pOval.setColor(0xFFFFFFFF);
        // Alpha falls from 153 to 0 as the radius grows from half the oval width to the full
        // width; at phase 0.5 with a 40px oval, alpha is 76 and the radius is 30.
        pOval.setAlpha((int) (CurrentCourseMaxShadowAlpha * (1f - currentCourseRate)));
        currentCourseShadowRadius = ovalRect.width() / 2f + (ovalRect.width() / 2f) * currentCourseRate;
        c.drawCircle(ovalRect.centerX(), ovalRect.centerY(), currentCourseShadowRadius, pOval);

        // Setting an opaque color resets the alpha, so the core oval is drawn solid over the
        // fading shadow.
        pOval.setColor(0xFFFFFFFF);
        c.drawOval(ovalRect, pOval);
    }
}
