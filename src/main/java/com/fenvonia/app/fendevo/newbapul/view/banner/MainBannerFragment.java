/*
 * Hosts a looping pager of banner pages whose layout depends on the logged-in user's grade. When
 * the user's grade flag falls between Grade5 and Grade9 inclusive, the pager gets three pages with
 * a lecture banner first. That lecture page gets a listener that moves the pager one page forward
 * the first time it delivers null data. Other grades get only the two graph pages. The pager
 * starts at ten times the real page count, and onPageSelected jumps back from either end, so the
 * finite adapter behaves like an endless loop. onRefresh passes a refresh down to every child
 * FendevoFragment.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnFendevoFragmentListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

public class MainBannerFragment extends FendevoFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private MainBannerViewPagerAdapter pagerAdapter;

    /**
     * Set once the listener has skipped ahead, so null data moves the pager at most once for this
     * fragment instance.
     */
    boolean hasAutoAdvanced = false;

    public static MainBannerFragment newInstance() {
        return new MainBannerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_banner, container, false);

        this.viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PrivateUserProfileResult loginUser =
                SimpleAccountInfo.getInstance(getContext()).getLoginUser();

        // The range check compares enum ordinals, so it depends on Grade5 through Grade9 being
        // declared next to each other in that order.
        if (loginUser.getGradeFlag().ordinal() >= CubeEnums.GradeFlag.Grade5.ordinal() &&
                loginUser.getGradeFlag().ordinal() <= CubeEnums.GradeFlag.Grade9.ordinal()) {
            // Three pages with the lecture banner first; of the listener callbacks, only
            // onDeliverData does anything.
            pagerAdapter = new MainBannerViewPagerAdapter(getChildFragmentManager(), 3,
                    true, new OnFendevoFragmentListener() {
                @Override
                public void onHomeScrollY(float y, float rawY, int parentor, boolean isFromUserProfile) {

                }

                @Override
                public void onMovePage(int index, boolean isFromUserProfile) {

                }

                @Override
                public void onUpdateToolbar(CubeEnums.MainPageType pageType, int something) {

                }

                @Override
                public void onUpdateHomeQuestionList(QuestionListResult result) {

                }

                @Override
                public <T> void onDeliverData(T data) {
                    // Skips only when the fragment is still attached and has its pager. For
                    // example, from the starting item 30 with three pages, it moves without
                    // animation to 31, which is index 1, the daily graph.
                    if (data == null && !hasAutoAdvanced && MainBannerFragment.this.isAdded() &&
                            viewPager != null) {
                        hasAutoAdvanced = true;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                    }
                }
            });
        }
        else {
            // Two graph pages only; the lecture banner and its listener are not used for these
            // grades.
            pagerAdapter = new MainBannerViewPagerAdapter(getChildFragmentManager(), 2,
                    false);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        // Clearing first makes this fragment the only page-change listener on the pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);
        // Starts in the middle of the repeated range: 3 pages give a count of 90 and a start of 30
        // (index 0); 2 pages give a count of 60 and a start of 20.
        viewPager.setCurrentItem(pagerAdapter.getRealCount() * 10, false);

        mTracker.setScreen("이주의 무료강의 썸네일 페이지");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Jump back from either end so the looping pager never runs out of pages
        if (position + 1 == pagerAdapter.getCount()) {
            // With 3 pages, selecting the last item 89 jumps to 29; both map to index 2, so the
            // visible page stays the same.
            viewPager.setCurrentItem(pagerAdapter.getRealCount() * 10 - 1, false);
        }

        if (position == 0) {
            // Item 0 jumps to 30 with 3 pages; both are index 0, so the user sees no change.
            viewPager.setCurrentItem(pagerAdapter.getRealCount() * 10, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {
        // Any exception while refreshing the children is printed and swallowed, so a failing page
        // cannot break the caller.
        try {
            if (isAdded()) {
                // Refreshes the page fragments the pager currently holds in the child manager.
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment instanceof FendevoFragment) {
                        ((FendevoFragment) fragment).onRefresh();
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
