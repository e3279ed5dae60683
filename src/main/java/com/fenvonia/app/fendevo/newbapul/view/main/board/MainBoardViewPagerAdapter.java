/*
 * Supplies the five board pages, each a BoardListFragment for one BoardCategory in the order 전체,
 * 고등, 중등, 초등, 일반. It keeps every fragment it hands out in a cache keyed by position, so later
 * getItem calls for that position return the same instance.
 */
package com.fenvonia.app.fendevo.newbapul.view.main.board;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListFragment;

public class MainBoardViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Positions 0 to 4 are the only ones the switch in getItem fills.
     */
    private final int pageCount = 5;
    private SparseArrayCompat<FendevoFragment> fragmentCache;

    public MainBoardViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentCache = new SparseArrayCompat<>();
    }

    //position에 해당하는 Fragment관리
    @Override
    public FendevoFragment getItem(int position) {
        FendevoFragment fragment = null;

        // Only reads the cache when an entry for this position has been stored,
        // whatever order the positions were requested in.
        if (fragmentCache.indexOfKey(position) >= 0) {
            fragment = fragmentCache.get(position);
        }

        // For a position outside 0 to 4 no case runs, so an uncached fragment stays null and null
        // is stored and returned.
        switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = BoardListFragment.newInstance(CubeEnums.BoardCategory.전체, false);
                }
                break;
            case 1:
                if (fragment == null) {
                    fragment = BoardListFragment.newInstance(CubeEnums.BoardCategory.고등, false);
                }
                break;
            case 2:
                if (fragment == null) {
                    fragment = BoardListFragment.newInstance(CubeEnums.BoardCategory.중등, false);
                }
                break;
            case 3:
                if (fragment == null) {
                    fragment = BoardListFragment.newInstance(CubeEnums.BoardCategory.초등, false);
                }
                break;
            case 4:
                if (fragment == null) {
                    fragment = BoardListFragment.newInstance(CubeEnums.BoardCategory.일반, false);
                }
                break;
        }

        // Storing a reused entry again changes nothing, and storing a new one makes the next call
        // for this position skip creation.
        fragmentCache.put(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
