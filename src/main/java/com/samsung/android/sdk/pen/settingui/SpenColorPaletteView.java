/*
 * Draws a 7-by-2 grid of color chips and lets the user pick one by touch or D-pad, reporting the
 * chosen value and its slot index to an OnColorChangedListener. Four 14-entry color sets live in
 * mColorTableSet, and mColorTable holds the set on screen, chosen by the 1-based
 * currentTableIndex, which wraps between 1 and 4. Slot 12 holds the custom color and slot 13 the
 * color-picker icon; slot 13 is always drawn from a bitmap, and slot 12 is while isRainbow is
 * true. Layout rects come from onSizeChanged and are rebuilt on demand in the drawing and hit-test
 * paths if still null. close() recycles the bitmaps and drops the rects and listener.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * The only constructor takes a path and a density besides the Context, so the view is built in
 * code rather than inflated from XML, and lint's standard-constructor check is silenced.
 */
@SuppressLint("ViewConstructor")
class SpenColorPaletteView extends View {
    private static final String TAG = "SPenColorPaletteView";

    /**
     * Zero, so it adds nothing to the border stroke or to the item-width formula where it appears.
     */
    private static final int WINDOW_BORDER_WIDTH = 0;
    /**
     * Marker value kept in slot 12 until a custom color replaces it; onDrawColorSet draws a bitmap
     * in place of a rect when it sees it, and getColor returns it when nothing is selected.
     */
    private static final int USER_COLOR = -16777218;
    /**
     * Marker value kept in slot 13 of every set; onDrawColorSet draws the picker bitmap mDrSpoid
     * instead of a filled rect when it meets it.
     */
    private static final int SPOID_ICON = -android.R.raw.nodomain;
    /**
     * Columns times rows gives the 14 slots each table holds; key navigation keeps the selection
     * inside 0 to COLOR_NUM_MAX - 1.
     */
    private static final int COLOR_COLUMN_NUM = 7;
    private static final int COLOR_ROW_NUM = 2;
    private static final int COLOR_NUM_MAX = 14;
    /**
     * These three are static and are overwritten in initView with density-scaled values, so every
     * instance shares whichever values were written last.
     */
    private static int ITEM_BORDER_WIDTH = 1;
    private static int ITEM_GAPX = 3; // left, right
    private static int ITEM_GAPY = 5; // top, bottom
    protected static final int DEFAULT_COLOR = Color.BLACK;
    /**
     * Equals COLOR_NUM_MAX - 2, the slot that onTouchEvent treats specially and that setColor and
     * setColorPickerColor fill with a custom color.
     */
    private static final int CUSTOM_COLOR_IDX = 12;
    
    /**
     * Resource names parallel to the slots of mColorTable; initColorName looks each one up through
     * SPenTextUtil to build the spoken descriptions.
     */
    private static final String mColorTableStringName[] = {
        "string_color_royal_blue",
        "string_color_indigo",
        "string_color_permanent_violet",
        "string_color_pitch_black",
        "string_color_grey",
        "string_color_viridian",
        "string_color_sap_green",
        "string_color_vandyke_brown",
        "string_color_yellow_ochre",
        "string_color_burnt_umber",
        "string_color_lilac",
        "string_color_burgundy",
        "string_color_palette",
        "string_color_picker_tts"};
    
    /**
     * One row per color set, in the same order as mColorTableSet, so row i and slot j name the
     * color at mColorTableSet[i][j].
     */
    private static final String mColorTableSetStringName[][] = {
        //Montblanc
        {
            "string_color_royal_blue", 
            "string_color_indigo", 
            "string_color_permanent_violet",
            "string_color_pitch_black",
            "string_color_grey", 
            "string_color_viridian", 
            "string_color_sap_green",
            "string_color_vandyke_brown", 
            "string_color_yellow_ochre", 
            "string_color_burnt_umber",
            "string_color_lilac",
            "string_color_burgundy",
            "string_color_palette",
            "string_color_picker_tts"
        },
        //Multi Colour
        {
            "string_color_white", 
            "string_color_yellow", 
            "string_color_coral",
            "string_color_tomato",
            "string_color_hot_pink",
            "string_color_plum",
            "string_color_blue_violet",
            "string_color_forest_green",
            "string_color_sky_blue", 
            "string_color_peacock_blue",
            "string_color_dark_grey",
            "string_color_black",
            "string_color_palette",
            "string_color_picker_tts"
        },
        //Tone of Red
        {
            "string_color_peach_puff", 
            "string_color_light_salmon", 
            "string_color_dark_salmon",
            "string_color_light_pink",
            "string_color_magenta", 
            "string_color_crimson", 
            "string_color_red",
            "string_color_maroon",
            "string_color_purple", 
            "string_color_medium_orchid",
            "string_color_dim_grey",
            "string_color_saddle_brown",
            "string_color_palette",
            "string_color_picker_tts"
        },
        //Tone of Green
        {
            "string_color_gold", 
            "string_color_orange", 
            "string_color_chartreuse",
            "string_color_lime_green",
            "string_color_sea_green", 
            "string_color_green", 
            "string_color_olive_drab",
            "string_color_dark_cyan", 
            "string_color_teal", 
            "string_color_steel_blue",
            "string_color_blue",
            "string_color_dark_blue",
            "string_color_palette",
            "string_color_picker_tts"
        }
    };
    
