/*
 * Supplies reply-list fragments to a pager, one page for each entry of the input array. Each
 * page's fragment is built from that entry's list type, search value and command ID, plus the page
 * position, and is then kept in a sparse cache keyed by position.
 */
package com.fenvonia.app.fendevo.adapter.viewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.fenvonia.app.fendevo.model.CustomAutoAnswerInput;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesFragment;

public class AutoAnswerViewPagerAdapter extends FragmentStatePagerAdapter {
    private CustomAutoAnswerInput[] pageInputs;

    private SparseArrayCompat<AutoAnswerRepliesFragment>
            fragmentCache = new SparseArrayCompat<>();

    public AutoAnswerViewPagerAdapter(FragmentManager fm,
                                      CustomAutoAnswerInput[] pageInputs) {
        super(fm);
        this.pageInputs = pageInputs;
    }

    @Override
    public AutoAnswerRepliesFragment getItem(int position) {
        AutoAnswerRepliesFragment fragment;
        // The cache is read only when its size is larger than the requested position. Otherwise,
        // or when nothing is stored under that key, a new fragment is created from the matching
        // input entry.
        if (fragmentCache.size() > position) {
            fragment = fragmentCache.get(position);
        } else {
            fragment = null;
        }

        if (fragment == null) {
            fragment = AutoAnswerRepliesFragment.newInstance(
                    pageInputs[position].getAutoAnswerListType(),
                    pageInputs[position].getCubeFendevoSearch(),
                    pageInputs[position].getCommandID(),
                    position
            );
        }

        // The fragment is stored whether it was reused or newly built, so later calls can find it
        // under this position.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageInputs.length;
    }
}
