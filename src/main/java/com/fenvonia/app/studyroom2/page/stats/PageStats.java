/*
 * Builds the study statistics page from the program model held by the hosting activity.
 * initSRPageView looks up the views and dataBind chooses what to show. With no exam tries, a
 * lazily created empty-state view replaces the scroll view. Otherwise the weekly study-time chart,
 * today's gauges, pass counts, exam accuracy, capability graph and first-assessment comments are
 * filled in turn. Weekly data and the gauge values arrive through a period study-time callback, so
 * dataBind first draws the gauges at zero.
 */
package com.fenvonia.app.studyroom2.page.stats;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMProgram;
import com.fenvonia.app.studyroom2.model.SSMChapter;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.page.SRVals;
import com.fenvonia.app.studyroom2.page.component.AssessmentLayout;
import com.fenvonia.app.studyroom2.page.stats.components.SRGauge;
import com.fenvonia.app.studyroom2.page.stats.components.SRPercentBar;
import com.fenvonia.app.studyroom2.page.stats.components.SRWeekGraph;
import com.fenvonia.app.studyroom2.utils.Imaging;
import com.fenvonia.app.studyroom2.utils.StringUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.components.SRCapabilityGraph;
import com.fenvonia.app.studyroom2.view.custom.FlowLayout;
import com.fenvonia.app.studyroom2.view.recyclerview.EmptyItemView;

import java.util.Calendar;
import java.util.Hashtable;

public class PageStats extends SRPage
{
    RelativeLayout relativeLayoutRoot;
    NestedScrollView nestedScrollView;
    AssessmentLayout assessmentLayout;
    RelativeLayout relativeLayoutAssessment;
    /**
     * Two gauges with the same scale, a 120-minute maximum, so the user's time and the top-class
     * time can be compared side by side.
     */
    SRGauge gaugeToday, gaugeTopClass;
    SRWeekGraph graphWeekly;
    TextView textViewWeeklyDay;
    SRCapabilityGraph graphCapability;
    ImageView imageViewCapabilityTeacher;
    TextView textViewCapabilityTeacherInfo;
    TextView textViewCapabilityComment;
    SRPercentBar percentBarFinalTest;
    TextView textViewThisWeek, textViewLastWeek, textViewToday;
    TextView textViewPassUnitCount, textViewPassUnit;
    TextView textViewExamTake, textViewExamProblem, textViewExamCorrect, textViewExamWrong;
    ImageView imageViewAssessmentTeacher;
    TextView textViewAssessmentTeacherInfo;
    TextView textViewAssessmentComment1, textViewAssessmentComment2;
    /**
     * Created on the first bind that finds zero exam tries and then reused, so repeated binds
     * never add a second copy to the root layout.
     */
    EmptyItemView emptyItemView;

    /**
     * Receives one StatsUnitItemView per grand chapter and is cleared on each bind.
     */
    FlowLayout flowLayoutUnit;

    public static PageStats Build()
    {
        return new PageStats();
    }

    /**
     * Hook Method
     */
    @Override
    protected void injectFragmentArguments()
    {
    }

    /**
     * The inflated layout must contain every id that initSRPageView and initClicks look up; a
     * missing id leaves that field null.
     */
    @Override
    public int getLayoutId()
    {
        return R.layout.page_stats;
    }

    @Override
    protected void initSRPageInject()
    {
        // do nothing
    }

