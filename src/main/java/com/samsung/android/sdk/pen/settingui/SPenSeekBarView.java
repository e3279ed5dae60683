/*
 * Builds a pen-setting slider row: a SeekBar between minus and plus image buttons, with a text
 * label, inside a nested RelativeLayout whose sizes are density-scaled. Each constructor ends in
 * initView, which builds the views first and then attaches listeners to them. Drags, button
 * clicks, long-press auto-repeat and D-pad keys all change progress through the SeekBar. The one
 * change listener passes each change, with the bar's type code, to an externally set
 * SPenSeekBarChangeListner and keeps the buttons' enabled and dimmed states in step with the
 * bounds. The two auto-repeat flags are state shared by the long-click, touch, key and
 * repeat-runnable handlers.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingViewInterface;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class for setting a seek bar for the Settings view.
 */
class SPenSeekBarView extends RelativeLayout {
    
    /**
     * Delay in milliseconds between auto-repeat steps, as passed to Handler.postDelayed, so a held
     * button moves about 50 steps per second.
     */
    private static final int REP_DELAY = 20;
    //seekbar type
    protected static final int SPEN_SEEKBAR_TYPE_ALPHA = 0;
    protected static final int SPEN_SEEKBAR_TYPE_CURSIVE = 2;
    /**
     * Only the sign of the type matters for layout: codes above zero get a left-aligned label and
     * a two-layer track, while SIZE (-1) and ALPHA (0) get a centered label, a top divider line
     * and an extra shadow layer.
     */
    protected static final int SPEN_SEEKBAR_TYPE_SIZE = -1;
    protected static final int SPEN_SEEKBAR_TYPE_MODULATION = 6;
    /**
     * Compared with SDK_INT to choose ripple backgrounds and setSplitTrack, which RippleDrawable
     * and AbsSeekBar offer from API 21.
     */
    private static final int LL_VERSION_CODE = 21;
    protected static final int SPEN_SEEKBAR_TYPE_DUMMY = 4;
    protected static final int SPEN_SEEKBAR_TYPE_SUSTENANCE = 3;
    
    /**
     * Host canvas view.
     */
    protected SpenSettingViewInterface mCanvasView;
    protected Context mContext;
    
    /**
     * Converts density-independent sizes to pixels and builds the state drawables used for the
     * buttons, thumb and track.
     */
    private final SPenImageUtil mDrawableImg;
    private final SpenImageLoader mImageLoader;
    protected SPenTextUtil mStringUtil;
    
    /**
     * Fill of the progress layer; it starts transparent and getSeekBarColor hands it out so
     * callers can tint the filled part of the track.
     */
    private GradientDrawable mSeekBarColor;
    
    private ImageButton mMinusButton;
    private ImageButton mPlusButton;
    
    /**
     * Track background drawable, kept so setAlpha can fade it without touching the other layers.
     */
    private Drawable bgDrawable;
    
    private SPenSeekBarChangeListner mSettingSeekbarListner;
    
    private TextView mPenSeekbarTextView;
    protected SeekBar mSeekBar;
    
    /**
     * Read once per instance and used for all API-level branches.
     */
    private final int mSdkVersion = Build.VERSION.SDK_INT;
    
    private int mSeekbarType = 0;

    protected static final int SEEKBAR_LAYOUT_HEIGHT = 50;
    
    protected static String mDefaultPath = "";
    /**
     * Set per instance when fields initialize, before the constructor body runs, so the second
     * constructor can replace it before penSeekbar reads it.
     */
    private String progressBgPath = mDefaultPath+"progress_bg";
    /**
     * Static paths are computed once at class load from mDefaultPath as it is then; a later change
     * to mDefaultPath affects only progressBgPath of instances created afterwards.
     */
    private static final String lineDivider = mDefaultPath+"snote_popup_line";
    private static final String plusBgPath = mDefaultPath+"snote_popup_progress_btn_plus_normal";
    private static final String plusBgPressPath = mDefaultPath+"snote_popup_progress_btn_plus_press";
    private static final String plusBgFocusPath = mDefaultPath+"snote_popup_progress_btn_plus_focus";
    private static final String plusBgDimPath = mDefaultPath+"snote_popup_progress_btn_plus_dim";
 
