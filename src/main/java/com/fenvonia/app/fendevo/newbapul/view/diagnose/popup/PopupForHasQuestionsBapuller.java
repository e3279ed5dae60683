/*
 * Shows a classroom diagnosis popup that fetches images of middle-school math questions, lays them
 * out in a row, and runs an automatic diagnosis over those image URLs when the accept button is
 * pressed, then opens a learning course through MainActivity. onViewCreated builds the query and
 * hands it to the presenter, which reports back through onSuccessImageURLs; that callback fills
 * imageUrls and imageContainer, and onClick later reads both. During diagnosis each image view
 * doubles as a progress bar, and the three progress flags stop the bars from chaining once a
 * result has arrived. Each of the three result callbacks, while the fragment is still attached,
 * opens a course and dismisses the popup. onPause and the click each send a tracking event.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenvonia.app.fendevo.TempLoadingProgressBar;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.tracking.TrackingUtil;
import com.fenvonia.app.studyroom2.page.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the view side of FendevoDiagnosePopupContract: the presenter drives the question request
 * and the button state through the contract methods, and the class itself handles the accept
 * button click.
 */
public class PopupForHasQuestionsBapuller extends FendevoDialogFragment implements View.OnClickListener, FendevoDiagnosePopupContract.View {

    /**
     * Main View Components
     */
    private TextView message1View;
    private TextView message2View;
    private TextView acceptButton;
    /**
     * Holds one TempLoadingProgressBar per image URL, in the order of imageUrls; onClick relies on
     * child index i matching URL index i, and on indices 1 and 2 being the second and third
     * images.
     */
    private LinearLayout imageContainer;

    /**
     * Assigned only through setPresenter, which rejects null; it must be set by the time
     * onViewCreated calls requestQuestionList.
     */
    private FendevoDiagnosePopupContract.Presenter presenter;

    /**
     * Copy of the last non-empty URL list from onSuccessImageURLs, replaced rather than appended
     * to. It is also the list sent to startAutoDiagnose, and when it is empty the accept button
     * shows a warning instead of diagnosing.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Each flag is set true for its image slot once a diagnose callback has completed the bars,
     * and reset to false on each click; while a flag is true, the bar before it reaching 100% no
     * longer starts that slot's bar.
     */
    private boolean firstProgressDone = false;
    private boolean secondProgressDone = false;
    private boolean thirdProgressDone = false;

    // Tracking
    private long resumeTimeMillis = 0;

    /**
     * Android needs a public no-argument constructor to recreate the fragment after a
     * configuration change or process death; newInstance only calls it.
     */
    public PopupForHasQuestionsBapuller() {
    }

    public static PopupForHasQuestionsBapuller newInstance() {
        return new PopupForHasQuestionsBapuller();
    }