    /**
     * These literals are overwritten in the constructor by initColorName; index i describes chip i
     * of the shown table.
     */
    public String[] mColorContentDescritionTable = {         
            "White, Tap to apply",
            "Yellow, Tap to apply",
            "Coral, Tap to apply",
            "Tomato, Tap to apply",
            "Hotpink, Tap to apply",
            "Plum, Tap to apply",
            "Blueviolet, Tap to apply",
            "Forestgreen, Tap to apply",
            "Dodgeblue, Tap to apply",
            "Royalblue, Tap to apply",
            "Darkgray, Tap to apply",
            "Black, Tap to apply",
            "Custom colour palette, Tap to apply",
            "Spuit, Button"
    };

    /**
     * Also overwritten by initColorName, row by row from mColorTableSetStringName, so only the
     * array shape matters here.
     */
    public String[][] mColorContentDescritionTableSet = {
        {
            "White, Tap to apply",
            "Yellow, Tap to apply",
            "Coral, Tap to apply",
            "Tomato, Tap to apply",
            "Hotpink, Tap to apply",
            "Plum, Tap to apply",
            "Blueviolet, Tap to apply",
            "Forestgreen, Tap to apply",
            "Dodgeblue, Tap to apply",
            "Royalblue, Tap to apply",
            "Darkgray, Tap to apply",
            "Black, Tap to apply",
            "Custom colour palette, Tap to apply",
            "Spuit, Button"
    },
        {
            "Peachpuff, Tap to apply",
            "Lightsalmon, Tap to apply",
            "Darksalmon, Tap to apply",
            "linghtpink, Tap to apply",
            "Palevioletred, Tap to apply",
            "Crimson, Tap to apply",
            "Red, Tap to apply",
            "Mediumvioletred, Tap to apply",
            "Purple, Tap to apply",
            "MediumOrchid, Tap to apply",
            "Dimgray, Tap to apply",
            "Saddlebrown, Tap to apply",
            "Custom colour palette, Tap to apply",
            "Spuit, Button"
    },
        {
            "Gold, Tap to apply",
            "Orange, Tap to apply",
            "Greenyellow, Tap to apply",
            "Limegreen, Tap to apply",
            "Seegreen, Tap to apply",
            "Green, Tap to apply",
            "OliverDrab, Tap to apply",
            "Teal, Tap to apply",
            "DarkCyan, Tap to apply",
            "Steelblue, Tap to apply",
            "Blue, Tap to apply",
            "Darkblue, Tap to apply",
            "Custom colour palette, Tap to apply",
            "Spuit, Button"
    },
        {
            "White, Tap to apply",
            "Yellow, Tap to apply",
            "Coral, Tap to apply",
            "Tomato, Tap to apply",
            "Hotpink, Tap to apply",
            "Plum, Tap to apply",
            "Blueviolet, Tap to apply",
            "Forestgreen, Tap to apply",
            "Dodgeblue, Tap to apply",
            "Royalblue, Tap to apply",
            "Darkgray, Tap to apply",
            "Black, Tap to apply",
            "Custom colour palette, Tap to apply",
            "Spuit, Button"
    }
    };
    
    /**
     * Index of the highlighted chip, 0 to 13, or -1 for none; drawSeleteBox draws nothing at -1.
     */
    private int mSeletedItem = 0;
    /**
     * Static, so shared by all instances; set true when slot 12 receives a custom color and false
     * when setColor matches an existing chip.
     */
    protected static boolean IS_COLOR_GRADATION_SELECT = false;
    
    private Paint mBorderPaint;
    private Paint mColorPaint;

    /**
     * While true, slot 12 shows the mDrUserColor bitmap; the first touch on slot 12 clears it for
     * good, and from then on the slot's stored color is drawn as a rect.
     */
    boolean isRainbow = true;
    private BitmapDrawable mDrSeleteBox;
    private BitmapDrawable mDrColorShadow;
    private BitmapDrawable mDrUserColor;
    private BitmapDrawable mDrSpoid;
    
    private Rect mCanvasRect;
    private Rect mItemRect;
    private Rect mSelectRect;

