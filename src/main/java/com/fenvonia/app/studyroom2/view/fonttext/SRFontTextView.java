/*
 * A TextView that takes its typeface from FontUtil for the given attributes and style, except in
 * the layout editor, where the stock typeface stays.
 */
package com.fenvonia.app.studyroom2.view.fonttext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.utils.FontUtil;

/**
 * TextView(专用字体)
 */
public class SRFontTextView extends TextView {

  public SRFontTextView(Context context) {
    this(context, null);
  }

  public SRFontTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SRFontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode())
      setTypeface(FontUtil.GetSRFontTypeFace(context, attrs, defStyle));
  }
}