    /**
     * Each field is cast straight from findViewById, so the layout's view types must match the
     * field types, or the cast fails when the page is set up.
     */
    @Override
    protected void initSRPageView()
    {
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        relativeLayoutAssessment = (RelativeLayout) findViewById(R.id.relativeLayoutAssessment);
        assessmentLayout = (AssessmentLayout) findViewById(R.id.assessmentLayout);
        gaugeToday = (SRGauge) findViewById(R.id.gaugeToday);
        graphCapability = (SRCapabilityGraph) findViewById(R.id.graphCapability);
        textViewExamWrong = (TextView) findViewById(R.id.textViewExamWrong);
        imageViewAssessmentTeacher = (ImageView) findViewById(R.id.imageViewAssessmentTeacher);
        textViewAssessmentComment1 = (TextView) findViewById(R.id.textViewAssessmentComment1);
        textViewThisWeek = (TextView) findViewById(R.id.textViewThisWeek);
        textViewCapabilityTeacherInfo = (TextView) findViewById(R.id.textViewCapabilityTeacherInfo);
        textViewCapabilityComment = (TextView) findViewById(R.id.textViewCapabilityComment);
        textViewToday = (TextView) findViewById(R.id.textViewToday);
        textViewLastWeek = (TextView) findViewById(R.id.textViewLastWeek);
        textViewPassUnit = (TextView) findViewById(R.id.textViewPassUnit);
        gaugeTopClass = (SRGauge) findViewById(R.id.gaugeTopClass);
        textViewExamTake = (TextView) findViewById(R.id.textViewExamTake);
        textViewWeeklyDay = (TextView) findViewById(R.id.textViewWeeklyDay);
        imageViewCapabilityTeacher = (ImageView) findViewById(R.id.imageViewCapabilityTeacher);
        textViewExamCorrect = (TextView) findViewById(R.id.textViewExamCorrect);
        percentBarFinalTest = (SRPercentBar) findViewById(R.id.percentBarFinalTest);
        graphWeekly = (SRWeekGraph) findViewById(R.id.graphWeekly);
        textViewExamProblem = (TextView) findViewById(R.id.textViewExamProblem);
        flowLayoutUnit = (FlowLayout) findViewById(R.id.flowLayoutUnit);
        textViewAssessmentComment2 = (TextView) findViewById(R.id.textViewAssessmentComment2);
        textViewPassUnitCount = (TextView) findViewById(R.id.textViewPassUnitCount);
        textViewAssessmentTeacherInfo = (TextView) findViewById(R.id.textViewAssessmentTeacherInfo);
    }

