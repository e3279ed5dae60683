/*
 * Shows top-banner notices in an auto-scrolling looping pager with a circle page indicator.
 * onViewCreated creates the presenter, which registers itself back through setPresenter, and
 * installs an empty adapter. It then requests banners for the logged-in user's grade. The
 * presenter answers through updateTopBanners, which refills the adapter and starts or stops
 * auto-scroll depending on how many notices arrived. onResume and onPause start and stop the
 * scroll as the fragment becomes visible or hidden.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner.auto;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.danielworld.graph.util.ChartDateUtil;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.BannerViewPager;
import com.fenvonia.app.fendevo.components.LoopingCirclePageIndicator;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoNoticeBannerFragment extends FendevoFragment implements ViewPager.OnPageChangeListener, AutoNoticeBannerContract.View {

    private AutoNoticeBannerContract.Presenter presenter;

    private BannerViewPager viewPager;

    private LoopingCirclePageIndicator pageIndicator;

    private AutoNoticeBannerViewPagerAdapter pagerAdapter;

    /**
     * Must be set before onViewCreated: the adapter copies this reference when it is built, so a
     * later setAutoNoticeBannerListener call does not reach the pages.
     */
    AutoNoticeBannerListener bannerHeightListener;

    public static AutoNoticeBannerFragment newInstance() {
        return new AutoNoticeBannerFragment();
    }

    @Override
    public void setPresenter(AutoNoticeBannerContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later at the first
        // request.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_auto_banner, container, false);

        viewPager = (BannerViewPager) view.findViewById(R.id.viewPager);
        pageIndicator = (LoopingCirclePageIndicator) view.findViewById(R.id.loopingCirclePageIndicator);

        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter's constructor calls setPresenter on this fragment, so the presenter field
        // is set before the request below, even though the new object is not kept here.
        new AutoNoticeBannerPresenter(this,
                LocalDataSource.getInstance(getContext()));

        // Starts with an empty list, so getCount and getRealCount are 0 until the presenter
        // delivers notices.
        pagerAdapter = new AutoNoticeBannerViewPagerAdapter(getChildFragmentManager(),
                new ArrayList<CubeNotice>(), bannerHeightListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);
        // The real count is still 0 here, so this selects item 0.
        viewPager.setCurrentItem(pagerAdapter.getRealCount() * 10, false);
        pageIndicator.setExtraSpacing(ConvertUtil.convertDpToPixel(3f));
        pageIndicator.setViewPager(viewPager);

        presenter.requestTopBanners(FendevoCubeApi2.getDefaultHeaders(getContext(),
                CubeEnums.Server.v1),
                SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Jump back from either end so the looping pager never runs out of pages
        if (position + 1 == pagerAdapter.getCount()) {
            // Example: with 4 notices the count is 120, and selecting item 119 jumps to 39; both
            // are notice index 3.
            viewPager.setCurrentItem(pagerAdapter.getRealCount() * 10 - 1, false);
        }

        if (position == 0) {
            viewPager.setCurrentItem(pagerAdapter.getRealCount() * 10, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Scrolling only makes sense with more than one real banner; with a single notice or
            // none, the pager stays still.
            if (pagerAdapter != null && viewPager != null &&
                    pagerAdapter.getRealCount() > 1) {
                viewPager.startAutoScroll();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (viewPager != null) {
                viewPager.stopAutoScroll();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void updateTopBanners(@NonNull NoticeListOutput data) {
        // Prepend a promotion banner until the given deadline
        if (ChartDateUtil.getMillisFromDate(2017, 7, 22,
                23, 59, 59) >=
                System.currentTimeMillis()) {
            try {
                // The promotion entry has an empty title and an in-app URL, and it is inserted at
                // index 0 so it becomes the first banner. A JSONException is only printed and
                // leaves the list unchanged.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Title", "");
                jsonObject.put("Url", "fendevo://promotion/parentPhoneNumber");

                CubeNotice cubeNotice = CubeNotice.FromJson(jsonObject);

                data.getNotices().add(0, cubeNotice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter takes this same list and rebuilds its pages before the scrolling and
        // indicator state is chosen below.
        pagerAdapter.updateItem(data.getNotices());

        if (data.hasNotices()) {
            // A single notice gets no scrolling and no indicator; INVISIBLE hides the dots but
            // keeps their space in the layout.
            if (data.getNotices().size() == 1) {
                viewPager.stopAutoScroll();

                pageIndicator.setVisibility(android.view.View.INVISIBLE);
            }
            else {
                // Several notices restart auto-scroll with the value 2500 passed to the pager and
                // show the indicator dots.
                viewPager.startAutoScroll(2500);

                pageIndicator.setVisibility(android.view.View.VISIBLE);
            }

        }
        else {
            // With no notices, scrolling stops and the listener is told the banner height is 0.
            viewPager.stopAutoScroll();

            if (bannerHeightListener != null) {
                bannerHeightListener.onBannerHeight(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Sends the same request as the initial load, but only while attached and after a
            // presenter exists; any exception is printed and swallowed.
            if (isActive() && presenter != null) {
                presenter.requestTopBanners(FendevoCubeApi2.getDefaultHeaders(getContext(),
                        CubeEnums.Server.v1),
                        SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoNoticeBannerListener(AutoNoticeBannerListener listener) {
        this.bannerHeightListener = listener;
    }
}
