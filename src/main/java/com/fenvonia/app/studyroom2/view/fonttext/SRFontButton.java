/*
 * A Button that, outside the layout editor, takes its typeface from FontUtil for the given
 * attributes and style and centres its text. Its shorter constructors chain to the three-argument
 * one.
 */
package com.fenvonia.app.studyroom2.view.fonttext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.fenvonia.app.studyroom2.utils.FontUtil;

/**
 * Button(专用字体)
 */
public class SRFontButton extends Button {

  public SRFontButton(Context context) {
    this(context, null);
  }

  public SRFontButton(Context context, AttributeSet attrs) {
    // Passing the platform buttonStyle keeps the standard button look when no style is given.
    this(context, attrs, android.R.attr.buttonStyle);
  }

  public SRFontButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      setTypeface(FontUtil.GetSRFontTypeFace(context, attrs, defStyle));
      setGravity(Gravity.CENTER);
    }
  }
}
