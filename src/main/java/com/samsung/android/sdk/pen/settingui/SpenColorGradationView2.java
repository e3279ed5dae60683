package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * This class is a color selection view showing a color spectrum
 */
@SuppressLint("ViewConstructor")
class SpenColorGradationView2 extends ImageView {
	/**
	 * Drawable object for displaying the cursor
	 */
	private BitmapDrawable mCursorDrawable;
	/**
	 * Rectangle object for displaying the cursor
	 */
	private Rect mCursorRect;
	/**
	 * Bitmap image object which will have the information of the color spectrum which is displayed in this view
	 */
	private Bitmap mSpectrum;
	/**
	 * Event when the color information is changed
	 */
	private onColorChangedListener mColorPickerColorChangeListener;
	/**
	 * Width value of the cursor
	 */
	private int mWidth;
	/**
	 * Height value of the cursor
	 */
	private int mHeight;
	/**
	 * Drawable object for drawing shadow below the color spectrum
	 */
	private BitmapDrawable mDrColorShadow;
	/**
	 * Paint object for drawing borders of the color spectrum
	 */
	private Paint mBorderPaint;

	/**
	 * Path of the custom image resource for the color selection view
	 */
	private String mCustom_imagepath = "";
	/**
	 * Image resource of the color spectrum
	 */
	private BitmapDrawable mSpectrumDrawable;
	/**
	 * Image utility
	 */
	SPenImageUtil mDrawimage;

	/**
	 * Constructor
	 * @param context 
	 * 			Context of application
	 * @param custom_imagepath 
	 * 			Path of the custom image resource
	 * @param ratio
	 * 		the ratio of the view 
	 */
	public SpenColorGradationView2(Context context, String custom_imagepath, float ratio) {
		super(context);
		mCustom_imagepath = custom_imagepath;
		mDrawimage = new SPenImageUtil(context, mCustom_imagepath ,ratio);
		initView();
	}

	/**
	 * Recycles every bitmap and drops the references; the view must not be touched or drawn after
	 * this, since onDraw and onTouchEvent use the cursor objects without null checks.
	 */
	public void close(){
		if (mSpectrum != null){
			mSpectrum.recycle();
			mSpectrum = null;
		}

		if (mDrColorShadow != null){
			if (mDrColorShadow.getBitmap() != null){
				mDrColorShadow.getBitmap().recycle();
			}
			mDrColorShadow = null;
		}
		if (mSpectrumDrawable != null){
			if (mSpectrumDrawable.getBitmap() != null){
				mSpectrumDrawable.getBitmap().recycle();
			}
			mSpectrumDrawable = null;
		}
		if (mCursorDrawable != null){
			if (mCursorDrawable.getBitmap() != null){
				mCursorDrawable.getBitmap().recycle();
			}
			mCursorDrawable = null;
		}
		mColorPickerColorChangeListener = null;
		mCursorDrawable = null;
		mCursorRect = null;
		mBorderPaint = null;
	}

	/**
	 * Sets the event for touch actions on this view
	 * 
	 * @param event
	 * 		 Motion event
	 *
	 * @return True if this event was consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (getParent() != null) {
				// During a drag the parent is told not to intercept, so a scrolling container does
				// not take over the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}

		int x = (int) event.getX();
		int y = (int) event.getY();

		// Touches outside the view are clamped to the spectrum edges, so a color is always read
		// from a valid pixel; e.g. x = 300 on a 261-wide bitmap becomes 260.
		if (x < 0) x = 0;
		if (y < 0) y = 0;

		// With no spectrum loaded yet the reported color defaults to white.
		int color = Color.WHITE;
		if (mSpectrum != null) {
			if (mSpectrum.getWidth() <= x) x = mSpectrum.getWidth() - 1;
			if (mSpectrum.getHeight() <= y) y = mSpectrum.getHeight() - 1;

			color = mSpectrum.getPixel(x, y);
		}
		mCursorRect.set(x - (mWidth / 2), y - (mHeight / 2), x + (mWidth / 2), y + (mHeight / 2));
		mCursorDrawable.setBounds(mCursorRect);
		if (mColorPickerColorChangeListener != null) {
			// Pure white is replaced by 0xFEFEFE, and every reported color gets alpha 0xFE, so the
			// listener never sees opaque white or full alpha.
			if((color & 0x00ffffff) == 0x00ffffff){
				color = 0x00FEFEFE;
			}
			color = (color & 0x00ffffff) | 0xfe000000;
			mColorPickerColorChangeListener.onColorChanged(color, x, y);
		}
		invalidate();

		return true;
	}

	/**
	 * Draws this view
	 * 
	 * @param canvas
	 * 		 Rendering canvas for drawing in View
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mCursorDrawable.draw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mBorderPaint);
		if (mDrColorShadow != null) {
			mDrColorShadow.draw(canvas);
		}
	}

	/**
	 * This interface defines the callback interface to specify when the current color in each change.
	 */
	interface onColorChangedListener {
		/**
		 * This is invoked when the color is changed.
		 * @param color 
		 * 		 A integral value by a 32bit format of the spectrum
		 * @param x 
		 * 		 X coordinate of the position where color is changed
		 * @param y 
		 * 		 Y coordinate of the position where color is changed
		 */
		void onColorChanged(int color, int x, int y);
	};

