/*
 * Supplies one ProblemPageView per exam item of a course to a pager, with explanation mode and
 * answer history switched on. The constructor loads every item of the course exam into the base
 * adapter. instantiateItem then creates each page view at most once per position, caches it in
 * mViewSparseArray and reuses it on later calls.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMCourseAExam;
import com.fenvonia.app.studyroom2.page.course.lesson.component.ProblemPageView;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;

public class ProblemsPagerAdapter extends BasePagerAdapter<SMCourseAExam, ProblemPageView> {
    private SRPage mPage;

    public ProblemsPagerAdapter(SRActivity _activity, SRPage _page, SMCourse _course, Fragment _fragment) {
        super(_activity, _fragment);
        this.mPage = _page;

        // All exam data items are added at construction, so the page count matches the exam's item
        // count at that moment.
        itemAddAll(_course.getExam().getDataArray());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is reused as is, so setDataBind runs only the first time a position is
        // created.
        ProblemPageView view = mViewSparseArray.get(position);
        if (view == null) {
            view = new ProblemPageView(mActivity);
            view.setExplainMode(true);
            view.setShowHistory(true);
            view.setDataBind(mPage, position, getItem(position));

            mViewSparseArray.put(position, view);
        }

        // Both new and cached views are added back to the container on every call.
        container.addView(view);

        return view;
    }
}
