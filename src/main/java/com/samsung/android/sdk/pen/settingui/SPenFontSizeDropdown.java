/*
 * Shows a list of font size strings in a dropdown anchored to a view and reports the index of the
 * tapped row to a registered listener. The constructor builds a frame holding a list view,
 * attaches an adapter that styles each row, and sizes the inherited window. show selects the row
 * that matches the current value, caps the height at what the window reports as available for the
 * anchor, and then opens the window. While the window is showing, a delayed runnable can apply
 * that same cap again. The static isAutoScroll flag is cleared around every show or update of the
 * window and set again afterwards.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SPenFontSizeDropdown extends SPenDropdownView implements
        AdapterView.OnItemClickListener {
    protected static final String mDefaultPath = "";
    private static final String mDropdownPressPath = "tw_spinner_list_pressed_holo_light";
    private static final String mDropdownFocusPath = "tw_spinner_list_focused_holo_light";
    private static final String mDropdownNormalPath = "";
    /**
     * Read once when the class loads and shared by all instances. The adapter checks it against
     * KITKAT before setting row backgrounds, and show checks it before turning focus off.
     */
    protected static int mSdkVersion = Build.VERSION.SDK_INT;
    private final ArrayList<String> mItemList;
    private final ListView mListView;
    private final SPenImageUtil mImageUtil;
    private final Context context;
    private final View root;
    private SizeDropdownSelectListner mListener = null;
    private int windowWidth = 0;
    private int windowHeight = 0;

    /**
     * Shared across all instances. It is held false only while the window is being shown or
     * updated, and is true the rest of the time.
     */
    protected static boolean isAutoScroll = true;

    /**
     * Reapplies the stored width and height to the showing window and caps the height at the
     * available height for the anchor. For example, a stored 500 with 300 available gives 300. An
     * IllegalArgumentException from the update is printed and swallowed, so the window keeps its
     * earlier size.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (context != null) {
                    final int tWidth = windowWidth;
                    final int tHeight = (windowHeight > window
                            .getMaxAvailableHeight(anchor))
                            ? window.getMaxAvailableHeight(anchor)
                            : windowHeight;
                    isAutoScroll = false;
                    window.update(anchor, tWidth, tHeight);
                    isAutoScroll = true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * dropdown.
     */
    private final Handler mHandler = new Handler();
    private AccessibilityManager mAccessibilityManager;

    public SPenFontSizeDropdown(View achorView, ArrayList<String> itemList,
            int width, int height, float density) {
        super(achorView);
        windowWidth = width;
        windowHeight = height;
        context = achorView.getContext();
        mItemList = itemList;
        mImageUtil = new SPenImageUtil(context, mDefaultPath, density);
        mAccessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The list matches its parent frame, so it takes the size of the window that is set at the
        // end of the constructor.
        mListView = new ListView(context);
        mListView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.addView(mListView);
        root = layout;

        setContentView(root);

        ListAdapter adapter = new ListAdapter(context,
                android.R.layout.simple_list_item_1, mItemList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);

        Drawable divider = mImageUtil
                .setDrawableImg("tw_list_divider_holo_light");
        mListView.setDivider(divider);
        // One density-scaled unit between rows.
        mListView.setDividerHeight(mImageUtil.getIntValueAppliedDensity(1.0F));

        Drawable dropdownBg = mImageUtil.setDrawableImg("tw_menu_dropdown_panel_holo_light");
        setBackgroundDrawable(dropdownBg);

        // Initial size only. show recomputes the height each time the dropdown opens.
        window.setWidth(width);
        window.setHeight(height);
    }

    /**
     * Debounces resizes. Any pending run is dropped and a new one is posted 100 ms later, so a
     * burst of calls leads to a single update. Nothing is scheduled while the window is hidden.
     */
    public void updatePosition() {
        if (mHandler != null && window != null
                && window.isShowing()) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 100);
        }
    }

    /**
     * Styles rows the same way in getView and getDropDownView. It reuses a recycled view when one
     * is given and otherwise inflates the platform's simple spinner item.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    class ListAdapter extends ArrayAdapter<String> {
        List<String> items = new ArrayList<String>();
        Context context;

        public ListAdapter(Context context, int layoutResId,
                List<String> objects) {
            super(context, layoutResId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                ViewGroup parent) {
            if (convertView == null) { // if it's not recycled, initialize some
                                       // attribute
                LayoutInflater li = LayoutInflater.from(context);
                convertView = li.inflate( android.R.layout.simple_spinner_item,
                        parent, false);
            }

            TextView text = (TextView) convertView
                    .findViewById(android.R.id.text1);
            // Long values stay on one line and end with an ellipsis.
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setText(items.get(position));
            text.setTextColor(Color.BLACK);
            // The size is already scaled by density, so it is given in pixels rather than sp.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mImageUtil.getIntValueAppliedDensity(15.0F));
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            text.setPadding(mImageUtil.getIntValueAppliedDensity(6.0F), 0, 0, 0);
            text.setMinimumHeight(mImageUtil.getIntValueAppliedDensity(37.0F));
            // The pressed and focused selector is set only on KitKat or later, and only when
            // accessibility is off or no manager was found. Otherwise the row keeps whatever
            // background it already has, including one left on a recycled view.
            if (mSdkVersion >= Build.VERSION_CODES.KITKAT) {
                if (mAccessibilityManager == null || !mAccessibilityManager.isEnabled()) {
                    convertView.setBackground(mImageUtil.setDrawableSelectImg(mDropdownNormalPath,
                            mDropdownPressPath, mDropdownFocusPath));
                }
            }
            return convertView;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) { // if it's not recycled, initialize some
                                       // attribute
                LayoutInflater li = LayoutInflater.from(context);
                convertView = li.inflate( android.R.layout.simple_spinner_item,
                        parent, false);
            }

            TextView text = (TextView) convertView
                    .findViewById(android.R.id.text1);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setText(items.get(position));
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mImageUtil.getIntValueAppliedDensity(15.0F));
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            text.setPadding(mImageUtil.getIntValueAppliedDensity(6.0F), 0, 0, 0);
            text.setMinimumHeight(mImageUtil.getIntValueAppliedDensity(37.0F));
            // Same background rule as in getDropDownView.
            if (mSdkVersion >= Build.VERSION_CODES.KITKAT) {
                if (mAccessibilityManager == null || !mAccessibilityManager.isEnabled()) {
                    convertView.setBackground(mImageUtil.setDrawableSelectImg(mDropdownNormalPath,
                            mDropdownPressPath, mDropdownFocusPath));
                }
            }
            return convertView;
        }
    }

    public void show(final int x, final int y, String currentFontSizeValue) {
        super.show();
        // indexOf compares with equals, so the first matching string wins. A value that is not in
        // the list leaves the current selection untouched.
        final int selectedIndex = mItemList.indexOf(currentFontSizeValue);
        if (selectedIndex != -1) {
            mListView.setSelection(selectedIndex);
        }

        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int tWidth = windowWidth;
        // Same cap as in the delayed runnable: the height never exceeds what the window reports as
        // available for the anchor.
        final int tHeight = (windowHeight > window
                .getMaxAvailableHeight(anchor))
                ? window.getMaxAvailableHeight(anchor) : windowHeight;

        window.setWidth(tWidth);
        window.setHeight(tHeight);

        Configuration configuration = context.getResources()
                .getConfiguration();
        // The window is made non-focusable only when the hardware keyboard is hidden,
        // accessibility is off, and the device runs KitKat or later. In every other case it takes
        // focus.
        if (configuration.hardKeyboardHidden == 
                Configuration.HARDKEYBOARDHIDDEN_YES && (mAccessibilityManager == null ||
                !mAccessibilityManager.isEnabled()) && mSdkVersion >= Build.VERSION_CODES.KITKAT) {
            window.setFocusable(false);
        } else {
            window.setFocusable(true);
        }

        // The flag is false for the duration of showAsDropDown and is restored right after it.
        isAutoScroll = false;
        window.showAsDropDown(anchor, x, y);
        isAutoScroll = true;

        // Only a y offset of exactly 2 schedules the delayed resize through updatePosition.
        if(y == 2) {
            updatePosition();
        }
    }

    /**
     * The new configuration is ignored, and any call simply closes the dropdown.
     */
    public void changeOrientation(Configuration config) {
        dismiss();
    }

    /**
     * Reports the row position rather than its string, then closes the window. With no listener
     * set, a tap only dismisses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (mListener != null) {
            mListener.onSelectItem(position);
        }

        dismiss();
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, but taps still dismiss.
     */
    public void setOnItemSelectListner(SizeDropdownSelectListner listener) {
        mListener = listener;
    }

    /**
     * Receives the zero-based index into the item list that was passed to the constructor.
     */
    public interface SizeDropdownSelectListner {
        void onSelectItem(int position);
    }
}
