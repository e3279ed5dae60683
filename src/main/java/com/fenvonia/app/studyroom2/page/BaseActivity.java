/*
 * Base activity that fixes the creation order for its subclasses. initInject runs before
 * super.onCreate; then the screen size is recorded, the layout from getLayoutId is set and
 * initViews runs. The activity also remembers through saved state whether it has been built
 * before. It keeps two callback lists, which it runs at the start of onPause and of onResume.
 */
package com.fenvonia.app.studyroom2.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String IS_BUILDED = "IS_BUILDED";
    protected Context mContext;
    /**
     * These are shared by all instances and overwritten with the current display size on every
     * onCreate, so they hold the values seen by the most recently created activity.
     */
    public static int mDeviceWidth, mDeviceHeight;
    private boolean mIsBuilded = false;

    /**
     * False on a first launch and true when the activity is recreated from a saved state, because
     * onSaveInstanceState always stores true.
     */
    public boolean isBuilded() {
        return mIsBuilded;
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        if (savedInstanceState != null) {
            mIsBuilded = savedInstanceState.getBoolean(IS_BUILDED);
        } else {
            mIsBuilded = false;
        }
        initInject();
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mDeviceHeight = dm.heightPixels;
        mDeviceWidth = dm.widthPixels;
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_BUILDED, true);
        super.onSaveInstanceState(outState);
    }

    private ArrayList<SRActionSimpleHandler> mOnPauseHandlers = new ArrayList<>();
    /**
     * Duplicates are kept: a handler added twice runs twice, and removal drops only its first
     * occurrence. A handler must not add or remove handlers from inside act(), because the list is
     * being iterated at that moment.
     */
    public void addOnPauseHandler(SRActionSimpleHandler handler) {
        mOnPauseHandlers.add(handler);
    }
    public void removeOnPauseHandler(SRActionSimpleHandler handler) {
        mOnPauseHandlers.remove(handler);
    }
    @Override
    protected void onPause() {
        // Handlers run before super.onPause, in the order they were added.
        for (SRActionSimpleHandler handler : mOnPauseHandlers) {
            handler.act();
        }
        super.onPause();
    }

    private ArrayList<SRActionSimpleHandler> mOnResumeHandlers = new ArrayList<>();
    public void addOnResumeHandler(SRActionSimpleHandler action) {
        mOnResumeHandlers.add(action);
    }
    public void removeOnResumeHandler(SRActionSimpleHandler handler) {
        mOnResumeHandlers.remove(handler);
    }
    @Override
    public void onResume() {
        for (SRActionSimpleHandler handler : mOnResumeHandlers) {
            handler.act();
        }
        super.onResume();
    }

    /**
     * 뷰 초기화 및 xml id 참조
     */
    protected abstract void initViews();

    /**
     * super.onCreate() 이전에 호출됩니다.
     * Intent로 받는 정보가 있다면 여기에 추가해주세요.
     * set-up injecting content (Dependency Injection)
     */
    protected abstract void initInject();

    /**
     * ::setContentView() 호출!
     */
    protected abstract int getLayoutId();
}