    /**
     * Last selection made while focused; onFocusChanged restores mSeletedItem from it when focus
     * comes back.
     */
    private int mcurrentFocus = 0;
    /**
     * Runs from 1 to 4 and picks mColorTableSet[currentTableIndex - 1].
     */
    private int currentTableIndex = 1; // Montblanc
    
    /**
     * Starts as its own array holding the same values as set 0; once a table switch happens it
     * refers to a row of mColorTableSet, so writes through it change that set.
     */
    private int mColorTable[] = {
            Color.rgb(3, 56, 208), Color.rgb(0, 76, 113),
            Color.rgb(40, 16, 103), Color.rgb(10, 9, 15),
            Color.rgb(84, 84, 84),  Color.rgb(21, 93, 58),
            Color.rgb(69, 98, 22),      Color.rgb(98, 54, 23),
            Color.rgb(229, 138, 23), Color.rgb(165, 59, 17),
            Color.rgb(169, 54, 77),  Color.rgb(126, 14, 65),
            USER_COLOR, SPOID_ICON
    };

    /**
     * Four sets of 14 entries; in each, the last two entries are the two marker values.
     */
    private int mColorTableSet[][] = {
            //Montblanc
            {
                Color.rgb(3, 56, 208), Color.rgb(0, 76, 113),
                Color.rgb(40, 16, 103), Color.rgb(10, 9, 15),
                Color.rgb(84, 84, 84),  Color.rgb(21, 93, 58),
                Color.rgb(69, 98, 22),      Color.rgb(98, 54, 23),
                Color.rgb(229, 138, 23), Color.rgb(165, 59, 17),
                Color.rgb(169, 54, 77),  Color.rgb(126, 14, 65),
                USER_COLOR, SPOID_ICON
        },
        //Multi Colour
            {
                Color.rgb(255, 255, 255), Color.rgb(253, 255, 45),
                Color.rgb(255, 131, 93), Color.rgb(255, 59, 91),
                Color.rgb(255, 73, 201),  Color.rgb(202, 133, 255),
                Color.rgb(122, 55, 222),      Color.rgb(1, 148, 46),
                Color.rgb(56, 168, 255), Color.rgb(51, 103, 253),
                Color.rgb(166, 165, 165),  Color.rgb(0, 0, 0),
                USER_COLOR, SPOID_ICON
        },
        //Tone of Red
            {
                    Color.rgb(255, 205, 193), Color.rgb(249, 164, 143),
                    Color.rgb(245, 126, 96), Color.rgb(255, 149, 165), 
                    Color.rgb(245, 77, 103),  Color.rgb(237, 26, 59),
                    Color.rgb(188, 4, 33),      Color.rgb(139, 0, 124),
                    Color.rgb(188, 4, 91),      Color.rgb(140, 83, 122),
                    Color.rgb(89, 66, 84),      Color.rgb(102, 48, 10),
                    USER_COLOR, SPOID_ICON
            },
            //Tone of Green
            {
                    Color.rgb(252, 227, 60), Color.rgb(250, 199, 75),
                    Color.rgb(203, 227, 108), Color.rgb(91, 221, 56),
                    Color.rgb(65, 165, 38),  Color.rgb(14, 128, 25),
                    Color.rgb(102, 127, 42),      Color.rgb(14, 128, 100),
                    Color.rgb(19, 155, 105),      Color.rgb(5, 89, 117),
                    Color.rgb(17, 75, 157),      Color.rgb(10, 41, 108),
                    USER_COLOR, SPOID_ICON
            }
    };

    private OnColorChangedListener mColorChangeListener = null;
	 
    /**
     * Chooses between the normal and dimmed picker bitmaps and decides whether touches on slot 13
     * select it.
     */
    private boolean mIsColorPickerEnable = true;
    private String mCustom_imagepath = "";
    /**
     * Cleared after the first onDraw, which resizes the layout height to fit the rows.
     */
    private boolean mFirstExecuted = true;
    /**
     * SpenColorPaletteView constructor.
     */
    public SpenColorPaletteView(Context context, String CustomPath, float density) {
        // The two utilities must be created before initColorName and initView, which both
        // dereference them.
        super(context);
    
        mStringUtil = new SPenTextUtil(context);
        mCustom_imagepath= CustomPath;
        mDrawimage = new SPenImageUtil(context, mCustom_imagepath, density);
        
        initColorName();
        initView();

    }

    /**
     * Builds each description as the localized color name, a space and the localized tap suffix;
     * the inner loop bound of 14 matches every row of the set table.
     */
    private void initColorName()
    {
        Log.d(TAG, "initColorName");
        for(int i = 0; i < mColorContentDescritionTable.length; i++){
            mColorContentDescritionTable[i] = mStringUtil.setString(mColorTableStringName[i]) + " " + mStringUtil.setString("string_color_tap_to_apply");
        }
        for(int i = 0; i < mColorContentDescritionTableSet.length; i++){
            for(int j = 0; j < mColorContentDescritionTable.length; j++){
                mColorContentDescritionTableSet[i][j] = mStringUtil.setString(mColorTableSetStringName[i][j]) + " " + mStringUtil.setString("string_color_tap_to_apply");
            }
        }
    }
    
