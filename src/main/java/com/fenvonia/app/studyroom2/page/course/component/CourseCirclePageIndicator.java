package com.fenvonia.app.studyroom2.page.course.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.fenvonia.app.studyroom2.page.course.CoursePagerAdapter;
import com.fenvonia.app.studyroom2.view.viewpager.PageIndicator;

/**
 * Dots under the course cards, one per lesson and exam card; the review card placed among them has
 * no dot, so the selected dot is the card's position without it.
 */
public class CourseCirclePageIndicator extends View implements PageIndicator {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private final Paint mPaintDefault = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public CourseCirclePageIndicator(Context context) {
        this(context, null);
    }

    public CourseCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintDefault.setColor(0x33000000);
        mPaintSelected.setColor(0xFF196664);
    }

    private int getReviewPosition() {
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        return adapter instanceof CoursePagerAdapter ? ((CoursePagerAdapter) adapter).getReviewPosition() : -1;
    }

    private int getDotCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) return 0;
        int count = mViewPager.getAdapter().getCount();
        return getReviewPosition() >= 0 ? count - 1 : count;
    }

    /** The selected card's position counted without the review card. */
    public int getRealSelectedPage() {
        int review = getReviewPosition();
        return (review >= 0 && mCurrentPage > review) ? mCurrentPage - 1 : mCurrentPage;
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * mRadius * 2 + Math.max(0, count - 1) * mRadius * 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        if (count == 0) return;
        float step = mRadius * 4;
        float total = count * mRadius * 2 + (count - 1) * mRadius * 2;
        float startX = (getWidth() - total) / 2f + mRadius;
        float cy = getHeight() / 2f;
        int selected = getRealSelectedPage();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, i == selected ? mPaintSelected : mPaintDefault);
        }
    }
}
