/*
 * Builds a white card for one selected course: its name, two tag labels, a badge, a text block, a
 * divider, an enter button and a last-study-date line. Layout is split across two methods.
 * sizeChanged() sets the width and the horizontal positions of the text, badge, exam tag and
 * button. setCourse() sets the vertical positions, the divider and the card height, and it reuses
 * the x values that sizeChanged() left on the exam tag and the badge. sizeChanged() in turn keeps
 * the text's y from setCourse(), so each call depends on the other's last result. With no course
 * set, the card draws nothing and ignores hit tests.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.box;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.framework.zfw.ZRealSizeText;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.SRDateFunc;
import com.fenvonia.app.studyroom2.page.map.maplib.StudyMapScene;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class GraphBubbleBox extends ZFWResComposite {

    /**
     * Serves as the outer margin, the gap above the button and the height of the band below it
     * that holds the bottom text.
     */
    private static final int PAD = StudyRoomFunc.convertDpToPixel(20);
    private RectF mLineRect = new RectF();
    private com.fenvonia.app.studyroom2.model.SMCourse mCourse = null;
    protected StudyMapScene mScene;

    // 과정명
    private ZRealSizeText mCourseName;

    // 개념학습 / 파이널 테스트 태그
    private ZRealSizeText mTagLessons;
    private ZRealSizeText mTagExam;

    private GBBBadge mBadge;
    private GBBText mText;

    private GBBButton mButton;

    private ZRealSizeText mBottomText;

    private Paint pBG;
    private Paint pLine;

    public GraphBubbleBox(StudyMapScene scene) {
        mScene = scene;

        final int gC = scene.getContext().getResources().getColor(R.color.learn_gray_light);
        final int gC2 = scene.getContext().getResources().getColor(R.color.learn_gray_less);

        mCourseName = new ZRealSizeText("...", StudyRoomFunc.convertSpToPixel(24),
                scene.getContext().getResources().getColor(R.color.learn_black), false);
        mCourseName.setTypefaceBlack(scene.getContext());
        addResource(mCourseName);

        final float TextSize = StudyRoomFunc.convertSpToPixel(12);
        mTagLessons = new ZRealSizeText("개념 학습", TextSize, gC2, false);
        mTagExam = new ZRealSizeText("파이널 테스트", TextSize, gC2, false);
        addResource(mTagLessons);
        addResource(mTagExam);

        // badge:
        mBadge = new GBBBadge(this, StudyRoomFunc.convertDpToPixel(72));
        addResource(mBadge);

        // texts
        mText = new GBBText(scene.getContext());
        addResource(mText);

        // Pressing the button asks the scene to move its current course to the course shown in
        // this card.
        mButton = new GBBButton(scene.getContext(), "과정 입장하기", StudyRoomFunc.convertDpToPixel(50), new ActionRes() {
            @Override
            public void doAction() {
                GraphBubbleBox.this.moveCurrentCourseHere();
            }
        });
        addResource(mButton);
        // The button is registered twice: once to be drawn and once to receive touches.
        addTouchableResource(mButton);

        mBottomText = new ZRealSizeText("", StudyRoomFunc.convertSpToPixel(10), gC, false);
        addResource(mBottomText);

        // background / line divider
        pBG = new Paint();
        pBG.setColor(0xffffffff);
        pLine = new Paint();
        pLine.setColor(0xfff5f5f5);
    }

    protected void moveCurrentCourseHere() {
        mScene.moveCurrentCourseTo(mCourse);
    }

    public boolean isActive() {
        return mCourse != null;
    }

    public void setCourse(com.fenvonia.app.studyroom2.model.SMCourse course) {
        mCourse = course;
        if (course != null) {
            mCourseName.changeText(mCourse.Name);
            mCourseName.offsetTo(PAD, PAD);
            // The lessons tag sits 16dp below the course name. The exam tag keeps its x from
            // sizeChanged() and shares the lessons tag's y.
            mTagLessons.offsetTo(PAD, mCourseName.getBottom() + StudyRoomFunc.convertDpToPixel(16));
            mTagExam.offsetTo(mTagExam.getX(), mTagLessons.getY());

            mText.set(course);
            mText.offsetTo(PAD, mTagLessons.getBottom() + StudyRoomFunc.convertDpToPixel(10));
            mBadge.setCourse(course);
            // The badge keeps the x set in sizeChanged() and is placed 10dp below the exam tag.
            mBadge.offsetTo(mBadge.getX(), mTagExam.getBottom() + StudyRoomFunc.convertDpToPixel(10));

            // boundUnderY becomes the lower of the text block's bottom and the badge's bottom, so
            // the divider and button clear both.
            float boundUnderY = mText.getBottom();
            if (mBadge.getBottom() > boundUnderY) {
                boundUnderY = mBadge.getBottom();
            }
            // The divider is 2px wide and runs from the tag row down to boundUnderY. Its centre is
            // 24dp right of the text block's edge, so its left edge is text right + 24dp - 1.
            mLineRect.set(0, mTagLessons.getY(), 2, boundUnderY);
            mLineRect.offsetTo(mText.getRight() + StudyRoomFunc.convertDpToPixel(24) - (mLineRect.width() / 2), mLineRect.top);

            mButton.offsetTo(PAD, boundUnderY + PAD);

            if (course != null) {
                if (course.getLastStudyTime() > 0) {
                    // TODO 국제화
                    mBottomText.changeText("최종 학습일: " + SRDateFunc.TimestampToYMDBraceDaynameBrace(course.getLastStudyTime()));
                    // The line is centred across the card width and vertically centred in the PAD
                    // band under the button: y = button bottom + (PAD - text height) / 2.
                    mBottomText.offsetTo((mWidth - mBottomText.getWidth()) / 2f, mButton.getBottom() + ((PAD - mBottomText.getHeight()) / 2f));
                } else {
                    // A last study time of zero or below clears the line instead of showing a
                    // date.
                    mBottomText.changeText("");
                }
            }
        }
        // This also runs when the course is null, so the height then follows the button's earlier
        // position.
        mHeight = (int) (mButton.getBottom() + PAD);
    }

    @Override
    public void sizeChanged(int width, int height) {
        mWidth = width;
        // 너비 51 퍼센트
        // 높이 확장
        mText.sizeChanged((int) (width * 0.511111111f), height);
        mText.offsetTo(PAD, mText.getY());
        // The badge starts 48dp right of the text block and is top-aligned with it.
        mBadge.offsetTo(mText.getRight() + StudyRoomFunc.convertDpToPixel(48), mText.getY());

        // The exam tag is centred horizontally over the badge.
        mTagExam.offsetTo(mBadge.getCenterX() - (mTagExam.getWidth() / 2f), mTagExam.getY());

        // The button width leaves 20dp (the same as PAD) on each side.
        mButton.setWidth(width - StudyRoomFunc.convertDpToPixel(20) * 2);
    }

    @Override
    public void rendering(Canvas c, long timeXYZ) {
        if (mCourse != null) {
            c.translate(mX, mY);
            // The background and divider are drawn in card-local coordinates. The canvas is
            // restored before super.rendering() draws the child resources.
            c.drawRect(0, 0, mWidth, mHeight, pBG);
            c.drawRect(mLineRect, pLine);
            c.translate(-mX, -mY);
            super.rendering(c, timeXYZ);
        }
    }

    @Override
    public boolean contains(float evx, float evy) {
        // With no course set, the card reports no hit, so touches fall through to whatever lies
        // under it.
        return (mCourse != null ? super.contains(evx, evy) : false);
    }
}
