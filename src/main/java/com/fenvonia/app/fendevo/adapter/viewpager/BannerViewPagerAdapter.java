/*
 * Feeds a pager with banner fragments, one for each notice, and reports three times as many pages
 * as there are notices. updateItems replaces the list contents in place and tells the pager to
 * refresh. getItem maps any page index back onto the list with a modulo.
 */
package com.fenvonia.app.fendevo.adapter.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.fragment.BannerFragment;
import com.fenvonia.app.fendevo.listener.OnBannerViewItemClickListener;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends FragmentStatePagerAdapter {
    private OnBannerViewItemClickListener itemClickListener;
    ArrayList<CubeNotice> notices = new ArrayList<>();

    public BannerViewPagerAdapter(FragmentManager fm,
                                  OnBannerViewItemClickListener itemClickListener) {
        super(fm);
        this.itemClickListener = itemClickListener;
    }

    public BannerViewPagerAdapter(FragmentManager fm,
                                  @NonNull ArrayList<CubeNotice> fendevoOperationNoticesList,
                                  OnBannerViewItemClickListener itemClickListener) {
        super(fm);
        this.notices = fendevoOperationNoticesList;
        this.itemClickListener = itemClickListener;
    }

    public void updateItems(@NonNull ArrayList<CubeNotice> fendevoOperationNoticesList) {
        // The copy is needed because the argument may be the adapter's own list, for example one
        // stored by the second constructor. Clearing without a copy would empty the source before
        // addAll reads it.
        ArrayList<CubeNotice> copy = new ArrayList<>(fendevoOperationNoticesList);
        this.notices.clear();
        this.notices.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // With three notices, page 7 maps to 7 % 3 = 1, which is the second notice. Because
        // getCount returns 0 for an empty list, a pager following it requests no page, and the
        // modulo never gets a zero divisor.
        int listPosition = position % getRealCount();
        return BannerFragment.newInstance(notices.get(listPosition));
    }

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : getRealCount() * 3;
    }

    public int getRealCount() {
        return notices.size();
    }

}
