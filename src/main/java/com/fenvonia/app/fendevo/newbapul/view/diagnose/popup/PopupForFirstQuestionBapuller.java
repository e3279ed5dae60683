/*
 * Shows a dialog that loads one question image and, on tap, runs an automatic diagnosis from it
 * before opening a trial learning course. When its view is created, it builds a query for math
 * questions with images for grades 7–9 and passes it to the presenter. The presenter reports image
 * URLs back through the view contract, and the first URL is displayed and kept. On tap, that URL
 * and the user's grade go to the auto-answer processor while a progress bar runs. Success uses the
 * returned diagnosis; failure or error uses bundled per-grade JSON instead; either way the main
 * activity opens a course and the dialog closes.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose.popup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.listener.OnAutoDiagnoseResultListener;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseItem;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;
import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionQueryModel;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.progressbar.LoadingProgressBar;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.tracking.TrackingUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.fenvonia.app.studyroom2.page.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PopupFirstQuestionProgressListener;

/**
 * Serves as both the view side of the diagnose-popup contract and the click handler for its own
 * accept button.
 */
public class PopupForFirstQuestionBapuller extends FendevoDialogFragment implements View.OnClickListener, FendevoDiagnosePopupContract.View {

    /**
     * Takes no arguments bundle, so all setup happens in the lifecycle methods below.
     */
    public static PopupForFirstQuestionBapuller newInstance() {
        return new PopupForFirstQuestionBapuller();
    }

    private RoundedImageView image;
    private TextView message1, message2, percentage;
    private TextView acceptButton;
    private LoadingProgressBar progressBar;

    /**
     * Holds at most one URL, the first entry of the latest non-empty result; while it is empty,
     * onClick refuses to start a diagnosis.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private FendevoDiagnosePopupContract.Presenter presenter;

    /**
     * Preconditions.checkNotNull throws NullPointerException for null. onViewCreated calls
     * requestQuestionList on the stored presenter, so a presenter must be set before then.
     */
    public void setPresenter(FendevoDiagnosePopupContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Set on every resume and read on pause; it stays 0 if a pause is reported without a prior
     * resume.
     */
    private long startTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fendevo_diagnose_popup_for_newbiew_in_fendevo, container, false);
        message1 = (TextView) view.findViewById(R.id.fendevoDiagnoseDialogMessage1);
        message2 = (TextView) view.findViewById(R.id.fendevoDiagnoseDialogMessage2);
        acceptButton = (TextView) view.findViewById(R.id.acceptBarobotDiagnose);
        image = (RoundedImageView) view.findViewById(R.id.fendevoDiagnoseImage);
        progressBar = (LoadingProgressBar) view.findViewById(R.id.fendevoDiagnoseLoadingProgressBar);
        percentage = (TextView) view.findViewById(R.id.fendevoDiagnosePercentage);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter registers itself on this view through setPresenter
        new FendevoDiagnosePopupPresenter(this);

