/*
 * A horizontal LinearLayout that builds one TextView tab for each page of the ViewPager passed to
 * setViewPager, and registers itself as that pager's page listener. Page scrolls store a
 * fractional position, which onDraw turns into an underline sliding between tabs. Selecting a page
 * recolours the tabs. setPageType must be called before setViewPager, because tab widths are
 * chosen while the tabs are built.
 */
package com.fenvonia.app.studyroom2.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row over a ViewPager: one tab per page title, the current one underlined; a tap reports the
 * tab and moves the pager to it.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public enum PageType { Rank }

    private ViewPager mViewPager;
    private OnTabClickListener mOnTabClickListener;
    private PageType mPageType;
    private int mCurrentPosition;
    /**
     * The page index plus the scroll fraction; for example, 1.25 while scrolling a quarter of the
     * way from page 1 to page 2.
     */
    private float mOffset;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so this is needed for the underline to be drawn.
        setWillNotDraw(false);
        // Converts 3dp to pixels and truncates the result.
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(0xFF196664);
    }

    public void setPageType(PageType pageType) {
        mPageType = pageType;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        pager.addOnPageChangeListener(this);
        mCurrentPosition = pager.getCurrentItem();
        // Tabs are rebuilt from the adapter on each call, so changed titles only appear after
        // another setViewPager call.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabClickListener != null) mOnTabClickListener.onTabClick(position);
                    // The click listener runs before the pager moves, so getCurrentPosition still
                    // returns the previous page at that moment.
                    mViewPager.setCurrentItem(position);
                }
            });
            // the rank page splits the row evenly between its tabs
            LayoutParams lp = mPageType == PageType.Rank
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mCurrentPosition ? 0xFF196664 : 0x99000000);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the underline moves here; tab colours change in onPageSelected.
        mOffset = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) return;
        // The integer part of mOffset picks the tab, capped at the last tab.
        int index = Math.min(count - 1, (int) mOffset);
        View tab = getChildAt(index);
        float left = tab.getLeft(), right = tab.getRight();
        // The fraction is how far the underline has moved toward the next tab. For example, with
        // mOffset at 1.25, tab 1 spanning 200–400 and tab 2 spanning 400–500, this gives left 250
        // and right 425.
        float fraction = mOffset - index;
        if (fraction > 0 && index + 1 < count) {
            View next = getChildAt(index + 1);
            left += (next.getLeft() - left) * fraction;
            right += (next.getRight() - right) * fraction;
        }
        // The bar covers the bottom mIndicatorHeight pixels of the strip.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
