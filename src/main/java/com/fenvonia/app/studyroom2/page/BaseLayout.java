package com.fenvonia.app.studyroom2.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Base for the module's composite views: inflates getLayoutId() into itself and runs initViews()
 * and initClicks() in the constructor, so a caller can bind right after new.
 */
public abstract class BaseLayout extends RelativeLayout {
    protected Context mContext;

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        initViews();
        initClicks();
    }

    protected abstract int getLayoutId();

    protected void initViews() {}

    protected void initClicks() {}
}
