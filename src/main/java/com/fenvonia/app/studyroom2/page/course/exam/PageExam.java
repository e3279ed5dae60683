/*
 * Shows a course exam as a cover screen with the course name and today's date, then, once started,
 * as a pager of problems. Build stores the skip flag and course id as arguments, and
 * injectFragmentArguments copies them into fields. initSRPageInject reads courseId to build the
 * adapter, and initSRPageView relies on that adapter to load the exam's items and fill the cover,
 * so this order is required. Each page change refreshes the title and the previous/next buttons.
 * The adapter calls back through onPageNext and showExamReport, and exits go through the exit
 * dialog or the EXAM_EXIT observer.
 */
package com.fenvonia.app.studyroom2.page.course.exam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRObserverManager;
import com.fenvonia.app.studyroom2.framework.SRObserverV2;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;
import com.fenvonia.app.studyroom2.view.viewpager.ProblemViewPager;
import com.fenvonia.app.studyroom2.view.viewpager.TestPageTransformer;

import org.json.JSONException;
import org.json.JSONObject;

public class PageExam extends SRPage implements ExamPagerAdapter.OnExamReportListener, BasePagerAdapter.OnViewPagerMoveListener {

    /**
     * Bundle keys that Build writes and injectFragmentArguments reads back.
     */
    public static final String IS_SKIP_ARG = "isSkip";
    public static final String COURSE_ID_ARG = "courseId";

    @Override
    public int getLayoutId() {
        return R.layout.page_exam;
    }

    @Override
    public boolean isStudying() {
        return true;
    }

    @Override
    public JSONObject getStudyingData() throws JSONException {
        return new JSONObject();
    }

    /**
     * Factory that keeps the values in the argument Bundle instead of setting the fields directly;
     * they reach isSkip and courseId only when injectFragmentArguments runs.
     */
    public static PageExam Build(boolean _isSkip, String _courseId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SKIP_ARG, _isSkip);
        bundle.putString(COURSE_ID_ARG, _courseId);

        PageExam ret = new PageExam();
        ret.setArguments(bundle);