    private static final String minusBgPath = mDefaultPath+"snote_popup_progress_btn_minus_normal";
    private static final String minusBgPressPath = mDefaultPath+"snote_popup_progress_btn_minus_press";
    private static final String minusBgFocusPath = mDefaultPath+"snote_popup_progress_btn_minus_focus";
    private static final String minusBgDimPath = mDefaultPath+"snote_popup_progress_btn_minus_dim";
 
    private static final String handelPath = mDefaultPath+"progress_handle_normal";
    private static final String handelPressPath = mDefaultPath+"progress_handle_press";
    private static final String handelFocusPath = mDefaultPath+"progress_handle_focus";
    
    private static final String progressShadowPath = mDefaultPath+"progress_shadow";
    
    /**
     * Set by a long click and cleared by the matching touch or Enter-key listener; while either is
     * true, mRptRunnable keeps reposting itself and progress changes are reported as not final.
     */
    private boolean mAutoDecrement = false;
    private boolean mAutoIncrement = false;
    /**
     * Created on the constructing thread, so the repeat runnable runs on that thread's looper.
     */
    private final Handler repeatUpdateHandler = new Handler();
    
    public SPenSeekBarView(Context context, float displayScale, SpenImageLoader imageLoader, int seekbarType) {
        super(context);
        
        this.mContext = context;
        this.mDrawableImg = new SPenImageUtil(mContext, "", displayScale);
        this.mImageLoader = imageLoader;
        this.mStringUtil = new SPenTextUtil(mContext);
        
        // Stored before initView because seekbarLayout and penSeekbar both branch on it.
        this.mSeekbarType = seekbarType;
        
        initView();
    }
    
    public SPenSeekBarView(Context context, float displayScale, SpenImageLoader imageLoader, int seekbarType, String path) {
        super(context);
        
        this.mContext = context;
        this.mDrawableImg = new SPenImageUtil(mContext, "", displayScale);
        this.mImageLoader = imageLoader;
        this.mStringUtil = new SPenTextUtil(mContext);
        
        this.mSeekbarType = seekbarType;
        // Replaces the track background path; it has to be assigned before initView, which loads
        // it.
        this.progressBgPath = path;
        
        initView();
    }

    /**
     * Layout has to come first: setSeekbarListener skips any view that is still null.
     */
    protected void initView(){
        seekbarLayout();
        setSeekbarListener();
    }
    
    /**
     * An int overload, separate from View.setAlpha(float), that fades only the track background
     * using Drawable's 0 to 255 range; bgDrawable exists only after penSeekbar has run.
     */
    protected void setAlpha(int alpha) {
        bgDrawable.setAlpha(alpha);
    }
    
    protected void setSeekbarCanvas(SpenSettingViewInterface canvasView) {
        this.mCanvasView = canvasView;
    }
    
    public SeekBar getPenSeekbar() {
        return mSeekBar;
    }
    
    /**
     * The same GradientDrawable instance that sits inside the ClipDrawable layer, so setting its
     * color recolors the filled track at once.
     */
    protected GradientDrawable getSeekBarColor() {
        return mSeekBarColor;
    }
    
    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Replays the final progress with fromUser false, so unless an auto-repeat flag is set
            // the outer listener gets onUpdate(true, progress) marking the end of the drag, and
            // then the stop callback.
            mSeekBarChangeListener.onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
            mSettingSeekbarListner.onStopTrackingTouch(seekBar,mSeekbarType);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mSettingSeekbarListner.onStartTrackingTouch(seekBar,mSeekbarType);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            mSettingSeekbarListner.onProgressChanged(seekBar, progress, fromUser, mSeekbarType);
            
            // A change counts as final (actionUp true) only when it comes from code and no
            // auto-repeat is running; for example, a drag step gives onUpdate(false, p), while
            // setProgress from code gives onUpdate(true, p).
            if (fromUser ||mAutoDecrement ||mAutoIncrement) {
                mSettingSeekbarListner.onUpdate(false,mSeekBar.getProgress());
            } else {
                mSettingSeekbarListner.onUpdate(true,mSeekBar.getProgress());
            }
            