    @Override
    protected void initClicks()
    {
        // The back button is optional in the layout, so the listener is attached only when the
        // view exists.
        View viewBack = findViewById(R.id.imageViewNavBack);
        if (viewBack != null)
            viewBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    imageViewNavBack();
                }
            });
    }

    void imageViewNavBack()
    {
        finish();
    }

    @Override
    protected void dataBind()
    {
        // The number of exam tries decides between the empty state and the full statistics; only a
        // count of exactly zero shows the empty view.
        if (mSRActivity.mModel.Program.ComputeTriedExamInfo().ExamTryCount == 0)
        {
            // 0회 응시시
            if (emptyItemView == null)
            {
                emptyItemView = new EmptyItemView(mSRActivity);
                // The layout rule places the empty view below the toolbar and lets it fill the
                // rest of the root, covering the area where the scroll view was.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
                emptyItemView.bind(R.drawable.mystudy_img_empty, 0, R.string.page_stats_empty_title, R.string.page_stats_empty_caption);
                emptyItemView.setLayoutParams(layoutParams);
                relativeLayoutRoot.addView(emptyItemView);
            }
            emptyItemView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
        }
        else
        {
            // 1회이상 응시시
            gaugeToday.set(Color.parseColor("#27b3b2"), Color.WHITE, 0f, "", "분");
            // Reset both gauges to zero with blank values before the weekly query runs;
            // initWeeklyStudyTimeCore later sets the real values from the callback.
            gaugeTopClass.set(Color.parseColor("#27b3b2"), Color.parseColor("#018685"), 0f, "", "분");

            initWeeklyStudyTime();
            initPassProcess();
            initExamCorrectAnswerPercentage();
            initCapabilityResult();

            // 기초평가
            initAssessment();

            if (emptyItemView != null)
                emptyItemView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Packs a date into one sortable int as year*10000 + month*100 + day. Calendar months start at
     * zero, hence the +1, so month 3 and day 5 contribute 305. These ints are both the query
     * bounds and the keys of the study-time table.
     */
    private static int CalendarToYMD(Calendar calendar)
    {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year * 10000 + month * 100 + day;
    }

    private void initWeeklyStudyTime()
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set(DAY_OF_WEEK, MONDAY) resolves within the calendar's current week. Stepping
        // back from a Sunday to Saturday makes sure the Monday chosen is the one six days earlier,
        // whichever day the locale starts its week on.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String sDay = StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.Md, calendar.getTime());
        final long thisMondayTime = calendar.getTimeInMillis();

        // Moves one week ahead and then sets the day to Sunday. The result is both the end day
        // printed in the range label and the upper bound of the study-time query.
        calendar.add(Calendar.DAY_OF_WEEK_IN_MONTH, 1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String eDay = StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.Md, calendar.getTime());
        final long thisSundayTime = calendar.getTimeInMillis();
        textViewWeeklyDay.setText(String.format(mSRActivity.getString(R.string.page_stats_weekly_weekly_format), sDay, eDay));

        // Last week's Monday is exactly seven days of milliseconds earlier: 86400000 * 7 =
        // 604800000 ms.
        long lastMondayTime = thisMondayTime - 86400000L * 7;
        final Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastMondayTime);
        final Calendar thisCal = Calendar.getInstance();
        thisCal.setTimeInMillis(thisSundayTime);

        // The query spans from last week's Monday to this range's end day, so a single call
        // returns both weeks of daily minutes keyed by YMD.
        int startYMD = CalendarToYMD(lastCal);
        int endYMD = CalendarToYMD(thisCal);

        // 주간 공부시간 + 맹타 공부시간 정보
        mSRActivity.getPeriodStudyTime(startYMD, endYMD, new ZDataAction<Hashtable<Integer, Integer>>()
        {
            @Override
            public void doAction(Hashtable<Integer, Integer> data)
            {
                initWeeklyStudyTimeCore(data, lastCal, thisCal);
            }
        });
    }

    /**
     * Walks seven days in both weeks at once. lastCal moves forward from last Monday, and thisCal
     * moves backward from the end day, which is why this week is stored from index 6 down to 0 so
     * that both arrays end in day order. Days missing from the table count as zero. Both Calendar
     * objects are changed in place and finish seven days from where they started.
     */
    private void initWeeklyStudyTimeCore(Hashtable<Integer, Integer> data, Calendar lastCal, Calendar thisCal)
    {
        // Compute Per Day StudyTime
        float[] lastData = new float[7];
        float[] thisData = new float[7];
        float thisSum = 0;
        float lastSum = 0;

        for (int i = 0; i < 7; i++)
        {
            int last_date = CalendarToYMD(lastCal);
            int this_date = CalendarToYMD(thisCal);

            long lastStudyTime = 0;
            if (data.containsKey(last_date))
                lastStudyTime = data.get(last_date);

            long thisStudyTime = 0;
            if (data.containsKey(this_date))
                thisStudyTime = data.get(this_date);

            lastStudyTime = (int) Math.ceil(lastStudyTime);
            thisStudyTime = (int) Math.ceil(thisStudyTime);

            lastData[i] = lastStudyTime;
            thisData[6 - i] = thisStudyTime;

            lastCal.add(Calendar.DATE, 1);
            thisCal.add(Calendar.DATE, -1);

            thisSum += thisStudyTime;
            lastSum += lastStudyTime;
        }

        // This week's array is passed before last week's.
        graphWeekly.set(-434777650, -419437984, thisData, lastData);
        // Sums are minutes, shown as hours and remaining minutes: 135 gives (int)(135/60)=2 and
        // 135%60=15.
        textViewThisWeek.setText(String.format(mSRActivity.getString(R.string.page_stats_weekly_time_format), (int) (thisSum / 60.0f), (int) (thisSum % 60.0f)));
        textViewLastWeek.setText(String.format(mSRActivity.getString(R.string.page_stats_weekly_time_format), (int) (lastSum / 60.0f), (int) (lastSum % 60.0f)));

        // 맹타 공부시간 정보
        String sTodayDate = StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.Mde);
        textViewToday.setText(sTodayDate);
        int todayYMD = CalendarToYMD(Calendar.getInstance());
        int myMaengStudyTime = 0;   // 맹타 공부시간(분)
        // Today's minutes come from the same table, so they are only present when today falls
        // inside the queried range.
        if (data.containsKey(todayYMD))
            myMaengStudyTime = data.get(todayYMD);
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekEndFlag = dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY;
        // Saturday and Sunday use the weekend bounds from SRVals, and other days use the weekday
        // bounds. The value shown is drawn between the chosen minimum and maximum on each bind.
        int topClassStudyTime = StudyRoomFunc.MAKE_RANDOM_INT(weekEndFlag ? SRVals.STUDYING_TIME_HICLASS_WEEKEND_MIN : SRVals.STUDYING_TIME_HICLASS_WEEKDAYS_MIN, weekEndFlag ? SRVals.STUDYING_TIME_HICLASS_WEEKEND_MAX : SRVals.STUDYING_TIME_HICLASS_WEEKDAYS_MAX);  // 상위권 공부시간(분)

        int MAX_MIN = 2 * 60; //2시간
        // The gauge fraction is minutes over 120, so 90 minutes gives 0.75. The label shows the
        // raw minute count.
        gaugeToday.set(Color.parseColor("#27b3b2"), Color.WHITE, myMaengStudyTime / (float) MAX_MIN, "" + myMaengStudyTime, "분");
        gaugeTopClass.set(Color.parseColor("#27b3b2"), Color.parseColor("#018685"), topClassStudyTime / (float) MAX_MIN, "" + topClassStudyTime, "분");
    }

    private void initPassProcess()
    {
        // The same clear count fills both the large number and the formatted sentence.
        final int passCount = mSRActivity.mModel.Program.ComputeTotalClearCourseCount();
        textViewPassUnitCount.setText(String.valueOf(passCount));
        textViewPassUnit.setText(String.format(mSRActivity.getString(R.string.page_stats_pass_unit), passCount));

        // Add UnitItem
        flowLayoutUnit.removeAllViews();
        for (SSMChapter chapter : mSRActivity.mModel.Program.getGrandChapters())
        {
            StatsUnitItemView statsUnitItemView = new StatsUnitItemView(mSRActivity);
            statsUnitItemView.bind(chapter.ChapterName, chapter.countSuccessCourse());
            flowLayoutUnit.addView(statsUnitItemView);
        }
    }

    private void initExamCorrectAnswerPercentage()
    {
        SMProgram.ExamProblemsInfoResult examInfo = mSRActivity.mModel.Program.ComputeTriedExamInfo();
        // Accuracy as a fraction of tried problems; 18 correct of 24 tried gives 0.75.
        float f = examInfo.TriedExamProblemCorrectCount / (float) examInfo.TriedExamProblemCount; // 정답비율
        percentBarFinalTest.set(Color.parseColor("#f75868"), Color.parseColor("#33bf59"), Color.WHITE, f);
        textViewExamTake.setText(String.valueOf(examInfo.ExamTryCount));
        textViewExamProblem.setText(String.valueOf(examInfo.TriedExamProblemCount));
        textViewExamCorrect.setText(String.valueOf(examInfo.TriedExamProblemCorrectCount));
        textViewExamWrong.setText(String.valueOf(examInfo.TriedExamProblemWrongCount));
    }

    private void initCapabilityResult()
    {
        int s1 = Color.parseColor("#fd2c41");
        int s2 = Color.parseColor("#29d65a");

        float rate1 = (float) Math.random();
        float rate2 = (float) Math.random();
        float rate3 = (float) Math.random();
        float rate4 = (float) Math.random();

        graphCapability.set(s1, s2, rate1, rate2, rate3, rate4);

        // 역량평가 선생님코멘트
        String a = String.format(mSRActivity.getString(R.string.page_stats_capability_teacherComment), "계산역량");
        // The formatted comment, the inserted phrase and a color are passed together so that the
        // phrase can stand out inside the sentence.
        textViewCapabilityComment.setText(StringUtil.makeHighlightSpannable(a, "계산역량", mSRActivity.getResources().getColor(R.color.learn_f75868), false));
        // The teacher picture is decoded from resources and shown as a circular drawable; the same
        // image and name are used again in the assessment block.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_img_teacher_tangerine);
        imageViewCapabilityTeacher.setImageDrawable(Imaging.GetCircularDrawable(getResources(), bitmap));
        String sTeacherInfo = mSRActivity.getResources().getString(R.string.item_learningPlan_teacher_name);
        textViewCapabilityTeacherInfo.setText(StudyRoomFunc.GetTeacherMark(mSRActivity, sTeacherInfo));
    }

    private void initAssessment()
    {
        // 최초기초평가 결과를 표시한다.
        SMProgram.ExamProblemsInfo info = mSRActivity.mModel.Program.ComputeWrongExamProblemsInfo();

        // With no assessment problems the whole assessment block is hidden and none of its views
        // are filled.
        if (info.ProblemCount == 0)
            // 기초평가전
            relativeLayoutAssessment.setVisibility(View.GONE);
        else
        {
            // 기초평가 결과
            relativeLayoutAssessment.setVisibility(View.VISIBLE);

            // initStatsLayout is called before bind on every pass through this branch.
            assessmentLayout.initStatsLayout();

            // Both try-time averages are milliseconds truncated to whole seconds, so 12900 ms
            // becomes 12.
            int average_to_second = (int) (info.TryTimeAverage / 1000.0);
            int my_average_to_second = (int) (info.MyTryTimeAverage / 1000.0);
            assessmentLayout.bind((float) info.CorrectAverage, average_to_second, my_average_to_second);

            Resources res = mSRActivity.getResources();

            // 정답율 코멘트
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.common_img_teacher_tangerine);
            imageViewAssessmentTeacher.setImageDrawable(Imaging.GetCircularDrawable(res, bitmap));

            String assessmentComment;
            String strCorrectAnswer;
            // The bands use strict comparisons, so an average of exactly 80 falls into the 70 band
            // and exactly 30 into the lowest band.
            if (info.CorrectAverage > 80)
            {
                assessmentComment = res.getString(R.string.stats_assessment_level_80);
                strCorrectAnswer = res.getString(R.string.stats_assessment_correctAnswer_80);
            }
            else if (info.CorrectAverage > 70)
            {
                assessmentComment = res.getString(R.string.stats_assessment_level_70);
                strCorrectAnswer = res.getString(R.string.stats_assessment_correctAnswer_70);
            }
            else if (info.CorrectAverage > 50)
            {
                assessmentComment = res.getString(R.string.stats_assessment_level_50);
                strCorrectAnswer = res.getString(R.string.stats_assessment_correctAnswer_50);
            }
            else if (info.CorrectAverage > 30)
            {
                assessmentComment = res.getString(R.string.stats_assessment_level_30);
                strCorrectAnswer = res.getString(R.string.stats_assessment_correctAnswer_30);
            }
            else
            {
                assessmentComment = res.getString(R.string.stats_assessment_level_0);
                strCorrectAnswer = res.getString(R.string.stats_assessment_correctAnswer_0);
            }
            String sAssessmentComment = String.format(mSRActivity.getString(R.string.page_stats_assessment_teacherComment1), assessmentComment, strCorrectAnswer);
            textViewAssessmentComment1.setText(StringUtil.makeHighlightSpannable(sAssessmentComment, assessmentComment, res.getColor(R.color.learn_f75868), false));

            // 풀이시간 코멘트
            String averageTimeComment;
            String strTime;
            // My average try time is truncated to whole minutes before banding: 150000 ms is 2
            // minutes, which fails "> 2" and lands in the "> 1" band.
            int minute = (int) (info.MyTryTimeAverage / 60.0 / 1000.0);
            if (minute > 4)
            {
                averageTimeComment = res.getString(R.string.stats_assessment_time_4);
                strTime = res.getString(R.string.stats_assessment_averageTimeComment_4);
            }
            else if (minute > 3)
            {
                averageTimeComment = res.getString(R.string.stats_assessment_time_3);
                strTime = res.getString(R.string.stats_assessment_averageTimeComment_3);
            }
            else if (minute > 2)
            {
                averageTimeComment = res.getString(R.string.stats_assessment_time_2);
                strTime = res.getString(R.string.stats_assessment_averageTimeComment_2);
            }
            else if (minute > 1)
            {
                averageTimeComment = res.getString(R.string.stats_assessment_time_1);
                strTime = res.getString(R.string.stats_assessment_averageTimeComment_1);
            }
            else
            {
                averageTimeComment = res.getString(R.string.stats_assessment_time_0);
                strTime = res.getString(R.string.stats_assessment_averageTimeComment_0);
            }
            // The second comment is built like the first, and only the time phrase is highlighted.
            String sTimeComment = String.format(res.getString(R.string.page_stats_assessment_teacherComment2), averageTimeComment, strTime);
            textViewAssessmentComment2.setText(StringUtil.makeHighlightSpannable(sTimeComment, averageTimeComment, res.getColor(R.color.learn_f75868), false));

            String sTeacherInfo = res.getString(R.string.item_learningPlan_teacher_name);
            textViewAssessmentTeacherInfo.setText(StudyRoomFunc.GetTeacherMark(mSRActivity, sTeacherInfo));
        }
    }
}
