/*
 * Draws two filled area charts of daily minutes, this week over last week, above Monday to Sunday
 * labels, with two labelled hour lines. set stores colours and both arrays and calls align, which
 * picks a shared scale from the larger maximum, builds closed paths and places labels; sizeChanged
 * reruns align. customDraw grows last week's area upward over 20 frames, then this week's over
 * another 20, redrawing every 16 ms until both finish, and draws labels and lines on top.
 */
package com.fenvonia.app.studyroom2.page.stats.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRCustomViewAbstract;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class SRWeekGraph extends SRCustomViewAbstract {

    private ZPaint pDayName;
    private ZPaint pHourLabel;
    private Paint pHourLine;
    private Paint pThisWeek;
    private Paint pLastWeek;

    /**
     * Index 0 is Monday; at most the first seven entries are plotted, and a shorter array leaves
     * later days out.
     */
    private float[] mThisWeekData = {};
    private float[] mLastWeekData = {};
    private Path mPathThisWeek = new Path();
    private Path mPathLastWeek = new Path();

    /**
     * One fifth of the plot height; the full-hour line sits here and the half-hour line at three
     * times this y.
     */
    private float mHourLabelPositionY;
    private String[] mHourLabelArray = new String[2];

    public SRWeekGraph(Context context) {
        super(context);
        initResources();
    }

    public SRWeekGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public SRWeekGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private int WeekDays = 7;
    /**
     * Plot width divided by 8, so day points sit at 1/8 to 7/8 of the width; width 800 gives x =
     * 100, 200, …, 700.
     */
    private float mDayGap = 0;
    private final String[] DayNames = {"월", "화", "수","목","금","토","일"};
    private float pDayTextY;

    private final int mLineGap = StudyRoomFunc.convertDpToPixel(3);
    private float pHourTextY;

    private void initResources() {

        pThisWeek = new Paint(Paint.ANTI_ALIAS_FLAG);
        pLastWeek = new Paint(Paint.ANTI_ALIAS_FLAG);

        pDayName = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pDayName.setColor(getContext().getResources().getColor(R.color.learn_gray_less));
        pDayName.setTextAlign(Paint.Align.CENTER);

        pHourLabel = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pHourLabel.setColor(getContext().getResources().getColor(R.color.learn_gray_less));
        pHourLabel.setTextSize(StudyRoomFunc.convertDpToPixel(11));

        pHourLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pHourLine.setColor(getContext().getResources().getColor(R.color.learn_black_5));
        pHourLine.setStrokeWidth(2);
        pHourLine.setStyle(Paint.Style.STROKE);
    }

    final int mSceneMaxCount = 20;

    public void set(int colorThisWeek, int colorBeforeWeek, float[] thisWeekAVC, float[] beforeWeekAVC){
        pThisWeek.setColor(colorThisWeek);
        pLastWeek.setColor(colorBeforeWeek);
        mThisWeekData = thisWeekAVC;
        mLastWeekData = beforeWeekAVC;

        align();

    }

    private int mScene;
    /**
     * Frame counter for this week's area; it advances only once mScene has reached 20.
     */
    private int mNextScene;

    @Override
    protected void customDraw(Canvas c) {
        mScene = Math.min(++mScene, mSceneMaxCount);

        c.save();

            // Scales about y = 85% of the canvas height, the plot's bottom edge, so the area rises
            // from the baseline; frame 10 draws it at half height.
            c.scale(1, mScene / 20f, 0, c.getHeight() * 0.85f);
            c.drawPath(mPathLastWeek, pLastWeek);

        c.restore();

        if (mScene == mSceneMaxCount) {
            mNextScene = Math.min(++mNextScene, mSceneMaxCount);

            c.save();
            c.scale(1, mNextScene/20f, 0, c.getHeight()*0.85f);
            c.drawPath(mPathThisWeek, pThisWeek);
            c.restore();
        }

        // Keeps redrawing until both animations reach frame 20, about 40 frames in total.
        if ((mScene < mSceneMaxCount)||(mNextScene < mSceneMaxCount)) {
            postInvalidateDelayed(16);
        }

        if (mHourLabelArray!=null) {
            c.drawText(mHourLabelArray[0], 0, mHourLabelPositionY - mLineGap + pHourTextY, pHourLabel);
            c.drawLine(0, mHourLabelPositionY, c.getWidth(), mHourLabelPositionY, pHourLine);

            c.drawText(mHourLabelArray[1], 0, mHourLabelPositionY*3 - mLineGap + pHourTextY, pHourLabel);
            c.drawLine(0, mHourLabelPositionY*3, c.getWidth(), mHourLabelPositionY*3, pHourLine);
        }

        for (int i = 0; i < WeekDays; i++) {
            c.drawText(DayNames[i], mDayGap*(i+1), pDayTextY, pDayName);
        }

    }

    @Override
    protected void sizeChanged(int w, int h, int oldw, int oldh) {
        if (w>0) {
            align();
        }
    }

    private void align(){

        // The lower 15% of the view holds day names; the plot uses the rest.
        float bottomTextArea = getHeight() * 0.15f;
        RectF rect = new RectF(0, 0, getWidth() , getHeight() - bottomTextArea);

        mDayGap =  rect.width() / (WeekDays + 1f);

        mPathThisWeek.reset();
        mPathLastWeek.reset();

        mPathThisWeek.moveTo(rect.left, rect.bottom);
        mPathLastWeek.moveTo(rect.left, rect.bottom);

        float maxValue = 0;
        for (int i = 0; i < WeekDays; i++) {
            if (mThisWeekData.length>i) {
                if (maxValue < mThisWeekData[i]) maxValue = mThisWeekData[i];
            }
            if (mLastWeekData.length>i) {
                if (maxValue < mLastWeekData[i]) maxValue = mLastWeekData[i];
            }
        }

        mHourLabelPositionY = rect.height() / 5.0f;

        // 최대값(분)을 시간 단위로, 최소 2시간
        int maxHour = (int)Math.ceil(maxValue/60);
        // Example: a maximum of 190 minutes gives ceil(3.17) = 4, labels 4시간 and 2시간; 3 hours
        // would give 3시간 and 1시간 30분.
        int hours = Math.max(2, maxHour);
        mHourLabelArray[0] = hours+"시간";
        mHourLabelArray[1] = hours/2 + ((hours%2==0)?"시간" : "시간 30분");

        pHourTextY = -pHourLabel.getTextSize()/2f + pHourLabel.computeTextDrawDY();

        //increase height 5/4 more.
        int ceilHour = (int)(hours*60*1.25f);

        for (int i = 0; i < WeekDays; i++) {

            if (mThisWeekData.length>i) {
                // A zero value lands one pixel above the plot's bottom edge.
                mPathThisWeek.lineTo(mDayGap * (i + 1), rect.bottom - rect.height() * (mThisWeekData[i] / ceilHour) - 1);
            }

            if (mLastWeekData.length>i) {
                mPathLastWeek.lineTo(mDayGap * (i + 1), rect.bottom - rect.height() * (mLastWeekData[i] / ceilHour) - 1);
            }
        }

        // With up to seven entries, this drops to the baseline one gap right of the last point and
        // closes the path, filling the area under the line.
        mPathThisWeek.lineTo(mDayGap*(mThisWeekData.length+1), rect.bottom);
        mPathThisWeek.close();

        mPathLastWeek.lineTo(mDayGap*(mLastWeekData.length+1), rect.bottom);
        mPathLastWeek.close();


        float textSize = bottomTextArea * 0.6f;
        pDayName.setTextSize(textSize);

        // The baseline is measured from the view's own height, in canvas coordinates.
        pDayTextY = getHeight() - textSize/2f + pDayName.computeTextDrawDY();
    }
}