            // At max, the plus button is disabled, except during auto-increment. A disabled view
            // does not pass touches to its OnTouchListener, so the button stays enabled but dimmed
            // to 0.45 until mPlusButtonOnTouchListener ends the repeat and disables it.
            if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                mPlusButton.setSelected(false);
                if(!mAutoIncrement) mPlusButton.setEnabled(false);
                else mPlusButton.setAlpha(0.45f);
            } else {
                mPlusButton.setAlpha(1.0f);
                mPlusButton.setEnabled(true);
            }
            // Mirrors the plus-button logic for the lower bound of zero and auto-decrement.
            if (mSeekBar.getProgress() == 0) {
                mMinusButton.setSelected(false);
                if(!mAutoDecrement) mMinusButton.setEnabled(false);
                else mMinusButton.setAlpha(0.45f);
            } else {
                mMinusButton.setAlpha(1.0f);
                mMinusButton.setEnabled(true);
            }
        }
    
    };
    
    private final View.OnClickListener mPlusButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // incrementProgressBy clamps to 0..max, and the resulting change callback updates the
            // button states.
            mSeekBar.incrementProgressBy(1);
        }
    };
    
    private final View.OnClickListener mMinusButtonClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            mSeekBar.incrementProgressBy(-1);
        }
    };
        
    private final View.OnLongClickListener mPlusButtonLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View arg0) {
            // Starts auto-repeat by posting the runnable for immediate execution; returning false
            // leaves the long press unconsumed.
            mAutoIncrement = true;
            mPlusButton.setSelected(true);
            repeatUpdateHandler.post( mRptRunnable );
            return false;
        }
    };

    private final View.OnLongClickListener mMinusButtonLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View arg0) {
            mAutoDecrement = true;
            mMinusButton.setSelected(true);
            repeatUpdateHandler.post( mRptRunnable );
            return false;
        }
    };
    
    private final View.OnTouchListener mPlusButtonOnTouchListener = new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int eventAction = event.getAction();
            // Ends the repeat on release, on cancel, or once the pointer leaves the button bounds,
            // for example at x = -3 or at y greater than the height.
            if(eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL 
                    || (event.getX() < 0 || event.getY() < 0 || event.getX() > mPlusButton.getWidth() || event.getY() > mPlusButton.getHeight())){
                if(mAutoIncrement) {
                    mPlusButton.setSelected(false);
                    mAutoIncrement = false;
                    // Sends the final update that the repeat steps held back, since each of them
                    // was reported with actionUp false.
                    mSettingSeekbarListner.onUpdate(true,mSeekBar.getProgress());
                    // Completes what onProgressChanged deferred at the bound: restores full alpha
                    // and disables the button now that the touch has ended.
                    if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                        mPlusButton.setAlpha(1.0f);
                        mPlusButton.setEnabled(false);
                    }
                }
            }
            // Returns false so that click and long-click detection still see the event.
            return false;
        }
    };
    
    private final View.OnTouchListener mMinusButtonOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int eventAction = event.getAction();
            if(eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL 
                    || (event.getX() < 0 || event.getY() < 0 || event.getX() > mMinusButton.getWidth() || event.getY() > mMinusButton.getHeight())){
                if(mAutoDecrement){
                    mMinusButton.setSelected(false);
                    mAutoDecrement = false;
                    mSettingSeekbarListner.onUpdate(true,mSeekBar.getProgress());
                    // Completes the deferred disable at zero, as the plus listener does at max.
                    if (mSeekBar.getProgress() == 0) {
                        mMinusButton.setAlpha(1.0f);
                        mMinusButton.setEnabled(false);
                    }
                }
            }
            return false;
        }
    };
    
    private final OnKeyListener mPlusButtonOnKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // Releasing Enter ends a key-driven long press by clearing the selection and the
                // repeat flag; returning false keeps the default key handling.
                if((mPlusButton.isSelected() || mAutoIncrement) && event.getAction() == KeyEvent.ACTION_UP) {
                    mPlusButton.setSelected(false);
                    mAutoIncrement = false;
                }
                return false;
            }
            return false;
        }
    };
    
    private final OnKeyListener mMinusButtonOnKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // Same Enter-release handling as the plus button, for auto-decrement.
                if((mMinusButton.isSelected() || mAutoDecrement) && event.getAction() == KeyEvent.ACTION_UP) {
                    mMinusButton.setSelected(false);
                    mAutoDecrement = false;
                }
                return false;
            }
            return false;
        }
    };
    
    private final OnKeyListener mSeekbarKeyListner = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Steps by one on key-down only while the bar is focused. At a bound it returns
                // false so the key can fall through, for example Left at progress 0. Otherwise it
                // consumes both key-down and key-up.
                if(mSeekBar.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(mSeekBar.getProgress() == 0) return false;
                    mSeekBar.incrementProgressBy(-1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(mSeekBar.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(mSeekBar.getProgress() == mSeekBar.getMax()) return false;
                    mSeekBar.incrementProgressBy(1);
                }
                return true;
            }
            return false;
        }
    };
    
    /**
     * Each run steps once and reschedules after REP_DELAY; with both flags false it returns
     * without reposting, which ends the loop. For example, holding plus from 10 with max 100
     * reaches 100 after 90 runs, about 1.8 s, and keeps running at max until release.
     */
    private final Runnable mRptRunnable = new Runnable() {
        @Override public void run() {
            if(mAutoIncrement){
                mSeekBar.incrementProgressBy(1);
                repeatUpdateHandler.postDelayed( mRptRunnable, REP_DELAY );
            } else if(mAutoDecrement){
                mSeekBar.incrementProgressBy(-1);
                repeatUpdateHandler.postDelayed( mRptRunnable, REP_DELAY );
            }
        }
    };
    
    protected String getText() {
        return mPenSeekbarTextView.getText().toString();
    }
    
    protected void setText(String text) {
        mPenSeekbarTextView.setText(text);
    }
    
    /**
     * Sets the pixel offset inside the inner layout that holds the label.
     */
    protected void setTextXPosition(int x) {
        mPenSeekbarTextView.setX(x);
    }
    
    protected void setTextYPosition(int y) {
        mPenSeekbarTextView.setY(y);
    }
    
    /**
     * Each view is wired only if seekbarLayout created it.
     */
    private void setSeekbarListener() {
        if(mSeekBar != null ) {
            mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
            mSeekBar.setOnKeyListener(mSeekbarKeyListner);
        }
        if(mPlusButton != null ) {
            mPlusButton.setOnClickListener(mPlusButtonClickListener);
            mPlusButton.setOnLongClickListener(mPlusButtonLongClickListener);
            mPlusButton.setOnTouchListener(mPlusButtonOnTouchListener);
            mPlusButton.setOnKeyListener(mPlusButtonOnKeyListener);
        }
        if(mMinusButton != null ) {
            mMinusButton.setOnClickListener(mMinusButtonClickListener);
            mMinusButton.setOnLongClickListener(mMinusButtonLongClickListener);
            mMinusButton.setOnTouchListener(mMinusButtonOnTouchListener);
            mMinusButton.setOnKeyListener(mMinusButtonOnKeyListener);
        }
    }
    
    /**
     * Builds the inner layout with the label, buttons and seekbar, in that order, and for type
     * codes of zero or below adds a divider line straight onto this view.
     */
    private void seekbarLayout() {
        RelativeLayout mPenSeekbarLayout = new RelativeLayout(mContext);
        // The row is 50 units high, scaled by density, with 8 units of bottom padding beneath the
        // controls.
        RelativeLayout.LayoutParams mPenSeekbarLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
                mDrawableImg.getIntValueAppliedDensity(SEEKBAR_LAYOUT_HEIGHT));
        mPenSeekbarLayout.setLayoutParams(mPenSeekbarLayoutParams);
        mPenSeekbarLayout.setPadding(0, 0, 0, mDrawableImg.getIntValueAppliedDensity(8));
        
        mPlusButton = new ImageButton(mContext);
        RelativeLayout.LayoutParams mPlusButtonParams = new RelativeLayout.LayoutParams(
                mDrawableImg.getIntValueAppliedDensity(24), mDrawableImg.getIntValueAppliedDensity(24));
        mPlusButtonParams.alignWithParent = true;
        // Plus pins to the right edge and minus to the left; the seekbar's 24-unit side margins
        // match the 24-unit button width, so the three do not overlap.
        mPlusButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mPlusButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        mPlusButton.setLayoutParams(mPlusButtonParams);
        mPlusButton.setContentDescription(mStringUtil.setString("string_plus"));
        // Below Jelly Bean only the older setBackgroundDrawable exists. From API 21 a ripple
        // background is used with the state images as foreground, and between those versions the
        // state drawable is the background.
        if (mSdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            mPlusButton.setBackgroundDrawable(mDrawableImg.setDrawableDimImg(plusBgPath, plusBgPressPath, plusBgFocusPath, plusBgDimPath, 24, 24));
        } else if (mSdkVersion >= LL_VERSION_CODE) {
            ShapeDrawable mask = new ShapeDrawable(new OvalShape());
            // The oval mask keeps the translucent black ripple inside a circle, while the state
            // images are set as image content on top of it.
            mPlusButton.setBackground(new RippleDrawable(mDrawableImg.getColorStateList(Color.argb(45, 0, 0, 0)), null, mask));
            mPlusButton.setImageDrawable(mDrawableImg.setDrawableSelectImg(plusBgPath, null, plusBgFocusPath, null, plusBgDimPath, 24, 24));
        } else {
            mPlusButton.setBackground(mDrawableImg.setDrawableDimImg(plusBgPath, plusBgPressPath, plusBgFocusPath, plusBgDimPath, 24, 24));
        }
        
        mMinusButton = new ImageButton(mContext);
        RelativeLayout.LayoutParams mMinusButtonParams = new RelativeLayout.LayoutParams(
                mDrawableImg.getIntValueAppliedDensity(24), mDrawableImg.getIntValueAppliedDensity(24));
        mMinusButtonParams.alignWithParent = true;
        mMinusButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mMinusButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        mMinusButton.setLayoutParams(mMinusButtonParams);
        mMinusButton.setContentDescription(mStringUtil.setString("string_minus"));
        if (mSdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            mMinusButton.setBackgroundDrawable(mDrawableImg.setDrawableDimImg(minusBgPath, minusBgPressPath, minusBgFocusPath, minusBgDimPath, 24, 24));
        } else if (mSdkVersion >= LL_VERSION_CODE) {
            ShapeDrawable mask = new ShapeDrawable(new OvalShape());
            mMinusButton.setBackground(new RippleDrawable(mDrawableImg.getColorStateList(Color.argb(45, 0, 0, 0)), null, mask));
            mMinusButton.setImageDrawable(mDrawableImg.setDrawableSelectImg(minusBgPath, null, minusBgFocusPath, null, minusBgDimPath, 24, 24));
        } else {
            mMinusButton.setBackground(mDrawableImg.setDrawableDimImg(minusBgPath, minusBgPressPath, minusBgFocusPath, minusBgDimPath, 24, 24));
        }
        
        mSeekBarColor = new GradientDrawable();
        // Created here and passed in so that the clip layer and getSeekBarColor share one
        // instance.
        mSeekBar = penSeekbar(mSeekBarColor);
        
        mPenSeekbarTextView = new TextView(mContext);
        mPenSeekbarTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mPenSeekbarTextView.setTextColor(Color.rgb(86, 87, 91));
        mPenSeekbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDrawableImg.getIntValueAppliedDensity(12));        
        
        RelativeLayout.LayoutParams mPenSeekbarTextViewParams;
        // Types above zero get a full-width, top-left label offset 35 units from the left edge.
        if(mSeekbarType > 0) {
            mPenSeekbarTextView.setGravity(Gravity.LEFT | Gravity.TOP);
            mPenSeekbarTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mPenSeekbarTextViewParams.setMargins(mDrawableImg.getIntValueAppliedDensity(35), 0, 0, 0);
        } else {
            mPenSeekbarTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // Types of zero or below get a 62-unit-wide centered label and a one-unit divider line
            // inset by 2 on each side.
            mPenSeekbarTextViewParams = new RelativeLayout.LayoutParams(mDrawableImg.getIntValueAppliedDensity(62), LayoutParams.MATCH_PARENT);
            ImageView mLineDivider = new ImageView(mContext);
            RelativeLayout.LayoutParams mLineDividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    mDrawableImg.getIntValueAppliedDensity(1));
            mLineDividerParams.alignWithParent = true;
            mLineDividerParams.addRule(RelativeLayout.ALIGN_TOP);
            mLineDividerParams.topMargin = mDrawableImg.getIntValueAppliedDensity(1);
            mLineDividerParams.leftMargin = mDrawableImg.getIntValueAppliedDensity(2);
            mLineDividerParams.rightMargin = mDrawableImg.getIntValueAppliedDensity(2);
            mLineDivider.setLayoutParams(mLineDividerParams);
            // The loader supplies the divider background; the divider is added to this view before
            // the inner layout, so it is drawn beneath it.
            mImageLoader.addViewSetBackgroundImageLoad(mLineDivider, lineDivider);
            this.addView(mLineDivider);
        }
        mPenSeekbarTextViewParams.addRule(RelativeLayout.ALIGN_BASELINE);
        mPenSeekbarTextView.setLayoutParams(mPenSeekbarTextViewParams);
        
        mPenSeekbarLayout.addView(mPenSeekbarTextView);
        mPenSeekbarLayout.setBackgroundColor(Color.TRANSPARENT);
        
        mPenSeekbarLayout.addView(mPlusButton);
        mPenSeekbarLayout.addView(mMinusButton);
        // Added last, so the seekbar draws above the label that shares its space.
        mPenSeekbarLayout.addView(mSeekBar);
        
        this.addView(mPenSeekbarLayout);
    }
    
    /**
     * Builds the SeekBar with a layered track whose filled part is the given GradientDrawable,
     * then forces a 9-unit track height and an unsplit track where the platform allows it.
     */
    private SeekBar penSeekbar(GradientDrawable mPenSeekbarColor) {
        SeekBar mSeekbar = new SeekBar(mContext);
        RelativeLayout.LayoutParams mSeekbarParams = new RelativeLayout.LayoutParams(
                mDrawableImg.getIntValueAppliedDensity(196)-12, mDrawableImg.getIntValueAppliedDensity(22));
        mSeekbarParams.setMargins(mDrawableImg.getIntValueAppliedDensity(24), mDrawableImg.getIntValueAppliedDensity(19), 
                mDrawableImg.getIntValueAppliedDensity(24), 0);
        mSeekbarParams.alignWithParent = true;
        mSeekbar.setLayoutParams(mSeekbarParams);
        // Default padding, which is replaced below for types above zero with 10 units on each
        // side.
        mSeekbar.setPadding(mDrawableImg.getIntValueAppliedDensity(2)+1, 0, mDrawableImg.getIntValueAppliedDensity(2)+2, 0);

        mSeekbar.setThumb(mDrawableImg.setDrawableSelectImg(handelPath, handelPressPath, handelFocusPath, 22, 22, true));
        mSeekbar.setThumbOffset(mDrawableImg.getIntValueAppliedDensity(3));
        
        LayerDrawable mSeekbarProgress;
        mPenSeekbarColor.setColor(Color.TRANSPARENT);
        mPenSeekbarColor.setStroke(mDrawableImg.getIntValueAppliedDensity(1), Color.TRANSPARENT);
        mPenSeekbarColor.setCornerRadius(mDrawableImg.getIntValueAppliedDensity(4.5f));
        // ProgressBar sets the clip level from progress, so the clip reveals the color from the
        // left edge in proportion to progress; for example, at half of max, half the track shows
        // the fill.
        ClipDrawable clip = new ClipDrawable(mPenSeekbarColor, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        
        bgDrawable = mDrawableImg.setDrawableImg(progressBgPath, 190, 9);
        InsetDrawable bg = new InsetDrawable(bgDrawable, 0, 0, 0, 0);
        
        if(mSeekbarType>0) {
            mSeekbarProgress = new LayerDrawable(new Drawable[]{bg, clip});
            mSeekbar.setPadding(mDrawableImg.getIntValueAppliedDensity(10), 0, mDrawableImg.getIntValueAppliedDensity(10), 0);
        } else {
            // Only types of zero or below draw a shadow layer over the track and fill.
            Drawable shadowDrawable = mDrawableImg.setDrawableImg(progressShadowPath, 190, 9);
            InsetDrawable shadow = new InsetDrawable(shadowDrawable, 0, 0, 0, 0);
            mSeekbarProgress = new LayerDrawable(new Drawable[]{bg, clip, shadow});
        }
        
        // Fix the track height through ProgressBar's hidden height fields
        try {
            // Writes ProgressBar's private height fields through reflection to pin the track to 9
            // scaled units. If a field is missing or inaccessible, the exception is printed and
            // the default height stays.
            Field minHeight = ProgressBar.class.getDeclaredField("mMinHeight");
            minHeight.setAccessible(true);
            
            Field maxHeight = ProgressBar.class.getDeclaredField("mMaxHeight");
            maxHeight.setAccessible(true);
            try {
                minHeight.setInt(mSeekbar, mDrawableImg.getIntValueAppliedDensity(9));
                maxHeight.setInt(mSeekbar, mDrawableImg.getIntValueAppliedDensity(9));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
             
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        
        if (mSdkVersion >= LL_VERSION_CODE) {
            try {
                // Turns off the split track so the track runs continuously under the thumb; any
                // reflection failure is only printed.
                Method method = AbsSeekBar.class.getMethod("setSplitTrack", boolean.class);
                try {
                    method.invoke(mSeekbar, false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            mSeekbar.setBackground(new RippleDrawable(mDrawableImg.getColorStateList(Color.argb(64, 0, 0, 0)), null, null));
        }
        
        // Applied after the height fields are set, so the new layers take the pinned track height.
        mSeekbar.setProgressDrawable(mSeekbarProgress);
        
        mSeekbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Marks the bar as selected while it is touched, which is when its
                    // selected-state drawables apply; returning false lets SeekBar's own drag
                    // handling run.
                    mSeekbar.setSelected(true);
                    break;
                case MotionEvent.ACTION_UP:
                    mSeekbar.setSelected(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mSeekbar.setSelected(false);
                    break;
                }
                return false;
            }
        });
        
        return mSeekbar;
    }
    
    /**
     * Has to be called before any interaction or progress change, because every change-listener
     * callback dereferences this field without a null check.
     */
    protected void setSPenSeekBarChangeListener(SPenSeekBarChangeListner listner) {
        this.mSettingSeekbarListner = listner;
    }
    
    public interface SPenSeekBarChangeListner {
        public void onStopTrackingTouch(SeekBar seekBar, int seekbarTpye);

        public void onStartTrackingTouch(SeekBar seekBar, int seekbarTpye);

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int seekbarTpye);

        /**
         * actionUp is true for a final value (a change from code, the end of a drag, or the end of
         * auto-repeat) and false for intermediate drag or repeat steps.
         */
        public void onUpdate(boolean actionUp, int progress);
    }
    
    /**
     * Unbinds the drawables and drops the views. After this, the text accessors, getPenSeekbar and
     * the button listeners must not be used, because they read the nulled fields.
     */
    protected void close() {
        mDrawableImg.unbindDrawables(mPenSeekbarTextView);
        mPenSeekbarTextView = null;
        mDrawableImg.unbindDrawables(mMinusButton);
        mMinusButton = null;
        mDrawableImg.unbindDrawables(mPlusButton);
        mPlusButton = null;
        mDrawableImg.unbindDrawables(mSeekBar);
        mSeekBar = null;
        mSeekBarColor = null;
    }
}