    /**
     * Switches chips 0 and 11 of the first set between two color pairs; mColorTable is changed
     * only while table 1 is on screen, and descriptions are reset only in the false branch.
     */
    protected void setMontblancColorPalette(boolean isMontblanc)
    {
        if(isMontblanc)
        {
            if(currentTableIndex == 1) { mColorTable[0] = Color.rgb(29, 42, 68);mColorTable[11] = Color.rgb(99, 46, 71); }
            mColorTableSet[0][0] = Color.rgb(29, 42, 68);
            mColorTableSet[0][11] = Color.rgb(99, 46, 71);
        }
        else
        {
            if(currentTableIndex == 1) {
                mColorTable[0] = Color.rgb(3, 56, 208);
                mColorTable[11] = Color.rgb(126, 14, 65);
                mColorContentDescritionTable[0] = mStringUtil.setString("string_color_royal_blue") + " " + mStringUtil.setString("string_color_tap_to_apply");
                mColorContentDescritionTable[11] = mStringUtil.setString("string_color_burgundy") + " " + mStringUtil.setString("string_color_tap_to_apply");
            }
            mColorTableSet[0][0] = Color.rgb(3, 56, 208);
            mColorTableSet[0][11] = Color.rgb(126, 14, 65);
            mColorContentDescritionTableSet[0][0] = mStringUtil.setString("string_color_royal_blue") + " " + mStringUtil.setString("string_color_tap_to_apply");
            mColorContentDescritionTableSet[0][11] = mStringUtil.setString("string_color_burgundy") + " " + mStringUtil.setString("string_color_tap_to_apply");
        }
        invalidate();
    }
    
    /**
     * Loads the normal or dimmed picker bitmap; after close() mDrawimage is null, so only the flag
     * changes.
     */
    protected void setColorPickerEnable(boolean isEnabled)
    {
        mIsColorPickerEnable = isEnabled; 
        if(mDrawimage != null) {
            if (mIsColorPickerEnable)
                mDrSpoid = (BitmapDrawable) mDrawimage.setDrawableImg(
                    "snote_color_spoid_normal", 25, 25);
            else
                mDrSpoid = (BitmapDrawable) mDrawimage.setDrawableImg(
                   "snote_color_spoid_dim", 25, 25);

            invalidate();
       }         
    }
 
    /**
     * Recycles the bitmaps of all four drawables and nulls the fields; drawing afterwards returns
     * early because mCanvasRect is null.
     */
    protected void close() {

        mCanvasRect = null;
        mItemRect = null;
        mSelectRect = null;
        mBorderPaint = null;
        mColorPaint = null;
        mColorChangeListener = null;
        mCustom_imagepath = null;
        mDrawimage = null;

        if (mDrSeleteBox != null) {
            Bitmap bitmap = mDrSeleteBox.getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
            mDrSeleteBox = null;
        }

        if (mDrColorShadow != null) {
            Bitmap bitmap = mDrColorShadow.getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
            mDrColorShadow = null;
        }

        if (mDrUserColor != null) {
            Bitmap bitmap = mDrUserColor.getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
            mDrUserColor = null;
        }

        if (mDrSpoid != null) {
            Bitmap bitmap = mDrSpoid.getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
            mDrSpoid = null;
        }
    }

    /**
     * Takes the current index, not the target: passing 4 gives 5, which wraps to 1 and shows
     * mColorTableSet[0]; passing 2 shows mColorTableSet[2].
     */
    protected void setNextColorTable(int SaNtableIndex){
        
        SaNtableIndex++;
        
        currentTableIndex = SaNtableIndex == 5? 1 : SaNtableIndex;
    
        if(currentTableIndex > 0 && currentTableIndex < 5){
            mColorTable = mColorTableSet[currentTableIndex-1];
        }
        invalidate();
        
        // Rebuilds mCanvasRect, mItemRect and mSelectRect from the view's current bounds; the
        // literal sizes are only passed on to the superclass.
        onSizeChanged(194, 55, getWidth(), getHeight());

    }
    
    /**
     * Steps back with wrap-around: passing 1 gives 0, which becomes 4 and shows mColorTableSet[3].
     * Unlike setNextColorTable it does not rebuild the layout rects.
     */
    protected void setBackColorTable(int SaNtableIndex){
        
        SaNtableIndex--;
        
        currentTableIndex = SaNtableIndex == 0? 4 : SaNtableIndex;
        
        if(currentTableIndex > 0 && currentTableIndex < 5){
            mColorTable = mColorTableSet[currentTableIndex-1];
        }
        
        invalidate();   
    }
    
