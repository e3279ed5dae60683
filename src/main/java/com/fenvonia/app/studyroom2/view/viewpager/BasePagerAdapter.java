/*
 * Generic ViewPager adapter that keeps a list of data items of type T and reports the list size as
 * the page count. itemAdd, itemAddAll and itemReset each change the list and then call
 * notifyDataSetChanged, so the pager refreshes after every change. Subclasses supply the page
 * views. The pager matches a page to its view by identity against the object it holds, and that
 * same object is removed when the page is destroyed.
 */
package com.fenvonia.app.studyroom2.view.viewpager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BasePagerAdapter<T, V extends View> extends PagerAdapter
{
    /**
     * Callback with a single hook for moving to the next page.
     */
    public interface OnViewPagerMoveListener
    {
        void onPageNext();
    }

    /*****************************************************************************
     *
     * 동작 모드 관련
     *
     *****************************************************************************/

    // 차수 컨테이너
    private ArrayList<T> mSpecArrayList = new ArrayList<T>();

    // activity, fragment reference
    protected Activity mActivity;
    /**
     * Stored from the constructor for use by subclasses; this class itself only keeps them.
     */
    protected Fragment mFragment;

    // 페이저뷰 리스트
    protected SparseArray<V> mViewSparseArray = new SparseArray<V>(0);

    /*****************************************************************************
     *
     * 생성자
     *
     *****************************************************************************/

    public BasePagerAdapter(Activity activity, Fragment fragment)
    {
        mActivity = activity;
        mFragment = fragment;
    }

    /*****************************************************************************
     *
     * Getter, Setter
     *
     *****************************************************************************/

    public void itemAdd(T item)
    {
        mSpecArrayList.add(item);
        notifyDataSetChanged();
    }

    public void itemAddAll(ArrayList<T> list)
    {
        mSpecArrayList.addAll(list);
        notifyDataSetChanged();
    }

    public void itemReset(ArrayList<T> list)
    {
        // Clearing before adding makes the list hold exactly the given items, in their order.
        mSpecArrayList.clear();
        mSpecArrayList.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int index)
    {
        // An index outside the list returns null instead of throwing.
        if( index >= 0 && index < mSpecArrayList.size() ) {
            return mSpecArrayList.get(index);
        }
        return null;
    }

    public V getItemView(int idx)
    {
        // SparseArray.get yields null when no view is stored under idx.
        return mViewSparseArray.get(idx);
    }

    /*****************************************************************************
     *
     * PagerAdapter 부모 override
     *
     *****************************************************************************/

    public int getItemCount()
    {
        return mSpecArrayList.size();
    }

    @Override
    public int getCount()
    {
        return getItemCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity check: the object returned for a page must be the page view itself.
        return object == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Relies on the same rule: the page object is cast to View and removed from the container.
        container.removeView( (View)object );
    }
}
