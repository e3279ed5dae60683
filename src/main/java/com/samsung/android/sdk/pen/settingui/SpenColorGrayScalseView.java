/*
 * A horizontal gray-scale strip for a pen color picker. It shows a gray spectrum bitmap loaded
 * through SPenImageUtil. On touch it samples the pixel under the finger at a fixed row, moves a
 * cursor drawable there and reports the color to a listener. selectColorForGrayScale places the
 * cursor from a color's HSV value instead. The constructor runs initView, which builds the cursor,
 * bitmap, cursor rectangle and border paint that touch handling and drawing rely on; close
 * recycles the bitmaps and nulls those fields.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.ImageView;

/**
 * The lint warning is suppressed because the only constructor takes a path and a ratio besides the
 * Context.
 */
@SuppressLint("ViewConstructor")
class SpenColorGrayScalseView extends ImageView {
    private Bitmap              mSpectrum;
    private BitmapDrawable      mSpectrumDrawable;
    private BitmapDrawable      mCursorDrawable;
    private Rect                mCursorRect;
    private boolean             mIsCursorVisible = false;
    private int                 mWidth, mHeight;
    private Paint               mBorderPaint;
    /**
     * Row of the spectrum that is sampled and where the cursor is centred; onTouchEvent pulls it
     * up if the bitmap is too short for it.
     */
    private int                 mCurY = 0;
    SPenImageUtil               mDrawimage;

    private onColorGrayScaleChangedListener mColorPickerColorChangeListener;
    private int mCurrentColor = Color.WHITE;
    /**
     * Scale factor whose ceiling gives the pixel margin kept from the left and right edges when
     * sampling.
     */
    private float mRatio = 1.0f;

    private String mCustom_imagepath = "";

    /*  Interface definition for a callback to be invoked when the gray scale cursor is moved. */
    interface onColorGrayScaleChangedListener {
        void onActionDown(final boolean isselected);

        void onColorChanged(final int color, final int X, final int Y);

        void onActionUp(final boolean isExitTouch, final int grayoutColor);
    }

    /**
     * The image helper must exist before initView, because every drawable is loaded through it.
     */
    public SpenColorGrayScalseView(Context context, String coustom_imagepath, float ratio) {
        super(context);
        mCustom_imagepath = coustom_imagepath;
        mDrawimage = new SPenImageUtil(context, mCustom_imagepath, ratio);
        mRatio = ratio;
        initView();
        mCurY = mDrawimage.getIntValueAppliedDensity(6.5f);
    }

    public void close() {
        if (mSpectrum != null) {
            mSpectrum.recycle();
            mSpectrum = null;
        }
        
        if (mSpectrumDrawable != null) {
            if (mSpectrumDrawable.getBitmap() != null) {
                mSpectrumDrawable.getBitmap().recycle();
            }
            mSpectrumDrawable = null;
        }
        
        if (mCursorDrawable != null) {
            if (mCursorDrawable.getBitmap() != null) {
                mCursorDrawable.getBitmap().recycle();
            }
            mCursorDrawable = null;
        }
        mColorPickerColorChangeListener = null;
        mCursorDrawable = null;
        mCursorRect = null;
        mBorderPaint = null;
    }
 
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int touched_X = 0;
        int color = Color.WHITE;
        final int action = event.getAction();

        // During a drag the parent is told not to intercept, so a scrolling container does not
        // take the gesture away from the strip.
        if (action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        // onActionUp receives the color stored by the previous event; the sample at the lift
        // position is taken below and reported separately through onColorChanged.
        if (action == MotionEvent.ACTION_UP) {
            playSoundEffect(SoundEffectConstants.CLICK);
            if (mColorPickerColorChangeListener != null) {
                mColorPickerColorChangeListener.onActionUp(true, mCurrentColor);
            }
        }

        // Example with mRatio 1.5 and a 200 px bitmap: the margin is 2, so x = 1 becomes 3, and x
        // = 199 (200 <= 201) becomes 200 - 3 = 197, keeping getPixel inside the bitmap.
        touched_X = (int) event.getX();
        int regionOfInterest = (int) Math.ceil(mRatio);
        if (touched_X <= regionOfInterest) {
            touched_X = regionOfInterest + 1;
        }
        if (mSpectrum !=null) {
            if (mSpectrum.getWidth() <= touched_X + regionOfInterest) {
                touched_X = (mSpectrum.getWidth() - (int) Math.ceil(mRatio * 2));
            }
            if (mSpectrum.getHeight() <= mCurY + regionOfInterest) {
                mCurY = (mSpectrum.getHeight() - (int) Math.ceil(mRatio * 2));
            }
            color = mSpectrum.getPixel(touched_X, mCurY);
        }

        mCursorRect.set(touched_X - mWidth / 2, mCurY - mHeight / 2, touched_X + mWidth / 2, mCurY + mHeight / 2);
        mCursorDrawable.setBounds(mCursorRect);

        if (mColorPickerColorChangeListener != null) {
            // pure white is reported as slightly off-white
            if ((color & 0x00ffffff) == 0x00ffffff) {
               color = 0x00FEFEFE;
            }
            // The reported color always carries alpha 0xFE rather than fully opaque; the cursor
            // becomes visible only when a listener is set.
            mCurrentColor = 0xFE000000 | (color & 0x00ffffff);
            mColorPickerColorChangeListener.onColorChanged(0xFE000000 | (color & 0x00ffffff), touched_X, mCurY);
            mIsCursorVisible = true;
        }

        invalidate();
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (mIsCursorVisible) {
            mCursorDrawable.draw(canvas);
        }
        // The gray 2 px stroke is drawn last, so the border sits on top of the cursor.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBorderPaint);
    }

