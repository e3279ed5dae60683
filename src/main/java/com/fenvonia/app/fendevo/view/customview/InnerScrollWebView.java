package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that keeps its parent from intercepting touches while it scrolls, and lets the parent
 * take over after it hits a scroll edge.
 */
public class InnerScrollWebView extends WebView {
    private Boolean disallowParentIntercept = true;

    public InnerScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down sets the flag back to true at the start of each gesture, so a false set by
        // onOverScrolled reaches the parent on the following moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept = true;
        }

        if (getParent() != null){
            getParent().requestDisallowInterceptTouchEvent(disallowParentIntercept);
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if(getParent() != null && (clampedX || clampedY)){
            // Set to false once scrolling reaches an edge.
            disallowParentIntercept = false;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