    protected int getCurrentTableIndex(){
        return currentTableIndex;
    }
   
    /**
     * Scales the gaps by the integer density factor; with factor 2, ITEM_GAPX is 6, ITEM_GAPY 10
     * and ITEM_BORDER_WIDTH 2. Needs mDrawimage set first.
     */
    private void initView() {
        ITEM_GAPX = 3 * mDrawimage.getIntValueAppliedDensity(1.0f);
        ITEM_GAPY = 5 * mDrawimage.getIntValueAppliedDensity(1.0f);
        ITEM_BORDER_WIDTH = 1 * mDrawimage.getIntValueAppliedDensity(1.0f);
        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(WINDOW_BORDER_WIDTH);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mDrSeleteBox = (BitmapDrawable) mDrawimage.setDrawableImg(
                "snote_colorchip_select_box", 25, 25);
        mDrColorShadow = (BitmapDrawable) mDrawimage.setDrawableImg(
                "snote_colorchip_shadow", 25, 25);
        mDrUserColor = (BitmapDrawable) mDrawimage.setDrawableImg(
                "snote_colorbox_mini", 25, 25);
        
        if (mIsColorPickerEnable)
            mDrSpoid = (BitmapDrawable) mDrawimage.setDrawableImg(
                "snote_color_spoid_normal", 25, 25);
        else
            mDrSpoid = (BitmapDrawable) mDrawimage.setDrawableImg(
               "snote_color_spoid_dim", 25, 25);

    }