    public void setColorGrayScaleColorChangeListener(final onColorGrayScaleChangedListener listener) {
        mColorPickerColorChangeListener = listener;

    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same-size layouts keep the current bitmap; otherwise it is recycled and reloaded at the
        // helper's scaled size.
        if ((w == oldw && h == oldh)) {
            return;
        }

        if (mSpectrum != null) {
            mSpectrum.recycle();
            mSpectrum = null;
        }

        mSpectrumDrawable = (BitmapDrawable) mDrawimage.setDrawableImg("snote_color_box_grayscale", 194, 13);
        mSpectrum = mSpectrumDrawable.getBitmap();
        setImageBitmap(mSpectrum);

    }

    public void selectColorForGrayScale(final int color, final double deltaColor) {
        int maxLength = 0; 

        if (mSpectrumDrawable != null && mSpectrum != null) {

            if (getDrawable() == null) { // when the view is called later
                setImageBitmap(mSpectrum);
            }
            
            float hsv[] = new float[3];
            Color.colorToHSV(color, hsv);
            maxLength = mSpectrum.getWidth();

            // Brightness maps right to left: for value 0.25 on a 200 px strip, x = 0.75 × 200 =
            // 150, so white lands at 0 and black at the right edge.
            final int gradeColor = (int) ((1.0f - hsv[2]) * maxLength);

            mCursorRect.set(gradeColor - mWidth / 2, mCurY - mHeight / 2, gradeColor + mWidth / 2, mCurY + mHeight / 2);
            mCursorDrawable.setBounds(mCursorRect);
            // Only colors with zero saturation exist on the gray strip, so the cursor is hidden
            // for any colored input.
            if (hsv[1] == 0) {
                mIsCursorVisible = true;
            } else {
                mIsCursorVisible = false;
            }
            invalidate();
        } else {
            Log.d("SpenColorGrayScale", "NullPointerExeption! Check resouce again");
        }
    }

    /**
     * Drawables are loaded only when still null, so the spectrum bitmap is not recreated if one is
     * already set.
     */
    private void initView() {
        if (mCursorDrawable == null) {
            mCursorDrawable = (BitmapDrawable) mDrawimage.setDrawableImg("snote_color_select_kit", 10, 10, true);
        }

        if (mSpectrumDrawable == null) {
            mSpectrumDrawable = (BitmapDrawable) mDrawimage.setDrawableImg("snote_color_box_grayscale", 194, 13);
        }

        mSpectrum = mSpectrumDrawable.getBitmap();
        mWidth = mCursorDrawable.getIntrinsicWidth();
        mHeight = mCursorDrawable.getIntrinsicHeight();

        // The cursor starts centred on x = 0 and the same density-scaled row that the constructor
        // stores in mCurY.
        mCursorRect = new Rect(-mWidth / 2, mDrawimage.getIntValueAppliedDensity(6.5f) - mHeight / 2, mWidth / 2,
                mDrawimage.getIntValueAppliedDensity(6.5f) + mHeight / 2);

        mCursorDrawable.setBounds(mCursorRect);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(0xFF8C8C8C);
        mBorderPaint.setStrokeWidth(2.0f);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Invalidates so the cursor appears or disappears at once, without waiting for the next touch.
     */
    protected void setGrayCursorVisibility(boolean visibility) {
        mIsCursorVisible = visibility;
        this.invalidate();
    }

    protected boolean getGrayCursoVisibility() {
        return mIsCursorVisible;
    }
}
