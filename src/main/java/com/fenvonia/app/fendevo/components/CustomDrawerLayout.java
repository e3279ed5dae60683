/*
 * A single flag switches off the drawer's interception: while it is set, onInterceptTouchEvent
 * answers false, so the layout never takes a gesture over from the child that received it.
 */
package com.fenvonia.app.fendevo.components;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A DrawerLayout that can stop taking touches from its content (so a child can scroll sideways).
 */
public class CustomDrawerLayout extends DrawerLayout {
    private boolean disableInterceptTouch = false;

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableInterceptTouch(boolean disable) {
        this.disableInterceptTouch = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so with the flag set DrawerLayout's own intercept logic does not run for
        // that event.
        return !disableInterceptTouch && super.onInterceptTouchEvent(ev);
    }
}