    @Override
    public void setPresenter(FendevoDiagnosePopupContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so presenter cannot be set to null
        // through this method.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and caches the four views; text, listeners and the data request wait for
        // onViewCreated, once the view hierarchy exists.
        View view = inflater.inflate(R.layout.fendevo_diagnose_popup_for_bapuller_in_classroom, container, false);
        message1View = (TextView) view.findViewById(R.id.fendevoDiagnoseDialogMessage1);
        message2View = (TextView) view.findViewById(R.id.fendevoDiagnoseDialogMessage2);
        acceptButton = (TextView) view.findViewById(R.id.acceptBarobotDiagnose);
        imageContainer = (LinearLayout) view.findViewById(R.id.imageContainer);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new object is not stored here, and presenter is assigned only in setPresenter, so
        // this constructor has to end up calling setPresenter(this); otherwise the
        // requestQuestionList call below fails with a NullPointerException.
        new FendevoDiagnosePopupPresenter(this);

        // Each message is a formatted resource string with a word inserted into it; the same word
        // is passed again so makeHighlightSpannable can color that part differently from the
        // Black_424242 base color.
        message1View.setText(Text.makeHighlightSpannable(
                getString(R.string.popup_for_bapuller_in_classroom_message1, getString(R.string.barobot)),
                getString(R.string.barobot),
                getResources().getColor(R.color.Black_424242),
                Color.parseColor("#233f66"), true));

        message2View.setText(Text.makeHighlightSpannable(
                getString(R.string.popup_for_bapuller_in_classroom_message2, getString(R.string.barobot_diagnose_special_word2)),
                getString(R.string.barobot_diagnose_special_word2),
                getResources().getColor(R.color.Black_424242),
                Color.parseColor("#ff3535"), true, true));

        acceptButton.setOnClickListener(this);

        // 데이터 요청
        QuestionQueryModel questionQueryModel = new QuestionQueryModel();
        // The query asks for Korean-locale Math questions for grades 7 to 9 that carry an image,
        // scoped to the logged-in user's id; the popup only works with the image URLs the
        // presenter returns.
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
        // Categories and grade flags go both inside the map from toMap and as separate arguments,
        // read back from the model so the two copies match. The answer comes back through
        // onSuccessImageURLs or onFailureImageURLs.
        presenter.requestQuestionList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), questionQueryModel.toMap(), questionQueryModel.getCategories(), questionQueryModel.getGradeFlags());
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is used without showing a dialog, and the width
        // change is skipped then. The dialog spans the screen width minus 52dp; the image widths
        // below are also computed from the full screen width, not from this dialog width.
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(52);
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible period; onPause sends it as the start time of the view
        // log, so the logged span runs from the latest resume to the pause.
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();

        // tracking
        HashMap<String, Object> uriParameters = new HashMap<>();
        // Uses the same message and appUri as the click event, but is sent as a view log with a
        // start time and no tags.
        uriParameters.put("type", "questions");

        TrackingInput trackingInput = new TrackingInput();
        trackingInput.setMessage(TrackingUtil.Message.세컷진단.name());
        trackingInput.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, uriParameters, null));
        trackingInput.setAppScheme(ShareResolver.Schema.fendevo.name());
        trackingInput.setStartTime(resumeTimeMillis);

        UserTracker
                .getInstance(getContext())
                .sendAction(LogType.APP_VIEW_LOG_INPUT, trackingInput);
    }

    @Override
    public boolean isActive() {
        // The result callbacks check this before touching views or the context, since a callback
        // may arrive after the fragment has been removed.
        return isAdded();
    }

    @Override
    public void showMessage(int resourcesId) {
        ToastUtil.show(getContext(), resourcesId);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onDiagnoseButtonState(boolean enable) {
        // Called by the presenter through the contract, and by onClick to disable the button while
        // a diagnosis runs.
        acceptButton.setEnabled(enable);
    }

    @Override
    public void onSuccessImageURLs(ArrayList<String> imageURLs) {
        // Null or empty input leaves both imageUrls and the container as they were, so an earlier
        // list stays usable.
        if (imageURLs != null && !imageURLs.isEmpty()) {
            imageUrls.clear();
            imageUrls.addAll(imageURLs);
            if (!imageUrls.isEmpty()) {
                // 높이는 82dp로 고정
                // 너비는 한 장일 때 화면 너비에서 84dp를 빼고,
                // 2장일 때는 98dp를 빼고 2로, 3장일 때는 112dp를 빼고 3으로 나눕니다.
                // 좌우 여백은 7dp 씩 적용합니다.
                int imageHeight = ConvertUtil.convertDpToPixel(82);
                int eachImageWidth;
                int imageMargin = ConvertUtil.convertDpToPixel(7);

                // Every case leaves 70dp beyond the images' own 7dp side margins: 84 = 70 + 2×7,
                // 98 = 70 + 4×7, 112 = 70 + 6×7. For example, on a 1080px-wide screen where 1dp is
                // 3px, two images get (1080 − 294) / 2 = 393px each. Four or more URLs fall to the
                // default case, and each image then gets the one-image width.
                switch (imageUrls.size()) {
                    case 1:
                        eachImageWidth = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(84);
                        break;
                    case 2:
                        eachImageWidth = (DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(98)) / 2;
                        break;
                    case 3:
                        eachImageWidth = (DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(112)) / 3;
                        break;
                    default:
                        eachImageWidth = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(84);
                        break;
                }

                for (String url : imageUrls) {
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(eachImageWidth, imageHeight);
                    imageParams.setMargins(imageMargin, 0, imageMargin, 0);
                    // Each image is a TempLoadingProgressBar so the same view can later show
                    // diagnosis progress over the picture; its progress look is styled here,
                    // before any progress starts.
                    TempLoadingProgressBar imageView = new TempLoadingProgressBar(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setMinimumWidth(eachImageWidth);
                    imageView.setMaxWidth(eachImageWidth);
                    imageView.setMinimumHeight(imageHeight);
                    imageView.setMaxHeight(imageHeight);
                    imageView.setCornerRadius(ConvertUtil.convertDpToPixel(6));
                    imageView.setBorderWidth(ConvertUtil.convertDpToPixel(1));
                    imageView.setBorderColor(getResources().getColor(R.color.Black_424242_20opacity));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setProgressBackgroundColor(getResources().getColor(android.R.color.transparent));
                    imageView.setProgressColor(Color.parseColor("#80006fc7"));
                    imageView.setProgressBorderRound(ConvertUtil.convertDpToPixel(6));
                    // Glide is bound to this fragment, so the load follows the fragment's
                    // lifecycle; the view is then added to the container, keeping URL order.
                    Glide.with(this).load(url).into(imageView);
                    imageContainer.addView(imageView, imageParams);
                }
            }
        }
    }

    @Override
    public void onFailureImageURLs() {

    }

    @Override
    public void onClick(View v) {
        // Only the accept button is handled; a null view and any other id do nothing.
        if (v != null) {
            switch (v.getId()) {

                case R.id.acceptBarobotDiagnose:

                    // An empty imageUrls means no question images arrived, so nothing is sent for
                    // diagnosis.
                    if (imageUrls.isEmpty()) {
                        showMessage(getString(R.string.warning_no_question_data_message));
                    } else {
                        // 버튼 비활성
                        firstProgressDone = false;
                        // The flags are cleared before the first bar starts so that a true value
                        // left by an earlier result cannot stop the second or third bar from
                        // starting on this click.
                        secondProgressDone = false;
                        thirdProgressDone = false;
                        // The button is disabled before the chain starts, so a second click cannot
                        // restart it mid-run.
                        onDiagnoseButtonState(false);
                        for (int i = 0; i < imageContainer.getChildCount(); i++) {
                            if (imageContainer.getChildAt(i) instanceof TempLoadingProgressBar) {
                                // 이미지에 진행상태 표시하기
                                final TempLoadingProgressBar loadingBar = (TempLoadingProgressBar) imageContainer.getChildAt(i);
                                // The tag stores the child index so each bar's listener knows
                                // which bar reached 100%; the index is read back with an unboxing
                                // cast.
                                loadingBar.setTag(i);
                                loadingBar.setOnLoadingProgressBarListener(new TempLoadingProgressBar.OnLoadingProgressBarListener() {
                                    @Override
                                    public void currentProgress(float percentage) {
                                        // Progress chains left to right: bar 0 at 100% starts bar
                                        // 1, and bar 1 at 100% starts bar 2, each only if that
                                        // many URLs exist and a result has not already marked that
                                        // bar done. Bar 2 ends the chain. The float is truncated,
                                        // so any value from 100 up to but not including 101
                                        // counts. With two URLs, bar 0 finishing starts bar 1, and
                                        // bar 1 finishing starts nothing.
                                        if ((int) percentage == 100) {
                                            int progressIndex =(int)loadingBar.getTag();
                                            switch (progressIndex) {
                                                case 0:
                                                    if (imageUrls.size() >= 2 && !secondProgressDone) {
                                                        TempLoadingProgressBar progressView = (TempLoadingProgressBar) imageContainer.getChildAt(1);
                                                        progressView.startProgress();
                                                    }
                                                    break;
                                                case 1:
                                                    if (imageUrls.size() >= 3 && !thirdProgressDone) {
                                                        TempLoadingProgressBar progressView = (TempLoadingProgressBar) imageContainer.getChildAt(2);
                                                        progressView.startProgress();
                                                    }
                                                    break;
                                                case 2:

                                                    break;
                                            }
                                        }
                                    }
                                });
                                // Only the first bar starts now; bars 1 and 2 are reset to 0 with
                                // their text hidden and wait for the chain. Bars at index 3 or
                                // higher get a listener but no start call here.
                                if (i == 0) {
                                    loadingBar.startProgress();
                                } else if (i == 1) {
                                    loadingBar.setTextVisible(false);
                                    loadingBar.setProgress(0);
                                } else if (i == 2) {
                                    loadingBar.setTextVisible(false);
                                    loadingBar.setProgress(0);
                                }
                            }
                        }
                        // Diagnosis runs on all image URLs with the name of the user's grade flag.
                        // Bar progress is driven by startProgress, not by this call; only its
                        // callbacks complete the bars.
                        AutoAnswerProcessor.getInstance().startAutoDiagnose(imageUrls, SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag().name(), new OnAutoDiagnoseResultListener() {
                            @Override
                            public void onAutoDiagnoseSuccess(FendevoDiagnoseListResult fendevoDiagnoseListResult) {
                                if (isActive()) {

                                    // Each flag is set before complete() is called, so a bar
                                    // reaching 100% after the result is in no longer starts the
                                    // next bar.
                                    for (int i = 0; i < imageContainer.getChildCount(); i++) {
                                        if (imageContainer.getChildAt(i) instanceof TempLoadingProgressBar) {
                                            if (i == 0) {
                                                firstProgressDone = true;
                                            }
                                            if (i == 1) {
                                                secondProgressDone = true;
                                            }
                                            if (i == 2) {
                                                thirdProgressDone = true;
                                            }
                                            TempLoadingProgressBar progressBar = (TempLoadingProgressBar) imageContainer.getChildAt(i);
                                            progressBar.setTextVisible(true);
                                            progressBar.complete();
                                        }
                                    }

                                    // Only the first result item's course id range is used. It is
                                    // turned into an array for OpenLearningForTrialByJindanData,
                                    // together with the auth, a flag that is true outside the dev
                                    // API, whether the grade is middle school, and the result
                                    // text.
                                    ArrayList<String> learningCourseIdList = fendevoDiagnoseListResult.getResult().getItems().get(0).getLearningCourseIdRange();

                                    MainActivity.OpenLearningForTrialByJindanData(
                                            getContext(),
                                            FendevoCubeApi2.getInstance().getAuth(getContext()),
                                            !CommonValue.IS_DEV_API,
                                            GradeUtil.isMiddleSchoolGrade(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag()),
                                            fendevoDiagnoseListResult.getResult().getText(),
                                            learningCourseIdList.toArray(new String[learningCourseIdList.size()])
                                    );

                                    // Success dismisses only the popup; the host activity stays
                                    // open, unlike in the failure and error callbacks.
                                    dismissAllowingStateLoss();
                                }
                            }

                            @Override
                            public void onAutoDiagnoseFailure(String s) {
                                if (isActive()) {
                                    for (int i = 0; i < imageContainer.getChildCount(); i++) {
                                        if (imageContainer.getChildAt(i) instanceof TempLoadingProgressBar) {
                                            if (i == 0) {
                                                firstProgressDone = true;
                                            }
                                            if (i == 1) {
                                                secondProgressDone = true;
                                            }
                                            if (i == 2) {
                                                thirdProgressDone = true;
                                            }
                                            TempLoadingProgressBar progressBar = (TempLoadingProgressBar) imageContainer.getChildAt(i);
                                            progressBar.setTextVisible(true);
                                            progressBar.complete();
                                        }
                                    }

                                    FendevoDiagnoseListResult fendevoDiagnoseListResult = null;
                                    CubeEnums.GradeFlag gradeFlag = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag();

                                    // On failure the course is still opened, from the JSON that
                                    // CommonValue returns for the user's grade; grades other than
                                    // 7, 8 and 9 use the grade 7 JSON.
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

                                    ArrayList<String> learningCourseIdRange = fendevoDiagnoseListResult.getResult().getItems().get(0).getLearningCourseIdRange();

                                    MainActivity.OpenLearningForTrialByJindanData(
                                            getContext(),
                                            FendevoCubeApi2.getInstance().getAuth(getContext()),
                                            !CommonValue.IS_DEV_API,
                                            GradeUtil.isMiddleSchoolGrade(gradeFlag),
                                            fendevoDiagnoseListResult.getResult().getText(),
                                            learningCourseIdRange.toArray(new String[learningCourseIdRange.size()])
                                    );

                                    dismissAllowingStateLoss();
                                    // After the popup is dismissed, the host activity is finished
                                    // as well.
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onAutoDiagnoseError(int statusCode) {
                                // Handles a status-code error the same way as
                                // onAutoDiagnoseFailure: completes all bars, opens the course from
                                // the grade's JSON, then dismisses the popup and finishes the
                                // activity.
                                if (isActive()) {
                                    for (int i = 0; i < imageContainer.getChildCount(); i++) {
                                        if (imageContainer.getChildAt(i) instanceof TempLoadingProgressBar) {
                                            if (i == 0) {
                                                firstProgressDone = true;
                                            }
                                            if (i == 1) {
                                                secondProgressDone = true;
                                            }
                                            if (i == 2) {
                                                thirdProgressDone = true;
                                            }
                                            TempLoadingProgressBar progressBar = (TempLoadingProgressBar) imageContainer.getChildAt(i);
                                            progressBar.setTextVisible(true);
                                            progressBar.complete();
                                        }
                                    }

                                    FendevoDiagnoseListResult fendevoDiagnoseListResult = null;
                                    CubeEnums.GradeFlag gradeFlag = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag();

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

                                    ArrayList<String> learningCourseIdRange = fendevoDiagnoseListResult.getResult().getItems().get(0).getLearningCourseIdRange();

                                    MainActivity.OpenLearningForTrialByJindanData(
                                            getContext(),
                                            FendevoCubeApi2.getInstance().getAuth(getContext()),
                                            !CommonValue.IS_DEV_API,
                                            GradeUtil.isMiddleSchoolGrade(gradeFlag),
                                            fendevoDiagnoseListResult.getResult().getText(),
                                            learningCourseIdRange.toArray(new String[learningCourseIdRange.size()])
                                    );

                                    dismissAllowingStateLoss();
                                    getActivity().finish();
                                }
                            }
                        });

                        // Tracking is wrapped so that any exception from building or sending the
                        // event is only printed; the diagnosis has already started above and is
                        // not affected.
                        try {
                            // tracking
                            HashMap<String, Object> uriParameters = new HashMap<>();
                            uriParameters.put("type", "questions");

                            TrackingInput trackingInput = new TrackingInput();
                            trackingInput.setMessage(TrackingUtil.Message.세컷진단.name());
                            trackingInput.setTags(new String[]{
                                    TrackingUtil.Tags.진단하기클릭.name()
                            });
                            trackingInput.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, uriParameters, null));
                            trackingInput.setAppScheme(ShareResolver.Schema.fendevo.name());

                            UserTracker
                                    .getInstance(getContext())
                                    .sendAction(LogType.APP_LOG_INPUT, trackingInput);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces DialogFragment.show so the add is committed with commitAllowingStateLoss, which
        // does not throw when called after the host has saved its state; the added fragment may
        // then be missing after a restore.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
