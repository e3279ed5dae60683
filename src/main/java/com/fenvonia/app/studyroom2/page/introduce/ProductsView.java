package com.fenvonia.app.studyroom2.page.introduce;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.model.DataBillingOffer;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.page.introduce.product.ProductListPane;

import java.util.ArrayList;

/**
 * Custom-drawn product list: all touch handling, drawing and content sizing are delegated to a
 * ProductListPane.
 */
public class ProductsView	extends View {
	private ProductListPane  mListPane;
	private ZDataAction<DataBillingOffer> mSelectHandler=null;
	
	/**
	 * Seeded at construction so the first frame's elapsed time is measured from view creation.
	 */
	private long  beforeTime = System.currentTimeMillis();
	private long  now, duration;
	
/////////////////////////////////////////////////////////////////////////////////	
	protected ProductsView( Context context ) {
		super( context );
		this.initView();
	}

	protected ProductsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	protected ProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initView();
	}

//////////////////////////////////////////////////////////////////////////////////////
	public void select( DataBillingOffer pkgInfo ) {
		// With no handler set, a selection is silently ignored.
		if (null != mSelectHandler) {
			mSelectHandler.doAction(pkgInfo);
		}
	}
	
	public void selectCancel() {
		mListPane.selectCancel();
		invalidate();
	}
	public void setSelectHandler(ZDataAction<DataBillingOffer> handler) {
		mSelectHandler = handler;
	}
//////////////////////////////////////////////////////////////////////////////////////
	private void initView() {
		mListPane = new ProductListPane(this);
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction() & MotionEvent.ACTION_MASK;
				float x = event.getX();
				float y = event.getY();
				// Every touch event is consumed and triggers a redraw, so the pane can animate in
				// response to any gesture.
				mListPane.onTouch(v, event, action, x, y);
				invalidate();
				return true;
			}
		});
	}
//////////////////////////////////////////////////////////////////////////////////////
	public void initDatas( ArrayList<DataBillingOffer> pkgInfos ) {
		mListPane.initDatas(pkgInfos);
		// Loading new data also clears any previous selection and redraws.
		selectCancel();
	}
	protected void viewSizeChanged( int w, int h, int oldw, int oldh ) {
		// Only the width is passed on; the pane works out its own height from the content.
		mListPane.sizeChanged(w,0);
	}
	protected void widthSizeConfirmed( int width ) {
	}
//////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onDraw( Canvas canvas ) {
		now = System.currentTimeMillis();
		duration =  now - beforeTime;
		// Elapsed time is capped at 500 ms so a long pause between frames does not make the pane
		// jump; for example, a 3000 ms gap is rendered as 500.
		if (duration > 500) duration = 500;

		mListPane.rendering(canvas, duration);

		beforeTime = now;
	}
//////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
		viewSizeChanged(w, h, oldw, oldh);
		/**
		 * OnSizeChanged 만 호출할 것이 아니라 호출후에는 빠른 시일 내에 RequestLayout을 해 주어야 한다.
		 * 하더라도 명확하게 언제 처리할 것인가를 설정해 두는 것이 좋다.
		 */
		final Handler handle = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				requestLayout();
			}
		};
		// Layout is requested 10 ms later rather than right away, so the new size reaches
		// measurement after the current size change has finished.
		handle.postDelayed(r, 10);
	}

//////////////////////////////////////////////////////////////////////////////////////
	protected float getComputedWidth()
	{
		return mListPane.getWidth();
	}
	protected float getComputedHeight()
	{
		return mListPane.getHeight();
	}
//////////////////////////////////////////////////////////////////////////////////////	
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		// 기본 측정을 한다
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );

		// 기본적으로 이 뷰가 가진 공간 (padding 및 최소 영역) 을 측정한다
		// 여기에 현재 그려진 내용의 크기를 더한다
		int computedWidth = 0;
		int computedHeight = 0;

		// 기본적으로 이 뷰가 가진 공간 (padding 및 최소 영역) 을 측정한다
		computedWidth = this.getPaddingLeft() + this.getPaddingRight() + this.getSuggestedMinimumWidth();
		// This adds the default measured size on top of padding and minimum size. For example,
		// 10+10 padding with a 0 minimum and a 300 default gives 320.
		computedWidth += this.getMeasuredWidth();

		computedHeight = this.getPaddingTop() + this.getPaddingBottom() + this.getSuggestedMinimumHeight();
		computedHeight += this.getMeasuredHeight();

		// 만약 이 뷰가 자체적으로 크기를 표시할 수 있다면 현재 계산한 값을 반환한다
		// 예를 들어, 화살표나 텍스트등으로 그려진 버튼의 경우를 생각하면 된다
		// layout 파일에서 width, height 를 dip 단위로 지정해 주었다면, 그냥 그 값을 넘기는것이 좋다
		// 이렇게 하지 않고 현재 계산된 크기를 넘기면 wrap_content 로서의 기능밖에는 되지 않는다

		int computedWidthSpec = 0;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		switch (widthMode) {
			case MeasureSpec.EXACTLY:
				computedWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
				break;

			case MeasureSpec.AT_MOST:
				// Under AT_MOST, a nonzero content width from the pane, rounded up, replaces the
				// padded default and is not limited by the spec's maximum.
				computedWidthSpec = computedWidth;

				float contentsComputedWidth = this.getComputedWidth();
				if (contentsComputedWidth != 0) {
					computedWidthSpec = Math.round((float) Math
							.ceil(contentsComputedWidth));
				}
				break;

			case MeasureSpec.UNSPECIFIED:
				// UNSPECIFIED passes the raw encoded spec, mode bits included, rather than a plain
				// size.
				computedWidthSpec = widthMeasureSpec;
				break;
		}
		widthSizeConfirmed(computedWidthSpec);

		int computedHeightSpec = 0;

		float contentsComputedHeight = this.getComputedHeight();
		// A pane height of 0 means the content has not computed a size, so the padded default is
		// used instead.
		if (contentsComputedHeight == 0) {
			// 컨텐츠의 자체 크기 계산이 정의되어 있지 않으므로, 이 뷰가 가진 공간만 주면된다
			computedHeightSpec = computedHeight;
		} else {
			computedHeightSpec = Math
					.round((float) Math.ceil(contentsComputedHeight));
		}

		this.setMeasuredDimension(computedWidthSpec, computedHeightSpec);
	}


}
