/*
 * Supplies the banner pager's page fragments and repeats a small set of real pages 30 times so the
 * pager seems endless. Each position is reduced modulo the real page count to choose a page. With
 * the lecture banner, the order is lecture, daily graph, monthly graph; without it, the order is
 * daily graph, monthly graph. getRealCount gives hosts the unrepeated count for working out start
 * and wrap-around positions.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.components.LoopingPagerAdapter;
import com.fenvonia.app.fendevo.listener.OnFendevoFragmentListener;
import com.fenvonia.app.fendevo.newbapul.view.banner.lecture.BannerLectureFragment;
import com.fenvonia.app.fendevo.newbapul.view.graph.GraphFragment;

public class MainBannerViewPagerAdapter extends FragmentStatePagerAdapter implements LoopingPagerAdapter {

    /**
     * A count of 0 makes getCount return 0, so the pager shows no pages.
     */
    private int pageCount = 0;

    private final boolean hasAdBanner;

    private OnFendevoFragmentListener fragmentListener;

    public MainBannerViewPagerAdapter(FragmentManager fm, int pages, boolean hasAdBanner) {
        super(fm);

        this.pageCount = pages;
        this.hasAdBanner = hasAdBanner;
    }

    /**
     * Only the lecture banner page gets this listener; the three-argument constructor leaves it
     * null.
     */
    public MainBannerViewPagerAdapter(FragmentManager fm, int pages, boolean hasAdBanner,
                                      OnFendevoFragmentListener fragmentListener) {
        super(fm);

        this.pageCount = pages;
        this.hasAdBanner = hasAdBanner;
        this.fragmentListener = fragmentListener;
    }

    @Override
    public FendevoFragment getItem(int position) {
        int index;

        if (pageCount == 0) {
            index = position;
        }
        else {
            // Example: with pageCount 3, position 31 gives index 1, the daily graph.
            index = position % pageCount;
        }

        FendevoFragment fragment = null;

        if (hasAdBanner) {
            switch (index) {
                case 0:
                    fragment = BannerLectureFragment.newInstance();
                    fragment.setOnFendevoFragmentListener(fragmentListener);
                    break;

                case 1:
                    fragment = GraphFragment.newInstance(CubeEnums.Timescale.Day);
                    break;

                case 2:
                    fragment = GraphFragment.newInstance(CubeEnums.Timescale.Month);
                    break;
            }
        }
        else {
            switch (index) {
                case 0:
                    fragment = GraphFragment.newInstance(CubeEnums.Timescale.Day);
                    break;

                case 1:
                    fragment = GraphFragment.newInstance(CubeEnums.Timescale.Month);
                    break;
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Real pages are repeated to emulate an endless loop
        return pageCount == 0 ? pageCount : (pageCount * 30);
    }

    /**
     * The number of distinct pages before repetition, for example 3 for a count of 90.
     */
    @Override
    public int getRealCount() {
        return pageCount;
    }
}
