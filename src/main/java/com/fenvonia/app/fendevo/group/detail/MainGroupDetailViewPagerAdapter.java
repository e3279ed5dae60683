/*
 * Supplies the three group-detail pages to the pager. Each page is created on demand from the
 * shared arguments, is given the host's listener, and is cached in a sparse array keyed by
 * position.
 */
package com.fenvonia.app.fendevo.group.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomeFragment;
import com.fenvonia.app.fendevo.group.detail.talk.GroupDetailTalkFragment;
import com.fenvonia.app.fendevo.listener.OnFendevoFragmentListener;

public class MainGroupDetailViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at three pages, matching the home, question and talk tabs of the host fragment.
     */
    private final int pageCount = 3;
    /**
     * Caches the fragments already built, keyed by pager position.
     */
    private SparseArrayCompat<FendevoFragment> fragments;
    private Bundle arguments;
    private OnFendevoFragmentListener fragmentListener;

    public MainGroupDetailViewPagerAdapter(FragmentManager fm, Bundle arguments, OnFendevoFragmentListener listener) {
        super(fm);
        this.fragments = new SparseArrayCompat<FendevoFragment>();
        this.arguments = arguments;
        this.fragmentListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        FendevoFragment fragment = null;
        // A cached fragment is looked up only when the cache holds more entries than the position
        // number. With positions 0 and 1 cached (size 2), a request for 0 or 1 reuses its entry,
        // but a request for 2 builds a new fragment.
        if (this.fragments.size() > position) {
            fragment = this.fragments.get(position);
        }

        switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = GroupDetailHomeFragment.newInstance(this.arguments);
                    fragment.setOnFendevoFragmentListener(this.fragmentListener);
                }
                break;

            case 1:
                if (fragment == null) {
                    fragment = GroupDetailQuestionFragment.newInstance(this.arguments);
                    fragment.setOnFendevoFragmentListener(this.fragmentListener);
                }
                break;

            case 2:
                if (fragment == null) {
                    fragment = GroupDetailTalkFragment.newInstance(this.arguments);
                    fragment.setOnFendevoFragmentListener(this.fragmentListener);
                }
                break;

            // Any position outside 0 to 2 gets a home page.
            default:
                if (fragment == null) {
                    fragment = GroupDetailHomeFragment.newInstance(this.arguments);
                    fragment.setOnFendevoFragmentListener(this.fragmentListener);
                }
                break;
        }

        // Stores the fragment, cached or new, under its position, replacing any earlier entry.
        this.fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Tells the pager to request positions 0 to 2.
     */
    @Override
    public int getCount() {
        return this.pageCount;
    }
}
