/*
 * Lays out a three-column list for a course's lessons: a right-aligned percentage score, a
 * left-aligned number, and a name truncated to fit between them. set precomputes all strings,
 * column widths and the total height from the current mWidth, so sizeChanged should run before
 * set. rendering then only draws the cached strings row by row with one shared paint.
 */
package com.fenvonia.app.studyroom2.page.map.maplib.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaint;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class GBBText extends ZFWRes {

	private static final float TextSize = StudyRoomFunc.convertSpToPixel(12);
	private static final float TextLineGap = StudyRoomFunc.convertSpToPixel(8);
	private final int ColorText, ColorNumber, ColorScore0, ColorScore70, ColorScore100;
	
	private float mMaxWidthNumber = 0;
	private float mMaxWidthName = 0;
	private float mMaxWidthScore = 0;
	/**
	 * Parallel arrays indexed by lesson position, all sized to the lesson count in set.
	 */
	private String[] mStringLessonNames;
	private String[] mStringLessonNumbers;
	private String[] mStringLessonScore;
	private int[] mValueLessonScore;
	
	private SMCourse mCourse = null;
	private ZPaint pText;
	private float pTextDY;

	// CONSTRUCTOR
	public GBBText(Context context) {
		super(1, 1);

		ColorText = context.getResources().getColor(R.color.learn_black);
		ColorNumber = context.getResources().getColor(R.color.learn_misty_default);
		ColorScore0 = context.getResources().getColor(R.color.learn_gray_light);
		ColorScore70 = context.getResources().getColor(R.color.learn_gray);
		ColorScore100 = 0xFFFFC823;
		pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
		pText.setTextSize(TextSize);
		pText.setTypeface(Typeface.DEFAULT_BOLD);
		pTextDY = pText.computeTextDrawDY();
	}

	public void set(SMCourse course) {
		mCourse = course;
		if (mCourse != null) {
			mMaxWidthNumber = 0;
			mMaxWidthName = 0;
			mMaxWidthScore = 0;
			int count = mCourse.getLessonCount();
			mStringLessonNumbers = new String[count];
			mStringLessonNames = new String[count];
			mStringLessonScore = new String[count];
			mValueLessonScore = new int[count];
			for (int i = 0; i < count; i++) {
				SMLesson lesson = mCourse.getLesson(i);
				mStringLessonNumbers[i] = ((i + 1) + ".");
				mStringLessonNames[i] = lesson.Name;
				// Score is the rounded percentage of correct answers; e.g. 7 of 9 gives 77.78,
				// rounded to 78.
				mValueLessonScore[i] = Math.round((float) lesson.mTest.getCorrectCount() / lesson.mTest.getDataCount() * 100.0f);
				mStringLessonScore[i] = (mValueLessonScore[i] + "점");
				float width = pText.computeTextBounds(mStringLessonNumbers[i]).width();
				float widthScore = pText.computeTextBounds(mStringLessonScore[i]).width();
				if (mMaxWidthNumber < width) {
					mMaxWidthNumber = width;
				}
				if (mMaxWidthScore < widthScore) {
					mMaxWidthScore = widthScore;
				}
			}
			// shorten lesson names that do not fit between the number and score columns
			float widthName = mWidth - mMaxWidthNumber - mMaxWidthScore - StudyRoomFunc.convertDpToPixel(20);
			for (int ii=0; ii<mStringLessonNames.length; ii++) {
				String str = mStringLessonNames[ii];
				if (pText.computeTextBounds(str).width() > widthName) {
					// Cuts one character at a time from the end, appends " ...", and keeps the
					// first result narrower than the column. If even " ..." alone is too wide, the
					// name is left whole.
					for (int i = str.length(); i >= 0; i--) {
						String tmp = str.substring(0, i) + " ...";
						if (pText.computeTextBounds(tmp).width() < widthName) {
							mStringLessonNames[ii] = tmp;
							break;
						}
					}
				}
			}
			
			// Matches the row step in rendering: each row is TextSize tall with TextLineGap
			// between rows, so 3 lessons take 3 text heights plus 2 gaps.
			mHeight = (int) (TextLineGap * (count - 1) + TextSize * count);
		}
	}
	
	@Override
	public void sizeChanged(int width, int height) {
		mWidth = width;
	}

	@Override
	public void recycle() {

	}

	@Override
	public void rendering(Canvas c, long tick) {
		if (mCourse != null) {
			c.translate(mX, mY);
			// Baseline for each row: half the text size plus the offset from computeTextDrawDY.
			float drawY = TextSize / 2 + pTextDY;
			float y = 0;
			int count = mStringLessonNames.length;
			if (count > 0) {
				y = 0;
				for (int i = 0; i < count; i++) {
					// Alignment and color are reset for each draw because the score, number and
					// name share pText.
					pText.setTextAlign(Paint.Align.RIGHT);
					// A score of 0 uses the light color, 80 and above the highlight color, and
					// everything else the middle color.
					if (mValueLessonScore[i] == 0) {
						pText.setColor(ColorScore0);
					} else if (mValueLessonScore[i] >= 80) {
						pText.setColor(ColorScore100);
					} else {
						pText.setColor(ColorScore70);
					}
					c.drawText(mStringLessonScore[i], mWidth, y + drawY, pText);
					pText.setTextAlign(Paint.Align.LEFT);
					pText.setColor(ColorNumber);
					c.drawText(mStringLessonNumbers[i], 0, y + drawY, pText);
					pText.setColor(ColorText);
					c.drawText(mStringLessonNames[i], mMaxWidthNumber + TextLineGap / 2, y + drawY, pText);
					y += TextSize + TextLineGap;
				}
				y -= TextLineGap;
			}
			c.translate(-mX, -mY);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int state, float x, float y) {
		return false;
	}
}
