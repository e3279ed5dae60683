/*
 * setViewPager registers for page selections. Each selected adapter position is folded into the
 * range of distinct pages with a modulo, and the view redraws. The dot count is re-read from the
 * adapter at every measure and draw. A non-looping adapter falls back to getCount(), and a missing
 * pager or adapter draws nothing.
 */
package com.fenvonia.app.fendevo.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots for a looping banner pager: one dot per distinct page (LoopingPagerAdapter.getRealCount()), the
 * current one filled.
 */
public class LoopingCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp converted to pixels with the display density.
     */
    private float radius;
    private float extraSpacing;
    private BannerViewPager viewPager;
    private int currentPage;

    public LoopingCirclePageIndicator(Context context) {
        this(context, null);
    }

    public LoopingCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pagePaint.setColor(Color.parseColor("#66FFFFFF"));
        fillPaint.setColor(Color.WHITE);
    }

    /** Space added between two dots, in pixels. */
    public void setExtraSpacing(float extraSpacing) {
        this.extraSpacing = extraSpacing;
        invalidate();
    }

    public void setViewPager(BannerViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        // The pager must be non-null; it is dereferenced here and on the next line.
        viewPager.addOnPageChangeListener(this);
        // Syncs now, since no onPageSelected arrives for the page already showing.
        currentPage = realPosition(pager.getCurrentItem());
        invalidate();
    }

    private int realCount() {
        if (viewPager == null) return 0;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopingPagerAdapter) return ((LoopingPagerAdapter) adapter).getRealCount();
        return adapter == null ? 0 : adapter.getCount();
    }

    private int realPosition(int position) {
        int count = realCount();
        // With 3 distinct pages, adapter position 7 lights dot 7 % 3 = 1; a count of 0 returns 0
        // rather than dividing by zero.
        return count == 0 ? 0 : position % count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = realCount();
        if (count == 0) return;

        float step = radius * 2 + extraSpacing;
        // left is the centre of the first dot. For 3 dots, radius 6, spacing 4: step 16, width 44;
        // in a 100 px unpadded view, left = (100 - 44) / 2 + 6 = 34, so centres fall at 34, 50,
        // 66.
        float width = count * radius * 2 + (count - 1) * extraSpacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(realCount(), 1);
        // At least one dot is measured so the view has a size before a pager is set; the +1 covers
        // what truncating the float to int loses.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + (count - 1) * extraSpacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = realPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
