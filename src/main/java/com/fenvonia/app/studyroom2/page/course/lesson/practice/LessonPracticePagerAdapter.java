/*
 * A pager adapter that builds one LessonPracticePageView per SpecLessonPractice and caches it in
 * mViewSparseArray by position, so revisiting a position reuses the same view with its answered
 * colours and locks.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.practice;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;

class LessonPracticePagerAdapter extends BasePagerAdapter<SpecLessonPractice, LessonPracticePageView> {

    LessonPracticePagerAdapter(Activity activity, Fragment fragment) {
        super(activity, fragment);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // A cached view skips setData and listener wiring; they were done once when the view was
        // first created.
        LessonPracticePageView pageView = mViewSparseArray.get(position);
        if(pageView == null) {
            pageView= new LessonPracticePageView(mActivity);
            pageView.setData(getItem(position));
            // PageLessonPractice implements the listener, so answers on its pages drive its
            // onPageNext.
            if(mFragment instanceof OnViewPagerMoveListener)
                pageView.setOnViewPagerMoveListener((OnViewPagerMoveListener) mFragment);
            mViewSparseArray.put(position, pageView);
        }
        container.addView(pageView);

        return pageView;
    }

    /**
     * The view leaves the container but stays cached, so instantiateItem re-adds that same
     * instance later.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof LessonPracticePageView) {
            container.removeView((LessonPracticePageView) object);
        }
    }
}
