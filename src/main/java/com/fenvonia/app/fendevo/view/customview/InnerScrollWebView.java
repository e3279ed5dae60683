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
        // Down and move always set the flag back to true, so a false set by onOverScrolled reaches
        // the parent only on other actions such as up or cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            disallowParentIntercept = true;
        }

        if (getParent() != null){
            getParent().requestDisallowInterceptTouchEvent(disallowParentIntercept);
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if(getParent() != null){
            // Set to false once scrolling reaches an edge.
            disallowParentIntercept = false;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