    /**
     * The listener is stored before the highlight is placed; setSelectBoxPos only marks the
     * matching chip and does not call the listener.
     */
    public void setInitialValue(OnColorChangedListener e, int color) {
        mColorChangeListener = e;
        setSelectBoxPos(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // mCanvasRect's width comes out as getWidth() minus the left and right padding, because
        // getLeft() and getRight() cancel the view's offset.
        int l = getPaddingLeft();
        int t = getPaddingRight();
        int r = getPaddingTop();
        int b = getPaddingBottom();

        mCanvasRect = new Rect(
                l + getLeft(), 
                r + getTop(), 
                getRight() - t,
                getBottom() - b);

        // Seven items share the width left after six gaps: a width of 210 with ITEM_GAPX 3 gives
        // (210 - 18) / 7 = 27.
        int itemW = (mCanvasRect.width()
                + WINDOW_BORDER_WIDTH - ITEM_GAPX * (COLOR_COLUMN_NUM - 1))
                / COLOR_COLUMN_NUM;

        int itemH = itemW;
        
        // With density factor 4 the chip is square; otherwise it is one pixel shorter, e.g. 27 by
        // 26.
        if(mDrawimage.getIntValueAppliedDensity(1.0f) == 4) {
            mItemRect = new Rect(0, 0, itemW, itemH);
        } else {
            mItemRect = new Rect(0, 0, itemW, itemH - 1);
        }

        mSelectRect = new Rect(mItemRect.left - ITEM_BORDER_WIDTH,
                mItemRect.top - ITEM_BORDER_WIDTH, mItemRect.right
                        + ITEM_BORDER_WIDTH, mItemRect.bottom
                        + ITEM_BORDER_WIDTH);
        // The shadow bounds are set here once, but onDrawColorSet moves them to each chip before
        // drawing.
        mDrColorShadow.setBounds(mItemRect);

    }

    /**
     * Moves the highlight through the slots as one row-major list, so LEFT from slot 7 lands on
     * slot 6 at the end of the first row, and DOWN from 10 (which would give 17) is refused. Enter
     * or center reports the highlighted chip, and unhandled keys fall through to View.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.d("SpenColorPaletteView", "keycode = " + keyCode);
        boolean isHandled = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            if (mSeletedItem - COLOR_COLUMN_NUM >= 0 
            && mSeletedItem - COLOR_COLUMN_NUM < COLOR_NUM_MAX) {
                mSeletedItem -= COLOR_COLUMN_NUM;
                mcurrentFocus = mSeletedItem;
                // Sound effect 0 is SoundEffectConstants.CLICK.
                playSoundEffect(0);
                invalidate();
                isHandled = true;
              }
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (mSeletedItem + COLOR_COLUMN_NUM >= 0
            && mSeletedItem + COLOR_COLUMN_NUM < COLOR_NUM_MAX) {
                mSeletedItem += COLOR_COLUMN_NUM;
                mcurrentFocus = mSeletedItem;
                playSoundEffect(0);
                invalidate();
                isHandled = true;
             }
            break;
            
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (mSeletedItem - 1 >= 0
            && mSeletedItem - 1 < COLOR_NUM_MAX) {
                mSeletedItem -= 1;
                mcurrentFocus = mSeletedItem;
                playSoundEffect(0);
                invalidate();
                isHandled = true;
              }
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            // RIGHT can reach slot 13 whether or not the picker is enabled; from -1, after focus
            // loss, it moves to slot 0.
            if (mSeletedItem + 1 >= 0
            && mSeletedItem + 1 < COLOR_NUM_MAX) {
                mSeletedItem += 1;
                mcurrentFocus = mSeletedItem;
                playSoundEffect(0);
                invalidate();
                isHandled = true;
              }
            break;
            
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
                if (mColorChangeListener != null) {
                  if (mSeletedItem >= 0 
                  && mSeletedItem < mColorTable.length) {
                    mColorChangeListener.colorChanged(mColorTable[mSeletedItem], mSeletedItem);
                   }
                }
                playSoundEffect(0);
                isHandled = true;
                break;
        }
        if (isHandled == false) {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }
    
    /**
     * Created in the constructor; mDrawimage is package-visible and nulled by close().
     */
    private final SPenTextUtil mStringUtil;
    SPenImageUtil mDrawimage;

    @Override
    protected void onDraw(Canvas canvas){

        canvas.save();
        
        // Shifts drawing by the padding, so chips are laid out from (0, 0) in onDrawColorSet and
        // drawSeleteBox.
        canvas.translate(getPaddingLeft() + 0, getPaddingTop() + 0);
        
        
        // Sizes the view height to whole rows on first draw: width 210 gives itemW 30; 14 / 7 is
        // 2.0, which is not over 2, so height is 60 plus bottom padding. With 15 entries the count
        // would round up to 3.
        if(mFirstExecuted) {

            ViewGroup.LayoutParams rtn = getLayoutParams();
            int itemW = (getWidth() + 0) / COLOR_COLUMN_NUM;
            float itemNumber = (float) mColorTable.length/ COLOR_COLUMN_NUM;
            if(itemNumber > (mColorTable.length/ COLOR_COLUMN_NUM))
                itemNumber = (mColorTable.length/ COLOR_COLUMN_NUM) +1 ;
            int itemH = itemW * (int)( itemNumber);
            itemH += getPaddingBottom();
            rtn.height = itemH;

            setLayoutParams(rtn);
            mFirstExecuted = false;
        }
        
        try {
            onDrawColorSet(canvas);
        } catch (IOException e) {
            e.printStackTrace();
        }
        drawSeleteBox(canvas);

        
        canvas.restore();
    }

    /**
     * Paints the chips row-major starting at mItemRect; the three slot cases are the custom
     * marker, the picker marker and a plain color with a shadow on top.
     */
    private void onDrawColorSet(Canvas canvas) throws IOException {

        if (mCanvasRect == null)
            return;
        
        if (mItemRect == null) {
            int itemW = (mCanvasRect.width() + WINDOW_BORDER_WIDTH - ITEM_GAPX 
                    * (COLOR_COLUMN_NUM - 1)) / COLOR_COLUMN_NUM;

            // This on-demand fallback makes the chip square for any nonzero density factor, unlike
            // onSizeChanged, which does so only for factor 4.
            if(mDrawimage.getIntValueAppliedDensity(1.0f) !=0) {
                mItemRect = new Rect(0, 0, itemW, itemW);
            } else {
                mItemRect = new Rect(0, 0, itemW, itemW - 1);
            }
        }

        Rect tempRect = new Rect(mItemRect);
        int numItem = 0;

        for (int i = 0; i < COLOR_ROW_NUM; i++) {
            for (int j = 0; j < COLOR_COLUMN_NUM; j++) {
                numItem = (i * COLOR_COLUMN_NUM) + j;
                
                int color = mColorTable[numItem];
                mColorPaint.setColor(color);

                if (color == USER_COLOR) {
                	if(isRainbow){
                        mDrUserColor.setBounds(tempRect);    
                        mDrUserColor.draw(canvas);    
                    } else {
                        canvas.drawRect(tempRect, mColorPaint);   
                        mDrColorShadow.setBounds(tempRect);    
                        mDrColorShadow.draw(canvas);
                    }
                } else if (color == SPOID_ICON) {
                    mDrSpoid.setBounds(tempRect);    
                    mDrSpoid.draw(canvas);
                } else {
                    canvas.drawRect(tempRect, mColorPaint);   
                    mDrColorShadow.setBounds(tempRect);    
                    mDrColorShadow.draw(canvas);
                }

                // Each chip steps right by its width plus ITEM_GAPX; with width 27 and gap 3, chip
                // 2 starts at x = 60.
                tempRect.offset(tempRect.width() + ITEM_GAPX, 0);
            }
            // Returns to x 0 and moves down one row height plus ITEM_GAPY.
            tempRect.offset(-tempRect.left, tempRect.height() + ITEM_GAPY);
        }
    }
    /**
     * Places the selection bitmap over the chosen chip: slot 10 is column 3, row 1, so it is
     * offset by 3 × (width + ITEM_GAPX) across and (height + ITEM_GAPY) down.
     */
    private void drawSeleteBox(Canvas canvas) {

        if (mSeletedItem == -1 || mCanvasRect == null)
            return;

        int TableNumber = mSeletedItem % COLOR_COLUMN_NUM;
        int TableRow = mSeletedItem / COLOR_COLUMN_NUM;
        
        if (mItemRect == null) {
            int itemW = (mCanvasRect.width() + WINDOW_BORDER_WIDTH - ITEM_GAPX 
                    * (COLOR_COLUMN_NUM - 1)) / COLOR_COLUMN_NUM;
            if(mDrawimage.getIntValueAppliedDensity(1.0f) !=0) {
                mItemRect = new Rect(0, 0, itemW, itemW);
            } else {
                mItemRect = new Rect(0, 0, itemW, itemW - 1);
            }
        }

        if (mSelectRect == null)
            mSelectRect = new Rect(mItemRect.left - ITEM_BORDER_WIDTH,
                    mItemRect.top - ITEM_BORDER_WIDTH, mItemRect.right
                            + ITEM_BORDER_WIDTH, mItemRect.bottom
                            + ITEM_BORDER_WIDTH);

        // The box takes the chip's size, so its width and height match the steps used in
        // onDrawColorSet.
        mSelectRect.set(mItemRect);

        mSelectRect.offset(
                (mSelectRect.width() + ITEM_GAPX) * TableNumber,
                (mSelectRect.height() + ITEM_GAPY) * TableRow);

        mDrSeleteBox.setBounds(mSelectRect);
        mDrSeleteBox.draw(canvas);

    }

    
    /**
     * Only ACTION_DOWN computes a new index; on other actions selectedItem keeps the current
     * value, and always returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int selectedItem = mSeletedItem;

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            
            selectedItem = getColorIdx(event.getX(), event.getY());
            
            // Clicks for any slot except the picker slot 13 while the picker is disabled.
            if((selectedItem < COLOR_NUM_MAX - 1) || mIsColorPickerEnable)
            {
                playSoundEffect(0);
            }

            break;
        }

        // A touch on slot 12 selects it and clears isRainbow for good, but leaves mcurrentFocus
        // unchanged.
        if (selectedItem == COLOR_NUM_MAX -2) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mSeletedItem = selectedItem;
                if(isRainbow){
                    isRainbow = false;
               }
            }
        } else if( selectedItem != COLOR_NUM_MAX -1 || mIsColorPickerEnable) {
            mSeletedItem = selectedItem;
            mcurrentFocus = mSeletedItem;
        }

        if (mColorChangeListener != null) {
          if (mSeletedItem >= 0 
          && mSeletedItem < mColorTable.length) {
            // The listener is told only on ACTION_DOWN; for slot 13 it receives the picker marker
            // value.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mColorChangeListener.colorChanged(
                        mColorTable[mSeletedItem], mSeletedItem);
                break;
            }
          }
        }

        invalidate();
        return true;
    }

    /**
     * Maps view-local x and y to a slot index, or 0 when no layout exists yet. Column i spans up
     * to width × i plus (i - 1) gaps, while rows ignore ITEM_GAPY: with width 27, height 26 and
     * gap 3, x 40 passes 57 for column 2 and y 30 passes 52 for row 2, giving slot 1 × 7 + 1 = 8.
     */
    private int getColorIdx(float x, float y) {
        if (mCanvasRect == null)
            return 0;

        if (mItemRect == null) {
            int itemW = (mCanvasRect.width() + WINDOW_BORDER_WIDTH - ITEM_GAPX 
                    * (COLOR_COLUMN_NUM - 1)) / COLOR_COLUMN_NUM;

            if(mDrawimage.getIntValueAppliedDensity(1.0f) !=0) {
                mItemRect = new Rect(0, 0, itemW, itemW);
            } else {
                mItemRect = new Rect(0, 0, itemW, itemW - 1);
            }
        }

        // Positions past the last column or row fall into the last one
        int CurrentTable = COLOR_COLUMN_NUM;
        int CurrentRow = COLOR_ROW_NUM;
        int i;
        for (i = 1; i <= COLOR_COLUMN_NUM; i++) {
            if (x <= mItemRect.width() * i + (i - 1) * ITEM_GAPX) {
                CurrentTable = i;
                break;
            }
        }
        for (i = 1; i <= COLOR_ROW_NUM; i++) {
            if (y < mItemRect.height() * i) {
                CurrentRow = i;
                break;
            }
        }

        if (CurrentTable > COLOR_COLUMN_NUM) {
            CurrentTable = COLOR_COLUMN_NUM;
        }
        if (CurrentRow > COLOR_ROW_NUM) {
            CurrentRow = COLOR_ROW_NUM;
        }

        return (CurrentRow - 1) * COLOR_COLUMN_NUM + CurrentTable - 1;
    }

    /**
     * Forces full alpha, then searches the shown table from the end so the last match wins; with
     * no match the highlight is cleared to -1 and the remembered focus is kept.
     */
    public void setSelectBoxPos(int color) {
    	
    	int setcolor = 0;
    	
        if(color == Color.BLACK )
        	setcolor = Color.BLACK;
        else
        	setcolor = color;
    	
        int alpha = 0xff;
        setcolor = alpha << 24 | setcolor;
        
        int i = mColorTable.length - 1;
        for (; i >= 0; i--) {
            if (setcolor == mColorTable[i]) {
                mSeletedItem = i;
                break;
            }
        }

        if (i < 0)
            mSeletedItem = -1;
        else 
            mcurrentFocus = mSeletedItem;
        
        invalidate();

    }
    

    /**
     * Hides the highlight while unfocused and restores the last remembered slot when focus
     * returns.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            mSeletedItem = mcurrentFocus;
            invalidate();
         } else {
            mSeletedItem = -1;
            invalidate();
         }
    }

    /**
     * Returns the USER_COLOR marker when nothing is selected; selecting slot 13 returns the picker
     * marker.
     */
    public int getColor() {
        if (mSeletedItem >= 0 
        && mSeletedItem < mColorTable.length) {
          return mColorTable[mSeletedItem];
        }

        return USER_COLOR;
    }
    /**
     * Matches the opaque color against the shown table, slots 12 and 13 included. If it is absent
     * there but is one of slots 0 to 11 of any set, such as white while set 1 is shown, the
     * highlight is cleared to -1 and nothing is stored; otherwise it becomes the custom color in
     * slot 12 of the shown table and of every set.
     */
    public void setColor(int _color) {
    	
        int color = _color | 0xFF000000;
        if ((color & 0xFF000000) == 0xFE000000) {
            mSeletedItem = CUSTOM_COLOR_IDX;
            mColorTable[CUSTOM_COLOR_IDX] = color;            
            
            for (int i = 0; i < mColorTableSet.length; i++) {
                mColorTableSet[i][CUSTOM_COLOR_IDX] = color;
            }
            IS_COLOR_GRADATION_SELECT = true;
            
        } else {
            int i = mColorTable.length - 1;
            for (; i >= 0; i--) {
                if (color == mColorTable[i]) {
                    mSeletedItem = i;
                    IS_COLOR_GRADATION_SELECT = false;
                    break;
                }
            }

            if (i < 0) {
                i = mColorTable.length - 2;
                for (; i >= 0; i--) {
                    if (color == mColorTableSet[0][i]
                        || color == mColorTableSet[1][i]
                        || color == mColorTableSet[2][i]
                        || color == mColorTableSet[3][i]) {
                        
                        mSeletedItem = -1;
                        break;
                    }
                }
                if (i < 0) {
                    mSeletedItem = CUSTOM_COLOR_IDX;
                    mColorTable[CUSTOM_COLOR_IDX] = color;

                    for (i = 0;i < mColorTableSet.length ; i++) {
                        mColorTableSet[i][CUSTOM_COLOR_IDX] = color;
                    }
                    
                    IS_COLOR_GRADATION_SELECT = true;
                }
            }
        }
        invalidate();
    }

    /**
     * Adds full alpha only when the alpha byte is zero, so 0x123456 becomes 0xFF123456 while a
     * partly transparent color is kept. It then selects slot 12 in every set without touching
     * IS_COLOR_GRADATION_SELECT or isRainbow.
     */
    public void setColorPickerColor(int _color) {
        int color = _color;
        
        if ((_color & 0xFF000000) == 0x00000000) {
            int alpha = 0xff;
            color = alpha << 24 | _color;
        }
        
        mSeletedItem = CUSTOM_COLOR_IDX;
        mColorTable[CUSTOM_COLOR_IDX] = color;

        for (int i = 0; i < mColorTableSet.length; i++) {
            mColorTableSet[i][CUSTOM_COLOR_IDX] = color;
        }
	    
        invalidate();
    }

    /**
     * Does not invalidate, so the highlight moves to slot 12 only at the next redraw.
     */
    public void setColorPickerMode() {
    	 mSeletedItem = CUSTOM_COLOR_IDX;
    }
    
 
    /**
     * Receives the value stored in the chosen slot, which for slots 12 and 13 may be a marker
     * rather than a real color, and the slot index 0 to 13.
     */
    interface OnColorChangedListener {
        public void colorChanged(int color, int checkIndex);
    }

}
