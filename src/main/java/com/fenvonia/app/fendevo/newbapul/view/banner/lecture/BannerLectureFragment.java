/*
 * Shows this week's free lecture in a banner, picked by the logged-in user's grade. When the view
 * is ready, onViewCreated asks SuperModelForFendevo to build a model asynchronously. Its callback
 * maps the user's grade to a lecture grade, looks up the lesson and lecture list, and fills in the
 * title, the duration and the week text, or shows a message when there is nothing to show. The
 * lesson, list and grade that the callback stores are what onClick later hands to
 * FreeLectureUtil.openFreeLecture.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner.lecture;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.danielworld.graph.util.ChartDateUtil;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.FreeLectureData;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.lecture.FreeLectureUtil;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.forbapul.ForFendevoLesson;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;

public class BannerLectureFragment extends FendevoFragment implements View.OnClickListener {

    private TextView dateText, titleText, playTimeText;
    private ImageView thumbnailView, playButton;
    private DilatingDotsProgressBar loadingProgress;
    private TextView loadingText;

    /**
     * These three fields are set only by the model callback, and lesson and lectureList only when
     * a lesson was found; onClick reads them.
     */
    private ForFendevoLesson lesson;
    private ArrayList<FreeLectureData> lectureList;
    private CubeEnums.GradeFlag gradeFlag;

    public static BannerLectureFragment newInstance() {
        return new BannerLectureFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The child views are cached here so the asynchronous callback can update them later
        // without searching the layout again.
        View view = inflater.inflate(R.layout.fragment_banner_lecture, container, false);
        dateText = (TextView) view.findViewById(R.id.bannerTime);
        titleText = (TextView) view.findViewById(R.id.lectureTitle);
        playTimeText = (TextView) view.findViewById(R.id.lecturePlayTime);
        thumbnailView = (ImageView) view.findViewById(R.id.lectureThumbnail);
        playButton = (ImageView) view.findViewById(R.id.lecturePlayBtn);
        loadingProgress = (DilatingDotsProgressBar) view.findViewById(R.id.dataLoadingProgress);
        loadingText = (TextView) view.findViewById(R.id.dataLoadingText);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dots show until the callback hides them; it returns early without hiding them when
        // the fragment is no longer added.
        loadingProgress.showNow();
        // The third argument is true unless CommonValue.IS_DEV_API is set.
        SuperModelForFendevo.Make(getContext(), FendevoCubeApi2.getInstance().getAuth(getContext()), !CommonValue.IS_DEV_API, new ZDataAction() {
            @Override
            public void doAction(Object objSuperModel) {
                onModelLoaded((SuperModelForFendevo) objSuperModel);
            }
            public void onModelLoaded(SuperModelForFendevo superModel) {
                // The model can arrive after the fragment has been detached, when getContext
                // returns null and getString would throw, so the callback stops here.
                if(!isAdded())
                    return;
                try {
                    gradeFlag = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag();
                    // Elementary grades use the Grade7 lecture, high school and general use the Grade9 lecture
                    if(gradeFlag != null && gradeFlag.ordinal() >= CubeEnums.GradeFlag.Grade1.ordinal() && gradeFlag.ordinal() <= CubeEnums.GradeFlag.Grade6.ordinal()) {
                        // The ranges compare enum ordinals, so they rely on Grade1 to Grade6 and
                        // Grade10 to General being declared in sequence; for example, Grade3 falls
                        // in the first range and becomes Grade7.
                        gradeFlag = CubeEnums.GradeFlag.Grade7;
                    } else if(gradeFlag != null && gradeFlag.ordinal() >= CubeEnums.GradeFlag.Grade10.ordinal() && gradeFlag.ordinal() <= CubeEnums.GradeFlag.General.ordinal()) {
                        // Grade7 to Grade9 and a null flag match neither range and keep their
                        // value.
                        gradeFlag = CubeEnums.GradeFlag.Grade9;
                    }

                    // A null result means there is no lesson for this grade this week.
                    ForFendevoLesson data = FreeLectureUtil.getLessonDataForFendevo(getContext(), superModel, gradeFlag);
                    if (data == null) {
                        loadingProgress.hideNow();
                        loadingText.setText("이번 주 무료강의는 제공하지 않아요~");
                        if (onFendevoFragmentListener != null) {
                            // The listener is told about the empty case with null; the success
                            // path never calls onDeliverData.
                            onFendevoFragmentListener.onDeliverData(null);
                        }
                    } else {

                        lesson = data;
                        // The lecture list uses the same mapped grade as the lesson, because
                        // onClick passes both together.
                        lectureList = FreeLectureUtil.getFreeLessonData(getContext(), superModel, gradeFlag);

                        titleText.setText(data.LessonName);
                        // The subtitle joins the grade label and the formatted video duration with
                        // a middle dot.
                        playTimeText.setText(getString(GradeUtil.convertGrade(gradeFlag)) + " · " + FreeLectureUtil.convertLessonTimeFormat(getContext(), data.VideoDuration));
                        // The click listener is attached only on success, so the thumbnail does
                        // nothing while loading or when no lesson exists.
                        thumbnailView.setOnClickListener(BannerLectureFragment.this);

                        long currentTimeMillis = System.currentTimeMillis();
                        // Month and week-of-month come from the device clock at load time, not
                        // from the lesson.
                        dateText.setText(getString(R.string.currentWeekDate, ChartDateUtil.getMonthOfYear(currentTimeMillis), ChartDateUtil.getWeekOfMonth(currentTimeMillis)));

                        loadingProgress.hideNow();
                        loadingText.setVisibility(View.GONE);
                        thumbnailView.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        // Shrink the title text as the number of lines grows
                        titleText.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!isAdded())
                                    return;
                                // getLineCount is only meaningful after the TextView has been laid
                                // out, which is why this runs in a posted Runnable.
                                int lines = titleText.getLineCount();
                                // Text size in sp by line count: 0 to 2 lines give 29, 3 gives 24,
                                // 4 gives 19, and 5 or more give 14.
                                if (lines == 3) {
                                    titleText.setTextSize(24);
                                } else if (lines == 4) {
                                    titleText.setTextSize(19);
                                } else if (lines >= 5) {
                                    titleText.setTextSize(14);
                                } else {
                                    titleText.setTextSize(29);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception in lookup or binding ends here with the same message as the
                    // empty case, but the listener is not notified.
                    e.printStackTrace();
                    loadingProgress.hideNow();
                    loadingText.setText("이번 주 무료강의는 제공하지 않아요~");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Beyond the isAdded check, refreshing does nothing; the lecture is loaded only in
        // onViewCreated.
        if(!isAdded())
            return;
    }

    @Override
    public void onClick(View v) {
        if(v == null)
            return;

        switch (v.getId()) {
            case R.id.lectureThumbnail : {
                try {
                    // All three values exist only after a successful load; an exception while
                    // opening is printed and swallowed.
                    if(lesson != null && lectureList != null && gradeFlag != null)
                        FreeLectureUtil.openFreeLecture(getContext(), lesson, lectureList, gradeFlag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
