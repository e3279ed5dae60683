/*
 * Supplies the twelve group pages, each a SimpleGroupListFragment for one FendevoCategory, and
 * caches each fragment by position so that a position keeps getting the same instance from
 * getItem. Tabs in MainGroupFragment map to pages by index, so the order of arrayGroupCategory is
 * what ties each label to the category listed here.
 */
package com.fenvonia.app.fendevo.newbapul.view.main.question.group;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.group.SimpleGroupListFragment;

public class MainGroupViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Equal to the number of switch cases below, which cover positions 0 to 11.
     */
    private final int pageCount = 12;
    private SparseArrayCompat<FendevoFragment> fragmentCache;

    public MainGroupViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentCache = new SparseArrayCompat<>();
    }

    //position에 해당하는 Fragment관리
    @Override
    public FendevoFragment getItem(int position) {
        FendevoFragment fragment = null;

        // Reads the cache only when an entry for this position has been stored.
        if (fragmentCache.indexOfKey(position) >= 0) {
            fragment = fragmentCache.get(position);
        }

        // Outside 0 to 11 no case runs, so an uncached position stores and returns null.
        switch (position) {
            case 0:
                if (fragment == null) {
                    // Position 0 is the only page built with FendevoCategory.None and true as its
                    // second argument; pages 1 to 11 each pass one category and false.
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.None, true);
                }
                break;
            case 1:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Math, false);
                }
                break;
            case 2:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.English, false);
                }
                break;
            case 3:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Science, false);
                }
                break;
            case 4:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.NativeLanguage, false);
                }
                break;
            case 5:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Studying, false);
                }
                break;
            case 6:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Social, false);
                }
                break;
            case 7:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Toeic, false);
                }
                break;
            case 8:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Toefl, false);
                }
                break;
            case 9:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Hanji, false);
                }
                break;
            case 10:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.LocalHistory, false);
                }
                break;
            case 11:
                if (fragment == null) {
                    fragment = SimpleGroupListFragment.newInstance(CubeEnums.FendevoCategory.Others, false);
                }
                break;
        }

        // Putting a reused fragment back changes nothing. A new one is kept, so later calls,
        // including onRefresh(int) in MainGroupFragment, get this same instance.
        fragmentCache.put(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
