/*
 * Stand-in for the Samsung Pen SDK's setting-panel image loader (settingui internal, not served by any registry):
 * sets a view's background to a panel image by name (see SPenImageUtil), leaving it as it is when the image is
 * missing.
 */
package com.samsung.android.sdk.pen.settingui;

import android.graphics.drawable.Drawable;
import android.view.View;

class SpenImageLoader {

    void addViewSetBackgroundImageLoad(View view, String name) {
        SPenImageUtil util = new SPenImageUtil(view.getContext(), "",
                view.getResources().getDisplayMetrics().density);
        Drawable drawable = util.setDrawableImg(name);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }
}
