/*
 * A lesson test screen showing the lesson's test problems in a ViewPager. It has previous and next
 * nav buttons, a title giving the problem number or a last-page label, and an effect overlay for
 * answer feedback. Each setup step relies on the one before: injectFragmentArguments reads the
 * ids, initSRPageInject uses them to resolve course and lesson and build the adapter,
 * initSRPageView wires that adapter, and dataBind fills it. testIndex is shared state: set from
 * the arguments, updated on each page selection and reapplied on each data change. The page also
 * closes when notified of COURSE_NEXT_LESSON.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRObserverManager;
import com.fenvonia.app.studyroom2.framework.SRObserverV2;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.course.lesson.test.effect.PTEffectView;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;
import com.fenvonia.app.studyroom2.view.viewpager.TestPageTransformer;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTest extends SRPage implements BasePagerAdapter.OnViewPagerMoveListener {
    public static final String TEST_INDEX_ARG = "testIndex";
    public static final String COURSE_ID_ARG = "courseId";
    public static final String LESSON_ID_ARG = "lessonId";

    String lessonId;
    int testIndex;
    String courseId;

    private TestPagerAdapter mTestPagerAdapter;

    ViewPager viewPagerTest;
    TextView textViewNavNext;
    TextView textViewNavPrevious;

    private TextView textViewNavTitle;
    private SMLesson mLesson;
    private PTEffectView mEffectView;

    /**
     * Always true; getStudyingData supplies the program, course and lesson ids that describe what
     * is being studied.
     */
    @Override public boolean isStudying() {
        return true;
    }
    /**
     * Needs mLesson, so it only works after initSRPageInject resolved the lesson; the program id
     * comes from the lesson's model.
     */
    @Override public JSONObject getStudyingData() throws JSONException {
        JSONObject studyingData = new JSONObject();
        studyingData.put("programId", mLesson.mModel.getProgramId());
        studyingData.put("courseId", courseId);
        studyingData.put("lessonId", lessonId);
        return studyingData;
    }

    /**
     * Passes the coordinates and the result unchanged to the effect overlay.
     */
    public void effectSelectAnswerButton(float x, float y, float r, boolean correct) {
        mEffectView.effectSelectAnswerButton(x, y, r, correct);
    }

    /**
     * Packs the three ids under the same keys that injectFragmentArguments reads back.
     */
    public static PageTest Build(String courseId, String lessonId, int testIndex) {
        Bundle args = new Bundle();
        args.putString(COURSE_ID_ARG, courseId);
        args.putString(LESSON_ID_ARG, lessonId);
        args.putInt(TEST_INDEX_ARG, testIndex);
        PageTest page = new PageTest();
        page.setArguments(args);
        return page;
    }

    @Override public int getLayoutId() {return R.layout.page_test;}

    /**
     * A missing key leaves its field at the default: null for the ids and 0 for testIndex.
     */
    @Override protected void injectFragmentArguments() {
        Bundle args = getArguments();
        if(args != null) {
            if(args.containsKey(LESSON_ID_ARG))
                lessonId = args.getString(LESSON_ID_ARG);
            if(args.containsKey(TEST_INDEX_ARG))
                testIndex = args.getInt(TEST_INDEX_ARG);
            if(args.containsKey(COURSE_ID_ARG))
                courseId = args.getString(COURSE_ID_ARG);
        }
    }

    @Override protected void initSRPageInject() {
        SMCourse course = mSRActivity.mModel.Program.findCourse(courseId);
        // A course or lesson that cannot be found closes the page before the adapter is built.
        if(course == null) {finish(); return;}

        mLesson = course.findLesson(lessonId);
        if(mLesson == null) {finish(); return;}

        mTestPagerAdapter = new TestPagerAdapter(mSRActivity, this, this, course, mLesson);
    }

    @Override protected void initSRPageView() {
        mEffectView = (PTEffectView) findViewById(R.id.effectView);
        textViewNavTitle = (TextView) findViewById(R.id.textViewNavTitle);
        viewPagerTest = (ViewPager) findViewById(R.id.viewPagerTest);
        textViewNavNext = (TextView) findViewById(R.id.textViewNavNext);
        textViewNavPrevious = (TextView) findViewById(R.id.textViewNavPrevious);

        viewPagerTest.setPageTransformer(false, new TestPageTransformer(TestPageTransformer.TransformType.SLIDE_OVER));
        viewPagerTest.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Reaching the last page rebinds it in place through notifyDataSetChanged(position);
            // testIndex follows the selected page, so a data change keeps the page being viewed.
            @Override public void onPageSelected(int position) {
                testIndex = position;
                if(position == (mTestPagerAdapter.getCount() - 1))
                    mTestPagerAdapter.notifyDataSetChanged(position);
                PageTest.this.viewPagerPageChange(position);
            }
        });
        // Every data change resets both the nav title and the pager to testIndex, which follows
        // the selected page.
        mTestPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                super.onChanged();
                PageTest.this.viewPagerPageChange(testIndex);
                viewPagerTest.setCurrentItem(testIndex);
            }
        });
        viewPagerTest.setAdapter(mTestPagerAdapter);
        // Closes this test when the course moves on to the next lesson.
        SRObserverManager.AddObserver(this, SRObserverManager.ObserverFilter.COURSE_NEXT_LESSON, new SRObserverV2() {
            @Override public void act() {
                PageTest.this.finish();
            }
        });
    }

    @Override
    protected void dataBind() {
        // Replaces the adapter's items with the lesson test's data array.
        mTestPagerAdapter.itemReset(mLesson.mTest.getDataArray());
    }

    /**
     * Refreshes the title and nav buttons for a position. getItemCount counts problems, while
     * getCount counts pages, so a page past the last problem gets the last-page label. Example: 3
     * problems and 4 pages. Index 1 formats label_problem_number with (2, 3). Index 3 shows the
     * prefix joined to label_nav_problemLast.
     */
    private void viewPagerPageChange(int dataIndex) {
        boolean enablePrevious = true, enableNext = false;
        String navPrefix = mSRActivity.getResources().getString(R.string.page_test_nav_title);
        int problemCount = mTestPagerAdapter.getItemCount();

        if(dataIndex < problemCount)
            textViewNavTitle.setText(
                    navPrefix
                            .concat(" ")
                            .concat(String.format(
                                    mSRActivity.getResources().getString(R.string.label_problem_number),
                                    (dataIndex+1), problemCount)));
        else textViewNavTitle.setText(
                navPrefix
                        .concat(mSRActivity.getResources().getString(R.string.label_nav_problemLast)));

        int pageCount = mTestPagerAdapter.getCount();
        // An empty pager disables both buttons. The first page enables only Next, a middle page
        // enables both, and the last page enables only Previous. Example with 4 pages: index 0
        // gives Previous off and Next on; index 2 gives both on; index 3 gives Previous on and
        // Next off.
        if(pageCount < 1) enablePrevious = false;
        else if(dataIndex == 0) {enablePrevious = false; enableNext = true;}
        else if(dataIndex != pageCount - 1) enableNext = true;

        textViewNavPrevious.setEnabled(enablePrevious);
        textViewNavNext.setEnabled(enableNext);
        // Hides the keyboard on every page change so it does not carry over from one page's input
        // to the next.
        StudyRoomFunc.hideSoftKeyboard(mSRActivity);
    }

    /**
     * Called from the adapter side; it advances like the Next button and does nothing on the last
     * page.
     */
    @Override
    public void onPageNext() {
        int pageIndex = viewPagerTest.getCurrentItem();
        if(pageIndex < (mTestPagerAdapter.getCount() - 1))
            viewPagerTest.setCurrentItem(pageIndex+1);
    }

    @Override protected void initClicks() {
        if(textViewNavNext != null)
            textViewNavNext.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    PageTest.this.textViewNavNext();
                }});
        if(textViewNavPrevious != null)
            textViewNavPrevious.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    PageTest.this.textViewNavPrevious();
                }});
        View imageViewNavBack = findViewById(R.id.imageViewNavBack);
        if(imageViewNavBack != null)
            imageViewNavBack.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    StudyRoomFunc.isInValidClick(v);
                    PageTest.this.imageViewNavBack();
                }});
    }

    void imageViewNavBack() {
        StudyRoomFunc.hideSoftKeyboard(mSRActivity);
        finish();
    }

    void textViewNavPrevious() {
        int pageIndex = viewPagerTest.getCurrentItem();
        // Does nothing on the first page.
        if(pageIndex != 0) viewPagerTest.setCurrentItem(pageIndex-1);
    }

    void textViewNavNext() {
        int pageIndex = viewPagerTest.getCurrentItem();
        // Does nothing on the last page, so the pager never goes past getCount() - 1.
        if(pageIndex < (mTestPagerAdapter.getCount() - 1))
            viewPagerTest.setCurrentItem(pageIndex+1);
    }
}
