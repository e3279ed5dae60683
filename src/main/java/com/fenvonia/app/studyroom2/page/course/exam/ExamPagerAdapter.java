/*
 * Feeds exam questions into a pager and collects the answers. Each question gets a cached
 * ExamPageView, and one extra position at the end shows ExamPageLastView. Question pages call
 * inputAnswer, which keeps the latest answer and time spent for each question. When the last page
 * is confirmed, answers and times go to the course exam. The fragment shows the report only if the
 * exam accepts them; otherwise an alert dialog is raised.
 */
package com.fenvonia.app.studyroom2.page.course.exam;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMCourseAExam;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.PageDialogAlert;
import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;

import java.util.Hashtable;

class ExamPagerAdapter extends BasePagerAdapter<SMCourseAExam, ExamPageView> {
    interface OnExamReportListener {
        void showExamReport();
    }

    private SRPage mPage;
    private SMCourse mCourse;
    private SuperModel mModel;
    private OnViewPagerMoveListener mOnViewPagerMoveListener;
    /**
     * Keyed by question, so answering the same question again replaces the earlier entry.
     * Hashtable rejects null keys and values.
     */
    private Hashtable<SMCourseAExam, String> mSolvingAnswers = new Hashtable<>();
    private Hashtable<SMCourseAExam, Long> mSolvingTimes = new Hashtable<>();
    /**
     * 0 means no start time has been recorded for the current question.
     */
    private long mCurrentExamStartTime = 0;

    ExamPagerAdapter(SRActivity activity, SRPage page, SMCourse course, Fragment fragment) {
        super(activity, fragment);

        mPage = page;
        mCourse = course;
        mModel = activity.mModel;
        if (fragment instanceof OnViewPagerMoveListener) {
            mOnViewPagerMoveListener = (OnViewPagerMoveListener) fragment;
        }
    }

    public void setCurrentExamStartTime() {
        mCurrentExamStartTime = SyncTime.currentTimeMillis();
    }

    public void inputAnswer(SMCourseAExam aExam, String answer) {
        mSolvingAnswers.put(aExam, answer);
        long time = SyncTime.currentTimeMillis();
        // Example: a start of 10000 and an answer at 25000 store 15000 ms; with no start recorded,
        // the time counts as 1000 ms. The start is cleared after every answer, so each question
        // needs setCurrentExamStartTime again.
        if (mCurrentExamStartTime == 0 ) {
            mCurrentExamStartTime = time - 1000;
        }

        mSolvingTimes.put(aExam, time - mCurrentExamStartTime);
        mCurrentExamStartTime = 0;
    }

    private boolean applySolves() {
        // The exam decides whether the collected answers are acceptable; false keeps the report
        // closed.
        return mCourse.getExam().setAnswers(mSolvingAnswers, mSolvingTimes);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseLayout itemView;

        // Question views are reused by position from mViewSparseArray. The extra last page is
        // built anew on every call.
        if (position < getItemCount()) {
            itemView = mViewSparseArray.get(position);
            if (itemView == null) {
                ExamPageView view = new ExamPageView(mActivity);
                view.setDataBind(mPage, ExamPagerAdapter.this, position, getItem(position));
                view.setOnViewPagerMoveListener(mOnViewPagerMoveListener);
                itemView = view;
                mViewSparseArray.put(position, view);
            }

            container.addView(itemView);
        } else {
            ExamPageLastView view = new ExamPageLastView(mActivity);
            itemView = view;
            container.addView(itemView);
            // The confirm listener is wired only when the fragment can show the report.
            if (mFragment instanceof OnExamReportListener) {
                view.setOnExamReportListener(new OnExamReportListener() {
                    @Override
                    public void showExamReport() {
                        if (applySolves()) {
                            ((OnExamReportListener) mFragment).showExamReport();
                        } else {
                            PageDialogAlert dialogAlert = PageDialogAlert.Build(null, "답을 제출하지 않은 문제가 있네요!\n" +
                                    "다시 한번 검토해 보세요^^").setPositiveButton("알겠어요", null);
                            ((SRActivity) mActivity).addStudyRoomDialogPage(dialogAlert);
                        }
                    }
                });
            }
        }
        return itemView;
    }

    @Override
    public int getCount() {
        // One more than the number of questions, for the closing report page.
        return getItemCount() + 1;
    }
}
