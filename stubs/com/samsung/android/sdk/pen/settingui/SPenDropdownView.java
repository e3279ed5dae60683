/*
 * Stand-in for the Samsung Pen SDK's drop-down base (settingui internal, not served by any registry): a popup window
 * shown under an anchor view; subclasses size it and call window.showAsDropDown after show().
 */
package com.samsung.android.sdk.pen.settingui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

class SPenDropdownView {

    protected final View anchor;
    protected final PopupWindow window;
    private Drawable background;

    SPenDropdownView(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        window.setTouchable(true);
        window.setOutsideTouchable(true);
    }

    void setContentView(View view) {
        window.setContentView(view);
    }

    void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    /** Readies the window: its background (a transparent one when none is set, so an outside touch dismisses it). */
    void show() {
        window.setBackgroundDrawable(background != null ? background : new ColorDrawable(Color.TRANSPARENT));
    }

    void dismiss() {
        window.dismiss();
    }
}
