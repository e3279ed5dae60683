/*
 * Supplies the pages of a lesson test to a view pager: one TestPageView per question, then one
 * extra TestPageLastView with the results. Each page is created the first time its position is
 * asked for and cached in mViewSparseArray, so the later calls reuse the same instance.
 * notifyDataSetChanged(position) rebinds a cached page in place. The page-move listener comes from
 * the fragment and is passed to every question page.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.SMLessonATest;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;

class TestPagerAdapter extends BasePagerAdapter<SMLessonATest, View>
{
    private SRPage mPage;
    private SMCourse mCourse;
    private SMLesson mLesson;

    private BasePagerAdapter.OnViewPagerMoveListener mOnViewPagerMoveListener;

    TestPagerAdapter(Activity activity, SRPage page, Fragment fragment, SMCourse course, SMLesson lesson)
    {
        super(activity, fragment);

        mPage = page;

        mCourse = course;
        mLesson = lesson;

        // The listener is taken only when the fragment implements it; otherwise question pages get
        // null and their next buttons do nothing.
        if (fragment instanceof BasePagerAdapter.OnViewPagerMoveListener)
        {
            mOnViewPagerMoveListener = (BasePagerAdapter.OnViewPagerMoveListener)fragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = mViewSparseArray.get(position);
        // Positions below the question count are questions, and the one position after them is the
        // results page. With 10 questions, positions 0 to 9 are TestPageView and position 10 is
        // TestPageLastView.
        if (position < getItemCount())
        {
            if (view == null)
            {
                TestPageView testPageView = new TestPageView(mActivity);
                testPageView.setDataBind(mPage, mCourse, mLesson, position, getItem(position));
                testPageView.setOnViewPagerMoveListener(mOnViewPagerMoveListener);
                mViewSparseArray.put(position, testPageView);
                view = testPageView;
            }
        }
        else
        {
            if (view == null)
            {
                //lastView
                TestPageLastView testPageLastView = new TestPageLastView(mActivity);
                testPageLastView.setDataBind(mLesson);
                mViewSparseArray.put(position, testPageLastView);
                view = testPageLastView;
            }
        }

        // The view is added to the container on every call, including when it came from the cache.
        container.addView(view);

        return view;
    }

    @Override
    public int getCount()
    {
        // 1개 더 늘려서 마지막 결과 페이지(TestPageLastView)도 포함한다.
        return getItemCount() + 1;
    }

    /**
     * Only a page that has already been created is rebound. A position that has no page yet gets
     * fresh data when instantiateItem builds it.
     */
    public void notifyDataSetChanged(int position)
    {
        View view = mViewSparseArray.get(position);
        if (view != null)
        {
            if (view instanceof TestPageView)
            {
                ((TestPageView)view).setDataBind(mPage, mCourse, mLesson, position, getItem(position));
                ((TestPageView)view).setOnViewPagerMoveListener(mOnViewPagerMoveListener);
            }
            else if (view instanceof TestPageLastView)
            {
                ((TestPageLastView)view).setDataBind(mLesson);
            }
        }
    }
}
