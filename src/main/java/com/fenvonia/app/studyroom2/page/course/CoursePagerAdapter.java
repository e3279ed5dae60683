/*
 * Builds the item list for the course pager and creates, caches and rebinds its cards. The
 * constructor wraps each lesson and then the exam in CourseContents, and inserts a null entry at a
 * random index for the recommended review card. instantiateItem turns that null into a review
 * card, a lesson into a CourseItemView and the exam into a CourseItemExamView. Views are kept per
 * position in mViewSparseArray, so both notifyDataSetChanged methods can rebind them in place; the
 * single-position one does so with animation. The page serves as the click and move listener when
 * it implements those interfaces.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.modelcommon.ReviewModel;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;
import com.fenvonia.app.studyroom2.view.viewpager.OnViewPagerClickListener;

import java.util.ArrayList;

public class CoursePagerAdapter extends BasePagerAdapter<CourseContents, CourseItemView> {
    private SMCourse mCourse = null;
    private int mReviewPosition = -2;

    private OnViewPagerClickListener onViewPagerClickListener;
    private OnCoursePagerMoveListener mOnCoursePagerMoveListener;

    CoursePagerAdapter(SRPage page, SMCourse courseWithProgress) {
        super(page.mSRActivity, page);
        mCourse = courseWithProgress;

        ArrayList<CourseContents> tempList = new ArrayList<>();
        for (SMLesson item : this.mCourse.getLessons()) {
            tempList.add(new CourseContents(item));
        }
        tempList.add(new CourseContents(this.mCourse.getExam()));

        int size = tempList.size();
        // The review index is a random draw from 0 to 9 taken modulo size, raised to at least 1
        // and capped at size - 1, so with at least one lesson it lands after the first lesson and
        // before the exam. Example: 3 lessons plus the exam give size 4, and a draw of 7 gives 7 %
        // 4 = 3, so the review goes in just ahead of the exam, which moves to index 4. With no
        // lessons, size 1 caps the index at 0.
        mReviewPosition = Math.min(size - 1, Math.max(1, ((int) (Math.random() * 10)) % size));
        tempList.add(mReviewPosition, null);
        itemAddAll(tempList);

        if (page instanceof OnViewPagerClickListener)
            onViewPagerClickListener = (OnViewPagerClickListener) page;

        if (page instanceof OnCoursePagerMoveListener)
            mOnCoursePagerMoveListener = (OnCoursePagerMoveListener) page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        CourseItemView courseView = null;
        // A stored view for this position is reused; a new card is built only when none is stored.
        if (position < mViewSparseArray.size()) {
            courseView = mViewSparseArray.get(position);
        }

        CourseContents item = getItem(position);

        if (courseView == null) {
            if (item == null) {
                //추천후기
                courseView = new CourseItemReviewView(mActivity);
                ((CourseItemReviewView) courseView).bind(ReviewModel.getRandomItem(), true);
            } else {
                if (item.mData instanceof SMLesson)
                    courseView = new CourseItemView(mActivity);
                else
                    courseView = new CourseItemExamView(mActivity);
            }
            mViewSparseArray.put(position, courseView);
        }

        // A review card is bound once, at creation, with a random review; when reused it keeps
        // that same review.
        if (item != null) {
            courseView.bind(position, mCourse, item, onViewPagerClickListener, mOnCoursePagerMoveListener, false);
        }
        container.addView(courseView);
        return courseView;
    }

    public boolean isLesson(int position) {
        return getItem(position).mData instanceof SMLesson;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CourseItemView) object);
    }

    @Override
    public void notifyDataSetChanged() {
        int size = mViewSparseArray.size();
        for (int i = 0; i < size; i++) {
            CourseItemView courseView = mViewSparseArray.get(i);
            // Review cards are skipped because their entries are null and they use a different
            // bind. Every other cached card is rebound without animation before the base adapter
            // is notified.
            if (courseView == null || courseView instanceof CourseItemReviewView) continue;
            else {
                courseView.bind(i, mCourse, getItem(i), onViewPagerClickListener, mOnCoursePagerMoveListener, false);
            }
        }
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(int position) {
        CourseItemView courseView = mViewSparseArray.get(position);
        if (courseView == null || courseView instanceof CourseItemReviewView) return;
        CourseContents item = getItem(position);
        // Passing isAnimation true makes a lesson card animate its progress bar and, once both
        // watched and cleared, its stamp.
        courseView.bind(position, mCourse, item, onViewPagerClickListener, mOnCoursePagerMoveListener, true);

    }

    public int getReviewPosition() {
        return mReviewPosition;
    }

    public interface OnCoursePagerMoveListener extends OnViewPagerMoveListener {
        void onPageNextEnable(boolean isEnable);

        void onPageSelect(int position);
    }

}
