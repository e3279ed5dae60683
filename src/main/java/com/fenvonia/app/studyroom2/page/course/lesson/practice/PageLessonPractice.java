/*
 * A practice screen that pages through questions in a ViewPager with swiping turned off, so the
 * page changes only through setCurrentItem. Each answered page calls onPageNext through the
 * adapter-wired listener. onPageNext looks for the next unsolved question after the current one,
 * wraps around to the start, and shows a toast once none remain. The adapter must exist
 * (initSRPageInject) before initSRPageView uses it. Five default questions are loaded, each
 * answered by the first choice.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.practice;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;
import com.fenvonia.app.studyroom2.view.viewpager.ProblemViewPager;
import com.fenvonia.app.studyroom2.view.viewpager.TestPageTransformer;

import java.util.ArrayList;

public class PageLessonPractice extends SRPage implements BasePagerAdapter.OnViewPagerMoveListener {
    private LessonPracticePagerAdapter mPracticePageAdapter;
    ProblemViewPager viewPagerPractice;

    public static final String PROBLEM_POSITION_ARG = "problemPosition";
    /**
     * Page to open, read from the arguments. It stays 0 when absent and is reapplied on every
     * adapter data change.
     */
    int problemPosition;

    @Override public int getLayoutId() {return R.layout.page_lesson_practice;}

    @Override protected void injectFragmentArguments() {
        Bundle args = getArguments();
        if (args != null) if (args.containsKey(PROBLEM_POSITION_ARG))
            problemPosition = args.getInt(PROBLEM_POSITION_ARG);
    }

    @Override protected void initSRPageInject() {
        mPracticePageAdapter = new LessonPracticePagerAdapter(mSRActivity, this);
    }

    @Override protected void initSRPageView() {
        viewPagerPractice = (ProblemViewPager) findViewById(R.id.viewPagerPractice);
        viewPagerPractice.setSwipeEnable(false);
        viewPagerPractice.setPageTransformer(false, new TestPageTransformer(TestPageTransformer.TransformType.DEPTH));
        // Registered before the adapter is set and filled, so any change the adapter reports moves
        // the pager back to problemPosition.
        mPracticePageAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                super.onChanged();
                viewPagerPractice.setCurrentItem(problemPosition);
            }
        });
        viewPagerPractice.setAdapter(mPracticePageAdapter);

        ArrayList<SpecLessonPractice> mSpecLessonPracticeArrayList = new ArrayList<>();
        // Five placeholder questions, each with the default correctAnswer of 1.
        for(int problemIndex=0; problemIndex < 5; problemIndex++)
            mSpecLessonPracticeArrayList.add(new SpecLessonPractice());
        mPracticePageAdapter.itemAddAll(mSpecLessonPracticeArrayList);
    }

    @Override
    public void onPageNext() {
        // Example: five questions, the current one is 2. If 3 is unsolved it is chosen. If 3 and 4
        // are solved, the second loop checks 0 and 1 and takes the first unsolved one. The current
        // page itself is never checked.
        int currentPosition = viewPagerPractice.getCurrentItem();
        int problemCount = mPracticePageAdapter.getCount();
        SpecLessonPractice specLessonPractice;

        // 현재 보고 있는 페이지를 기준으로 다음 미완료 문제 검색
        for(int viewPosition = currentPosition+1; viewPosition < problemCount; viewPosition++) {
            specLessonPractice = mPracticePageAdapter.getItem(viewPosition);
            if(specLessonPractice != null && !specLessonPractice.isSolved) {
                viewPagerPractice.setCurrentItem(viewPosition);
                return;
            }
        }

        // 앞쪽으로 검색
        for(int viewPosition = 0; viewPosition < currentPosition; viewPosition++) {
            specLessonPractice = mPracticePageAdapter.getItem(viewPosition);
            if(specLessonPractice != null && !specLessonPractice.isSolved) {
                viewPagerPractice.setCurrentItem(viewPosition);
                return;
            }
        }

        // 전체 다 풀었으면 요기까지 옴
        Toast.makeText(mSRActivity, " 다풀었음", Toast.LENGTH_SHORT).show();
    }
}
