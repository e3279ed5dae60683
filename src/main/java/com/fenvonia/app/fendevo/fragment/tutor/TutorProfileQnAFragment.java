/*
 * Shows one user's replies, using the list machinery inherited from
 * MultiTutorProfileReplyListFragment, and links that list to the hosting profile screen.
 * onUpdateProfile points the shared query at a user and reloads. Loaded pages arrive through
 * updateReplyData, which replaces the list, and addReplyData, which appends to it. An empty next
 * URL marks the last page and turns on the adapter's footer. Refreshes, header-height measurement
 * and clicks on the empty view are passed to the listeners and scroll holder that the host sets
 * beforehand.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.view.View;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorBottomButtonClickListener;
import com.fenvonia.app.fendevo.page.listener.RequestRefreshListener;
import com.fenvonia.app.fendevo.page.profile.ScrollTabHolder;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_tutor_profile_qna)
public class TutorProfileQnAFragment
    extends MultiTutorProfileReplyListFragment
{

    private RequestRefreshListener requestRefreshListener;
    private OnTutorBottomButtonClickListener bottomButtonClickListener;

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
    }

    public void onUpdateProfile(int userId) {
        // Ignored while the fragment is not attached. An existing query is reused with only userId
        // and type changed, and the reload goes through onRefresh so the refresh listener is told
        // as well.
        if (isAdded()) {
            if (query == null) {
                query = new CubeReplyQuery();
            }
            query.userId = userId;
            query.type = CubeEnums.ViewMode.user;
            onRefresh();
        }
    }

    public void onUpdateProfileTutorName(String tutorName) {
        if (isAdded()) {
            adapter.setTutorName(tutorName);
        }
    }

    public void onScrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder, int pagePosition) {
        // The page index is passed back to the holder on every onScroll call, letting it tell
        // which page scrolled.
        mScrollTabPage = pagePosition;
        mScrollTabHolder = scrollTabHolder;
    }

    public void onCalculateHeaderHeight() {
        if (isAdded()) {
            try {
                // Does nothing until both the holder and the list exist; any exception is printed,
                // not thrown.
                if ((mScrollTabHolder!= null)&&(recyclerView!= null)) {
                    mScrollTabHolder.onScroll(recyclerView, mScrollTabPage);
                } 
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setRequestRefreshListener(RequestRefreshListener listener) {
        requestRefreshListener = listener;
    }

    public void setOnViewPagerSelectListener(OnTutorBottomButtonClickListener listener) {
        bottomButtonClickListener = listener;
    }

    @Override
    public void onDefaultViewClickListener() {
        if (bottomButtonClickListener!= null) {
            // Passes 2 to the listener; nothing happens if no listener was set.
            bottomButtonClickListener.onButtonClick(2);
        }
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, and then the host listener is called with 0.
        super.onRefresh();
        if (requestRefreshListener!= null) {
            requestRefreshListener.requestRefresh(0);
        }
    }

    @Override
    public void updateReplyData(ArrayList<CubeReply> replys, String nextUrl) {
        // The data reaches the adapter before the try block, so it is applied even if hiding
        // loadingLayout throws.
        adapter.updateDataList(replys, nextUrl);
        try {
            loadingLayout.setVisibility(View.GONE);
            // A null or empty nextUrl means there is no further page, so the footer is switched
            // on. A non-empty URL leaves the footer unchanged.
            if (StringUtil.isNullorEmpty(nextUrl)) {
                adapter.setFooter(true);
            } 
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void addReplyData(ArrayList<CubeReply> replys, String nextUrl) {
        // Unlike updateReplyData, this does not touch loadingLayout and has no try block.
        adapter.addDataList(replys, nextUrl);
        if (StringUtil.isNullorEmpty(nextUrl)) {
            adapter.setFooter(true);
        }
    }

}