        // Each message is formatted with a highlight word that is also passed separately, so that
        // word is drawn in its own colour over the base grey.
        message1.setText(Text.makeHighlightSpannable(getString(R.string.popup_for_newbie_in_fendevo_message1, getString(R.string.barobot)),
                getString(R.string.barobot), getResources().getColor(R.color.Black_424242), Color.parseColor("#233f66"), true));
        message2.setText(Text.makeHighlightSpannable(getString(R.string.popup_for_newbie_in_fendevo_message2, getString(R.string.barobot_diagnose_special_word2)),
                getString(R.string.barobot_diagnose_special_word2), getResources().getColor(R.color.Black_424242), Color.parseColor("#ff3535"), true, true));
        acceptButton.setOnClickListener(this);
        // The query asks for Korean-locale Math questions for the current user, limited to grades
        // 7, 8 and 9 and to questions that have images. Its map form and its category and grade
        // lists are all handed to the presenter.
        QuestionQueryModel questionQueryModel = new QuestionQueryModel();
        questionQueryModel.setLocale(CubeEnums.FendevoLocale.koKR);
        questionQueryModel.setUserId(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId());
        ArrayList<CubeEnums.FendevoCategory> fendevoCategories = new ArrayList<>();
        fendevoCategories.add(CubeEnums.FendevoCategory.Math);
        questionQueryModel.setCategories(fendevoCategories);
        ArrayList<CubeEnums.GradeFlag> gradeFlags = new ArrayList<>();
        gradeFlags.add(CubeEnums.GradeFlag.Grade7);
        gradeFlags.add(CubeEnums.GradeFlag.Grade8);
        gradeFlags.add(CubeEnums.GradeFlag.Grade9);
        questionQueryModel.setGradeFlags(gradeFlags);
        questionQueryModel.setHasImage(true);
        // Headers are built for the v2 server; whatever the presenter gets back arrives through
        // onSuccessImageURLs or onFailureImageURLs.
        presenter.requestQuestionList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), questionQueryModel.toMap(), questionQueryModel.getCategories(), questionQueryModel.getGradeFlags());
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the width is
        // left alone.
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            int resolutionWidth = DeviceUtil.getResolutionWidth(getContext());
            // Leaves a 52dp margin across the screen: if 52dp converts to 156px on a 1080px-wide
            // screen, the dialog becomes 924px wide.
            params.width = resolutionWidth - ConvertUtil.convertDpToPixel(52.0f);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible period that onPause reports.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends a view-log event on every pause, so a dialog that is resumed again reports one
        // event per visible period, each with its own start time. The app URI carries
        // type=first_question.
        HashMap<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("type", "first_question");
        TrackingInput input = new TrackingInput();
        input.setMessage(TrackingUtil.Message.세컷진단.name());
        input.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, extraInfo, null));
        input.setAppScheme(ShareResolver.Schema.fendevo.name());
        input.setStartTime(startTime);
        UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, input);
    }

    @Override
    public boolean isActive() {
        // The diagnosis callbacks check this before touching views, since a result can arrive
        // after the fragment has been removed.
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        // Forwards the numeric code to ToastUtil unchanged.
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onDiagnoseButtonState(boolean isEnabled) {
        // Turned off once a diagnosis starts, so repeat taps cannot launch a second run.
        acceptButton.setEnabled(isEnabled);
    }

    @Override
    public void onSuccessImageURLs(ArrayList<String> originalImageURLs) {
        // A null or empty list is ignored, which keeps any URL loaded earlier. Otherwise only the
        // first URL replaces the stored one.
        if (originalImageURLs != null && !originalImageURLs.isEmpty()) {
            imageUrls.clear();
            imageUrls.add(originalImageURLs.get(0));
            // Glide.with(fragment) ties the image request to this fragment's lifecycle.
            if (!imageUrls.isEmpty()) Glide.with(PopupForFirstQuestionBapuller.this).load(imageUrls.get(0)).into(image);
        }
    }

    @Override
    public void onFailureImageURLs() {

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.acceptBarobotDiagnose:
                    // Without an image there is nothing to diagnose; the warning toast is shown
                    // and the switch exits.
                    if (imageUrls.isEmpty()) {
                        showMessage(getString(R.string.warning_no_question_data_message));
                        break;
                    }

                    onDiagnoseButtonState(false);
                    // The progress listener is attached before startProgress so it is in place
                    // from the first update.
                    progressBar.setOnLoadingProgressBarListener(PopupFirstQuestionProgressListener.create(PopupForFirstQuestionBapuller.this));
                    progressBar.startProgress();

                    // The grade goes over as the enum constant name, for example "Grade8". The
                    // call returns through exactly one of the three callbacks below.
                    AutoAnswerProcessor.getInstance().startAutoDiagnose(imageUrls, SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag().name(), new OnAutoDiagnoseResultListener() {
                        @Override
                        public void onAutoDiagnoseSuccess(FendevoDiagnoseListResult fendevoDiagnoseListResult) {
                            if (isActive()) {
                                progressBar.complete();

                                // Only the first diagnosis item is used. Its course id list
                                // becomes the String array that the main activity expects.
                                FendevoDiagnoseItem item = fendevoDiagnoseListResult.getResult().getItems().get(0);
                                ArrayList<String> courseIdRange = item.getLearningCourseIdRange();
                                // The production flag is the inverse of IS_DEV_API. The
                                // middle-school flag and the result text come from the user's
                                // grade and the diagnosis result.
                                MainActivity.OpenLearningForTrialByJindanData(PopupForFirstQuestionBapuller.this.getContext(),
                                        FendevoCubeApi2.getInstance().getAuth(PopupForFirstQuestionBapuller.this.getContext()),
                                        !CommonValue.IS_DEV_API, GradeUtil.isMiddleSchoolGrade(SimpleAccountInfo.getInstance(PopupForFirstQuestionBapuller.this.getContext()).getLoginUser().getGradeFlag()), fendevoDiagnoseListResult.getResult().getText(),
                                        courseIdRange.toArray(new String[courseIdRange.size()]));
                                // Allowing state loss lets the dismissal go through even if the
                                // callback arrives after the activity has saved its state.
                                dismissAllowingStateLoss();
                            }
                        }

                        // The status code is not shown to the user; failure falls back to a stored
                        // sample result so the user still reaches a course.
                        @Override
                        public void onAutoDiagnoseFailure(String statusCode) {
                            if (isActive()) {
                                progressBar.complete();

                                FendevoDiagnoseListResult fendevoDiagnoseListResult;
                                // The user's grade picks the bundled JSON: Grade8 loads the grade
                                // 8 sample, and any grade outside 7–9 falls to the default branch
                                // and loads the grade 7 sample.
                                CubeEnums.GradeFlag gradeFlag = SimpleAccountInfo.getInstance(PopupForFirstQuestionBapuller.this.getContext()).getLoginUser().getGradeFlag();
                                switch (gradeFlag) {
                                    case Grade7:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade7Json(), FendevoDiagnoseListResult.class);
                                        break;
                                    case Grade8:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade8Json(), FendevoDiagnoseListResult.class);
                                        break;
                                    case Grade9:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade9Json(), FendevoDiagnoseListResult.class);
                                        break;
                                    default:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade7Json(), FendevoDiagnoseListResult.class);
                                        break;
                                }

                                // Uses the same first-item and course-id handling as the success
                                // path, but the middle-school flag comes from the grade read just
                                // above.
                                FendevoDiagnoseItem item = fendevoDiagnoseListResult.getResult().getItems().get(0);
                                ArrayList<String> courseIdRange = item.getLearningCourseIdRange();
                                MainActivity.OpenLearningForTrialByJindanData(PopupForFirstQuestionBapuller.this.getContext(),
                                        FendevoCubeApi2.getInstance().getAuth(PopupForFirstQuestionBapuller.this.getContext()),
                                        !CommonValue.IS_DEV_API, GradeUtil.isMiddleSchoolGrade(gradeFlag), fendevoDiagnoseListResult.getResult().getText(),
                                        courseIdRange.toArray(new String[courseIdRange.size()]));
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onAutoDiagnoseError(int statusCode) {
                            if (isActive()) {
                                progressBar.complete();

                                FendevoDiagnoseListResult fendevoDiagnoseListResult;
                                CubeEnums.GradeFlag gradeFlag = SimpleAccountInfo.getInstance(PopupForFirstQuestionBapuller.this.getContext()).getLoginUser().getGradeFlag();
                                // Same grade-to-JSON mapping as the failure branch, with grade 7
                                // as the default.
                                switch (gradeFlag) {
                                    case Grade7:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade7Json(), FendevoDiagnoseListResult.class);
                                        break;
                                    case Grade8:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade8Json(), FendevoDiagnoseListResult.class);
                                        break;
                                    case Grade9:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade9Json(), FendevoDiagnoseListResult.class);
                                        break;
                                    default:
                                        fendevoDiagnoseListResult = new Gson().fromJson(CommonValue.getJindanGrade7Json(), FendevoDiagnoseListResult.class);
                                        break;
                                }

                                FendevoDiagnoseItem item = fendevoDiagnoseListResult.getResult().getItems().get(0);
                                ArrayList<String> courseIdRange = item.getLearningCourseIdRange();
                                MainActivity.OpenLearningForTrialByJindanData(PopupForFirstQuestionBapuller.this.getContext(),
                                        FendevoCubeApi2.getInstance().getAuth(PopupForFirstQuestionBapuller.this.getContext()),
                                        !CommonValue.IS_DEV_API, GradeUtil.isMiddleSchoolGrade(gradeFlag), fendevoDiagnoseListResult.getResult().getText(),
                                        courseIdRange.toArray(new String[courseIdRange.size()]));
                                // Closes the dialog once the course has been launched, as the
                                // other two branches do.
                                dismissAllowingStateLoss();
                            }
                        }
                    });

                    // 진단하기 클릭
                    try {
                        // Records the tap as an action log with its own tag and no start time. Any
                        // exception is printed and swallowed, so tracking never stops the
                        // diagnosis that has already started.
                        HashMap<String, Object> extras = new HashMap<>();
                        extras.put("type", "first_question");
                        TrackingInput input = new TrackingInput();
                        input.setMessage(TrackingUtil.Message.세컷진단.name());
                        input.setTags(new String[]{TrackingUtil.Tags.진단하기클릭.name()});
                        input.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, extras, null));
                        input.setAppScheme(ShareResolver.Schema.fendevo.name());
                        // Runs right after startAutoDiagnose is called, so this event may be sent
                        // before any diagnosis callback fires.
                        UserTracker.getInstance(getContext()).sendAction(LogType.APP_LOG_INPUT, input);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing once the fragment is detached, so late progress updates cannot touch a removed
     * view.
     */
    public void updateProgressPercentage(float percent) {
        if (isActive()) {
            // The value is truncated before comparing: 99.9 shows "99" with a "%" argument, while
            // 100.0 through 100.99 all show the completion string.
            if ((int)percent == 100) {
                percentage.setText(R.string.fendevo_diagnose_progress_percentage_complete);
            } else {
                percentage.setText(getString(R.string.fendevo_diagnose_progress_percentage1, (int)percent, "%"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; this dialog does no extra result handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Uses a hand-built transaction committed with commitAllowingStateLoss. Showing the dialog
        // after the host has saved its state therefore does not throw IllegalStateException,
        // though the addition may be lost on restore.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
