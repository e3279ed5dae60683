/*
 * Serves as a base fragment for the profile tab pages. onCreate reads the header, background and
 * toolbar sizes once as pixel values. A ScrollTabHolder can be stored for later notice. Every
 * ScrollTabHolder callback here is empty, so a subclass overrides only the ones it needs.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoImagingFragment;

public class BapullerViewScrollTabHolderFragment extends FendevoImagingFragment implements ScrollTabHolder {
    /**
     * Tab page positions, 0 through 4.
     */
    protected static final int PAGE_PROFILE = 0;
    protected static final int PAGE_TALK = 1;
    protected static final int PAGE_QUESTION = 2;
    protected static final int PAGE_REPLY = 3;
    protected static final int PAGE_SCRAP = 4;

    protected ScrollTabHolder mScrollTabHolder;

    /**
     * Both minimum translations are stored negated; a resource of 120px gives -120.
     */
    protected int mHeaderHeight, mMinHeaderTranslation, mMinBackgroundTranslation;
    protected int mToolbarHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.profile_header_height);
        mMinHeaderTranslation = -getResources().getDimensionPixelSize(R.dimen.profile_header_height_min);
        mMinBackgroundTranslation = -getResources().getDimensionPixelSize(R.dimen.profile_background_height_min);
        mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.Navigation_bar_height);
    }

    /**
     * Stores the holder that other scroll events can be passed to; it may stay null if never set.
     */
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    /**
     * Empty default for list scrolling; a subclass overrides it to react.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    @Override
    public void onScroll(ScrollView scrollView, int pagePosition) {

    }

    @Override
    public void onScroll(RecyclerView recyclerView, int pagePosition) {

    }

    /**
     * Empty default; a subclass with a scrolling view overrides it to move to the given height.
     */
    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public void onTriggerRefresh() {

    }
}
