/*
 * Builds a horizontal row in code with the keyword text first and a delete icon at the end, both
 * centred vertically. The owner fills in the text with bind. It attaches one click listener to the
 * keyword and a separate one to the icon, so a tap on the text and a tap on the icon can do
 * different things.
 */
package com.fenvonia.app.studyroom2.page.dictionary.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the dictionary's search history: the keyword, and a delete button at the end.
 */
public class SearchHistoryItemView extends LinearLayout {
    private final TextView mTextViewKeyword;
    private final ImageView mImageViewDelete;

    public SearchHistoryItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12dp to pixels and truncates the result; at density 3.0 this is 36px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTextViewKeyword = new TextView(context);
        mTextViewKeyword.setPadding(pad, pad, pad, pad);
        mTextViewKeyword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextViewKeyword.setTextColor(0xFF333333);
        // A width of 0 with weight 1 makes the keyword fill whatever width the icon leaves.
        addView(mTextViewKeyword, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mImageViewDelete = new ImageView(context);
        mImageViewDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mImageViewDelete.setPadding(pad, pad, pad, pad);
        addView(mImageViewDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets only the text and leaves the listeners unchanged, so a reused row keeps the listeners
     * last set on it.
     */
    public void bind(String keyword) {
        mTextViewKeyword.setText(keyword);
    }

    /**
     * Receives taps on the keyword text only; the delete icon has its own listener.
     */
    public void setSearchHistoryClickListener(OnClickListener listener) {
        mTextViewKeyword.setOnClickListener(listener);
    }

    public void setDeleteClickListener(OnClickListener listener) {
        mImageViewDelete.setOnClickListener(listener);
    }
}
