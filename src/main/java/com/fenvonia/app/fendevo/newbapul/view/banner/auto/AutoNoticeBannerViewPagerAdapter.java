/*
 * Supplies one banner fragment per notice and repeats the notices 30 times so the pager can loop.
 * Each position is reduced modulo the notice count to choose a notice, and every page gets the
 * height listener. updateItem swaps in a new list and calls notifyDataSetChanged, which makes the
 * pager ask again for its count and pages.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner.auto;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.components.LoopingPagerAdapter;
import com.fenvonia.app.fendevo.fragment.BannerFragment;

import java.util.ArrayList;

public class AutoNoticeBannerViewPagerAdapter extends FragmentStatePagerAdapter implements LoopingPagerAdapter {

    private int noticeCount = 0;

    /**
     * Stays null if the constructor gets null; noticeCount is then 0 and getCount returns 0.
     */
    private ArrayList<CubeNotice> notices;

    private AutoNoticeBannerListener bannerHeightListener;

    public AutoNoticeBannerViewPagerAdapter(FragmentManager fm,
                                            ArrayList<CubeNotice> notices,
                                            AutoNoticeBannerListener listener) {
        super(fm);

        if (notices != null) {
            this.notices = notices;
            this.noticeCount = notices.size();
        }

        this.bannerHeightListener = listener;
    }

    @Override
    public FendevoFragment getItem(int position) {
        int index;

        if (noticeCount == 0) {
            index = position;
        }
        else {
            // Example: with 4 notices, position 41 gives index 1, the second notice.
            index = position % noticeCount;
        }

        BannerFragment bannerFragment = BannerFragment.newInstance(notices.get(index));
        bannerFragment.setAutoNoticeBannerListener(bannerHeightListener);

        return bannerFragment;
    }

    public void updateItem(@NonNull ArrayList<CubeNotice> notices) {
        this.notices = notices;
        // The count is taken from the list at this moment; items added to the list later are not
        // counted until updateItem runs again.
        this.noticeCount = notices.size();

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Real pages are repeated to emulate an endless loop
        return noticeCount == 0 ? noticeCount : (noticeCount * 30);
    }

    @Override
    public int getRealCount() {
        return noticeCount;
    }
}
