/*
 * Supplies the profile pager's five pages for one userId, creates each page on first use and wires
 * it to the shared ScrollTabHolder. getItem builds a page by position and caches it.
 * instantiateItem, which the pager calls for every page it shows, repeats the wiring and caching
 * for whatever fragment the base class returns, so fragments restored from saved state are covered
 * too.
 */
package com.fenvonia.app.fendevo.profile.bapuller;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.newbapul.view.bapuller.ProfileBapullerRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.folder.profile.ProfileFolderRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.question.record.ProfileQuestionRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.reply.record.ProfileReplyRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.talk.record.ProfileTalkRecordFragment;
import com.fenvonia.app.fendevo.page.profile.ScrollTabHolder;

/**
 * The five pages of a user's profile: record (0), talk (1), question (2), reply (3) and folder (4).
 * Each page gets its own index and the profile's ScrollTabHolder, so its scrolling moves the
 * shared header. Pages are cached by position, so getItem gives the page the pager shows.
 */
public class BapullerDetailPagerAdapter extends FragmentStatePagerAdapter {

    private static final int PAGE_COUNT = 5;

    private final int userId;
    private final ScrollTabHolder scrollTabHolder;
    /**
     * Keyed by position 0 to 4, so it holds at most five pages; put overwrites an entry, and this
     * class never removes one.
     */
    private final SparseArrayCompat<FendevoFragment> fragmentCache = new SparseArrayCompat<>();

    public BapullerDetailPagerAdapter(FragmentManager fm, int userId, ScrollTabHolder scrollTabHolder) {
        super(fm);
        this.userId = userId;
        this.scrollTabHolder = scrollTabHolder;
    }

    @Override
    public FendevoFragment getItem(int position) {
        FendevoFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = ProfileBapullerRecordFragment.newInstance(userId, position);
                    break;
                case 1:
                    fragment = ProfileTalkRecordFragment.newInstance(userId, position);
                    break;
                case 2:
                    fragment = ProfileQuestionRecordFragment.newInstance(userId, position);
                    break;
                case 3:
                    fragment = ProfileReplyRecordFragment.newInstance(userId, position);
                    break;
                // Any position other than 0 to 3 builds the folder page; with getCount at 5, that
                // is only position 4.
                default:
                    fragment = ProfileFolderRecordFragment.newInstance(userId, position);
                    break;
            }
            fragment.setScrollTabHolder(scrollTabHolder);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentStatePagerAdapter hands back a fragment restored from saved state without
        // calling getItem, so the holder is set again here and the cache is pointed at the
        // instance the pager really holds.
        FendevoFragment fragment = (FendevoFragment) super.instantiateItem(container, position);
        fragment.setScrollTabHolder(scrollTabHolder);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