        return ret;
    }

    @Override
    protected void injectFragmentArguments() {
        Bundle bundle = getArguments();

        // A missing Bundle or key leaves the field at its default: isSkip stays false and courseId
        // stays null.
        if(bundle != null) {
            if(bundle.containsKey(IS_SKIP_ARG)) {
                isSkip = bundle.getBoolean(IS_SKIP_ARG);
            }
            if(bundle.containsKey(COURSE_ID_ARG)) {
                courseId = bundle.getString(COURSE_ID_ARG);
            }
        }
    }

    TextView textViewSkip;
    TextView textViewExamCourse;
    TextView textViewExamDate;
    ImageView imageViewRetry;
    Button buttonExamReport;
    private TextView textViewNavTitle;
    TextView textViewNavPrevious;
    TextView textViewNavNext;

    RelativeLayout relativeLayoutExamCover;
    RelativeLayout relativeLayoutSkip;
    ProblemViewPager problemViewPager;

    /**
     * isSkip controls whether the skip link is shown; courseId is used for the course lookup and
     * for report navigation.
     */
    boolean isSkip;
    String courseId;


    /**
     * Created in initSRPageInject and later used by initSRPageView and toolbarChange, so it must
     * exist before either of them runs.
     */
    private ExamPagerAdapter mExamPagerAdapter;

    @Override
    protected void initSRPageInject() {
        // The course is looked up by id and handed to the adapter as found; initSRPageView repeats
        // the lookup and closes the page when it returns null.
        mExamPagerAdapter = new ExamPagerAdapter(mSRActivity, this, mSRActivity.mModel.Program.findCourse(courseId), this);
    }

    @Override
    protected void initSRPageView() {
        textViewNavTitle = (TextView)findViewById(R.id.textViewNavTitle);
        relativeLayoutExamCover = (RelativeLayout)findViewById(R.id.relativeLayoutExamCover);

        relativeLayoutSkip = (RelativeLayout)findViewById(R.id.relativeLayoutSkip);
        textViewSkip = (TextView)findViewById(R.id.textViewSkip);
        textViewExamCourse = (TextView)findViewById(R.id.textViewExamCourse);
        textViewExamDate = (TextView)findViewById(R.id.textViewExamDate);
        imageViewRetry = (ImageView)findViewById(R.id.imageViewRetry);
        buttonExamReport = (Button) findViewById(R.id.buttonExamReport);

        textViewNavPrevious = (TextView)findViewById(R.id.textViewNavPrevious);
        textViewNavNext = (TextView)findViewById(R.id.textViewNavNext);

        problemViewPager = (ProblemViewPager) findViewById(R.id.problemViewPager);

        SMCourse smCourse = mSRActivity.mModel.Program.findCourse(courseId);
        // For an unknown course the page closes before any adapter, listener or observer is
        // attached.
        if (smCourse == null) {
            finish();
        } else {
            if(isSkip) {
                relativeLayoutSkip.setVisibility(View.VISIBLE);
                // Underline is ORed into the existing paint flags, so flags already set on the
                // text are kept.
                textViewSkip.setPaintFlags(textViewSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                relativeLayoutSkip.setVisibility(View.GONE);
            }

            textViewExamCourse.setText(smCourse.Name);
            textViewExamDate.setText(StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMdE));

            problemViewPager.setPageTransformer(false, new TestPageTransformer(TestPageTransformer.TransformType.SLIDE_OVER));
            // Each selection relabels the toolbar and calls setCurrentExamStartTime on the adapter
            // for the newly shown problem.
            problemViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    toolbarChange(position);
                    mExamPagerAdapter.setCurrentExamStartTime();
                }
            });

            // The adapter is attached before its items are added, and toolbarChange(0) then labels
            // the first page before any swipe.
            problemViewPager.setAdapter(mExamPagerAdapter);
            if(smCourse.getExam() != null)
                mExamPagerAdapter.itemAddAll(smCourse.getExam().getDataArray());
            toolbarChange(0);

            // The retry icon and the report button appear only when the course already has final
            // test data.
            if(smCourse.hasFinalTestData()) {
                imageViewRetry.setVisibility(View.VISIBLE);
                buttonExamReport.setVisibility(View.VISIBLE);
            } else {
                imageViewRetry.setVisibility(View.GONE);
                buttonExamReport.setVisibility(View.GONE);
            }

            // The report label uses the same null check as above, so it is only built when the
            // course has an exam.
            if(smCourse.getExam() != null) {
                String date = StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMde, smCourse.getExam().getSubmitTime());
                String reportString = String.format(mSRActivity.getString(R.string.page_exam_start_btn_report), date);
                SpannableString spannableString = new SpannableString(reportString);
                // The date's first occurrence splits the label: the text before it is bold and the
                // date is drawn at 11 dp. For example, with a 7-character prefix and a
                // 10-character date, bold covers 0–7 and the size span covers 7–17. Any text after
                // the date is left unstyled.
                int indexStart = reportString.indexOf(date);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(11, true), indexStart, indexStart + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buttonExamReport.setText(spannableString);
            }

            // Registered against this page; an EXAM_EXIT notification closes it.
            SRObserverManager.AddObserver(PageExam.this, SRObserverManager.ObserverFilter.EXAM_EXIT, new SRObserverV2() {
                @Override
                public void act() {
                    PageExam.this.finish();
                }
            });

        }
    }

    /**
     * The title uses getItemCount, while the button state below uses getCount. With 5 items,
     * position 4 shows the problem label with 5 and 5; position 5 or more gets the last-page label
     * instead.
     */
    private void toolbarChange(int _position) {
        String navTitle = mSRActivity.getResources().getString(R.string.page_exam_nav_title);
        int page_size = mExamPagerAdapter.getItemCount();
        if (_position < page_size)
            textViewNavTitle.setText(navTitle.concat(" ").concat(String.format(mSRActivity.getResources().getString(R.string.label_problem_number), _position + 1, page_size)));
        else
            textViewNavTitle.setText(navTitle.concat(mSRActivity.getResources().getString(R.string.label_nav_problemLast)));

        // An empty pager disables both buttons; the first page disables only previous; the last
        // page disables only next; any other page enables both. With one page, position 0 equals
        // the last position, but the first-page branch wins, so next stays enabled.
        int iLastPosition = mExamPagerAdapter.getCount() - 1;
        boolean bPrevious = true;
        boolean bNext = true;
        if (iLastPosition < 0) {
            bPrevious = false;
            bNext = false;
        }
        else if (_position == 0) {
            bPrevious = false;
            bNext = true;
        }
        else if (_position == iLastPosition) {
            bNext = false;
        }
        textViewNavPrevious.setEnabled(bPrevious);
        textViewNavNext.setEnabled(bNext);
        // The soft keyboard is hidden on every refresh, including each page change.
        StudyRoomFunc.hideSoftKeyboard(mSRActivity);
    }


    @Override
    public void onPageNext() {
        // Called by the adapter to advance exactly one page from the current one.
        int currentIndex = problemViewPager.getCurrentItem();
        problemViewPager.setCurrentItem(currentIndex + 1);
    }

    @Override
    public void showExamReport() {
        // The page closes before the report opens, and COURSE_DATA_CHANGE then tells observers
        // that the course's data changed.
        finish();
        SRNav.ShowReport(mSRActivity, courseId);
        SRObserverManager.NotifyObserver(SRObserverManager.ObserverFilter.COURSE_DATA_CHANGE);
    }

    void textViewSkip() {
        SRNav.ShowMap(mSRActivity);
    }

    void buttonExamReport() {
        SRNav.ShowReport(mSRActivity, courseId);
    }

    /**
     * The start button is disabled so a second tap cannot restart the animation. The pager becomes
     * visible first, and the cover slides left by its own width over 700 ms. The cover is set to
     * GONE only when the animation ends, and procKeyDown checks that visibility.
     */
    void buttonExamStart(final View _view) {
        _view.setEnabled(false);
        problemViewPager.setVisibility(View.VISIBLE);
        relativeLayoutExamCover
                .animate()
                .translationX(-relativeLayoutExamCover.getWidth())
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relativeLayoutExamCover.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * The on-screen back arrow opens the same exit dialog as the hardware back key once the exam
     * has started.
     */
    void imageViewNavBack() {
        SRNav.ShowExamExitDialog(mSRActivity);
    }

    void textViewNavPrevious() {
        int currentIndex = this.problemViewPager.getCurrentItem();
        // On the first page this does nothing rather than asking for index -1.
        if(currentIndex != 0)
            this.problemViewPager.setCurrentItem(currentIndex - 1);
    }

    void textViewNavNext() {
        int currentIndex = this.problemViewPager.getCurrentItem();
        // Moves forward only while a later page exists, using the same getCount bound as
        // toolbarChange.
        if(currentIndex < mExamPagerAdapter.getCount() - 1)
            this.problemViewPager.setCurrentItem(currentIndex + 1);
    }

    @Override
    protected void initClicks() {
        // Each listener is attached only when its view exists, so a layout without one of these
        // views does not fail here.
        if(textViewNavPrevious != null) {
            textViewNavPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewNavPrevious();
                }
            });
        }

        if(textViewSkip != null) {
            textViewSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewSkip();
                }
            });
        }

        // The start button is looked up here instead of being kept in a field, because only its
        // click handler uses it.
        View buttonExamStart = findViewById(R.id.buttonExamStart);
        if(buttonExamStart != null) {
            buttonExamStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonExamStart(view);
                }
            });
        }

        View navBackView = findViewById(R.id.imageViewNavBack);
        if(navBackView != null) {
            navBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageViewNavBack();
                }
            });
        }

        if(buttonExamReport != null) {
            buttonExamReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonExamReport();
                }
            });
        }

        if(textViewNavNext != null) {
            textViewNavNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewNavNext();
                }
            });
        }
    }

    @Override
    public boolean procKeyDown(int _keyCode, KeyEvent _event) {
        boolean result = false;

        // While the cover is still visible, including during its slide-out, back falls through to
        // the base handling. After the cover is gone, back opens the exit dialog and the key is
        // reported as consumed.
        if (_keyCode == KeyEvent.KEYCODE_BACK && relativeLayoutExamCover.getVisibility() != View.VISIBLE) {
            SRNav.ShowExamExitDialog(mSRActivity);
            result = true;
        } else {
            result = super.procKeyDown(_keyCode, _event);
        }

        return result;
    }
}