	/**
	 * Sets the listener for spectrum color changes on this view
	 * 
	 * @param listener
	 * 		 The callback interface to specify when the current color in each change
	 */
	public void setColorPickerColorChangeListener(onColorChangedListener listener) {
		mColorPickerColorChangeListener = listener;
	}

	/**
	 * Reloads the color spectrum image when the size of the view changes.
	 * 
	 * @param w 
	 * 			Width size of View
	 * @param h 
	 * 			Height size of View
	 * @param oldw 
	 * 			Old width size of View
	 * @param oldh 
	 * 			Old height size of View
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The spectrum is reloaded only when the size really changes, recycling the old bitmap
		// first.
		if ((w != oldw) || (h != oldh)) {
			if (mSpectrum != null) {
				mSpectrum.recycle();
				mSpectrum = null;
			}
			mSpectrumDrawable = (BitmapDrawable) mDrawimage.setDrawableImg("snote_color_box" ,261, 65);
			mSpectrum = mSpectrumDrawable.getBitmap();
			setImageBitmap(mSpectrum);
		}
	}

	/**
	 * Selects approximate color from the color spectrum.
	 * 
	 * @param selectArgb 
	 * 			Color value to find
	 * @param range 
	 * 			Allowed difference per color channel
	 */
	public void selectColorForGradiation(int selectArgb, double range) {
    	// Loads the spectrum on demand so a color can be chosen before the first layout.
    	if (mSpectrumDrawable ==null) {
    		mSpectrumDrawable = (BitmapDrawable) mDrawimage.setDrawableImg("snote_color_box" ,261, 65);
		}

    	if (mSpectrum == null) {
			mSpectrum = mSpectrumDrawable.getBitmap();
		}

    	if (this.getDrawable() == null) {
			setImageBitmap(mSpectrum);
		}

    	// Scans column by column, top to bottom, and puts the cursor on the first pixel within
    	// range; if nothing matches the cursor does not move.
    	for(int i = 0; i < mSpectrum.getWidth(); i++){
    		for(int j = 0; j < mSpectrum.getHeight(); j++){
    			int color = mSpectrum.getPixel(i, j);

    			if(equalsColor(selectArgb, color, range)){
    				mCursorRect.set(i - (mWidth / 2), j - (mHeight / 2), i + (mWidth / 2), j + (mHeight / 2));
    				mCursorDrawable.setBounds(mCursorRect);
    				invalidate();
    				return;
    			}
    		}
    	}
	}

	/**
	 * Checks whether the selected color is similar with other color.
	 * 
	 * @param rgb1 
	 * 			A integer value of first color to check for equality
	 * @param rgb2 
	 * 			A integer value of second color to check for equality
	 * @param range 
	 * 			Range of color checking
	 * 
	 * @return Whether the two colors are similar
	 */
	private static boolean equalsColor(int rgb1, int rgb2, double range){
		// Alpha is ignored; only the red, green and blue bytes are compared.
		final int r1 = (rgb1 & 0xFF0000) /0x10000;
		final int g1 = (rgb1 & 0xFF00) / 0x100;
		final int b1 = rgb1 & 0xFF;

		final int r2 = (rgb2 & 0xFF0000) / 0x10000;
		final int g2 = (rgb2 & 0xFF00) / 0x100;
		final int b2 = rgb2 & 0xFF;

		// The test is strict per channel: with range 10, channels 9 apart match and 10 apart do
		// not.
		if(Math.abs(r1 - r2) < range && Math.abs(g1 - g2) < range && Math.abs(b1 - b2) < range){
			return true;
		}

		return false;
	}

	/**
	 * Initializes all objects that are needed in the view.
	 */
	private void initView() {
		if (mCursorDrawable == null) {
			mCursorDrawable = (BitmapDrawable) mDrawimage.setDrawableImg("snote_color_select_kit", 15, 17);
		}

		// The cursor's intrinsic size sets mWidth and mHeight, which center the cursor on the
		// touch point.
		mWidth = mCursorDrawable.getIntrinsicWidth();
		mHeight = mCursorDrawable.getIntrinsicHeight();
		mCursorRect = new Rect(0, 0, mWidth, mHeight);
		mCursorDrawable.setBounds(mCursorRect);
		// The shadow is optional; onDraw skips it when this image cannot be loaded.
		if (mDrawimage.setDrawableImg("snote_color_box_shadow", 261, 65) != null) {
			mDrColorShadow = (BitmapDrawable) mDrawimage.setDrawableImg("snote_color_box_shadow", 261, 65);
			Rect filedrawable = new Rect(0, 0, mDrColorShadow.getIntrinsicWidth(), mDrColorShadow.getIntrinsicHeight());
			mDrColorShadow.setBounds(filedrawable);
		}

		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setColor(0xFF8C8C8C);
		mBorderPaint.setStrokeWidth(2.0f);
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}
}
