/*
 * Shows a top-anchored dialog inviting the user to start a free trial, with title and message
 * chosen by the isNewbie argument. The start button hides behind a progress bar and notifies the
 * listener. After three seconds it begins polling once a second until setClassroomTimerReady has
 * been called, then opens the trial course selection and dismisses itself. The close button, and
 * destruction without any click, also notify the listener; startClicked keeps onDestroy from
 * repeating a call a click already made. onDestroy removes pending polls and drops the handler.
 */
package com.fenvonia.app.fendevo.newbapul.view.lecture.dialog;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.utils.FontUtil;

public class LectureFreeDialogFragment extends FendevoDialogFragment implements View.OnClickListener {
    private LectureFreeDialogFragment.OnLectureFreeDialogListener listener;
    /**
     * Set by either button so onDestroy does not call startFreeLecture again.
     */
    private boolean startClicked = false;

    private boolean isNewbie;
    private TextView titleText;
    private TextView messageText;
    private TextView startButton;
    private ImageView closeButton;
    private ProgressBar progressBar;

    private Handler handler = new Handler();
    /**
     * Polls once a second until classroomTimerReady is true, then opens the trial course selection
     * with the login user's auth and whether its grade flag is a middle-school grade. It stops
     * without acting if the dialog is no longer added; dismissAllowingStateLoss lets the dismissal
     * go through even if state has already been saved.
     */
    private Runnable directSelectRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                if (classroomTimerReady) {
                    MainActivity.OpenLearningForTrialDirectSelectCourse(LectureFreeDialogFragment.this.getContext()
                            , FendevoCubeApi2.getInstance().getAuth(LectureFreeDialogFragment.this.getContext())
                            , !CommonValue.IS_DEV_API
                            , GradeUtil.isMiddleSchoolGrade(SimpleAccountInfo.getInstance(LectureFreeDialogFragment.this.getContext()).getLoginUser().getGradeFlag()));
                    dismissAllowingStateLoss();
                } else {
                    if (null != handler)
                        handler.postDelayed(this, 1000L);
                }
            }
        }
    };
    /**
     * Same polling pattern as directSelectRunnable, but opens learning with argument 0 instead of
     * the direct course selection.
     */
    private Runnable openLearningRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                if (classroomTimerReady) {
                    ActivityUtil.openLearning(getContext(), 0, true);
                    dismissAllowingStateLoss();
                } else {
                    if (null != handler)
                        handler.postDelayed(this, 1000L);
                }
            }
        }
    };
    /**
     * Written only through setClassroomTimerReady and read by both runnables on each poll.
     */
    private boolean classroomTimerReady = false;

    public static LectureFreeDialogFragment newInstance(boolean isNewbie) {
        LectureFreeDialogFragment fragment = new LectureFreeDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean("isNewbie", isNewbie);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();

        if (arg != null) {
            // Without the key isNewbie stays false, so the old-user texts are shown.
            if (arg.containsKey("isNewbie")) {
                this.isNewbie = arg.getBoolean("isNewbie");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View addLectureView = inflater.inflate(R.layout.fragment_dialog_lecture_free, container, false);

        titleText = addLectureView.findViewById(R.id.freeLectureTitle);
        messageText = addLectureView.findViewById(R.id.freeLectureMessage1);
        startButton = addLectureView.findViewById(R.id.startFreeLecture);
        closeButton = addLectureView.findViewById(R.id.popupClose);
        progressBar = addLectureView.findViewById(R.id.startFreeLectureProgressBar);

        return addLectureView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isNewbie) {
            titleText.setText(R.string.free_lecture_title_for_newbie_bapuller);
            messageText.setText(R.string.free_lecture_message1_for_newbie_bapuller);
        } else {
            titleText.setText(R.string.free_lecture_title_for_old_bapuller);
            messageText.setText(R.string.free_lecture_message1_for_old_bapuller);
        }

        // setIndeterminateTintList needs API 21; older devices keep the default spinner color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.White_ffffff)));
        }

        startButton.setTypeface(FontUtil.GetSRFontTypeFace(getContext(), FontUtil.FontType.NotoBlack));
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        mTracker.setScreen("무료체험 시작 팝오버");
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {

            // Outside taps do not dismiss the dialog; the window gets a transparent background and
            // is pinned top-center, 100dp narrower than the screen and 94dp down.
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(100);
            wlp.y = ConvertUtil.convertDpToPixel(94);
            window.setAttributes(wlp);

        }
    }

    @Override
    public void onClick(View v) {
        if (null != v) {
            switch (v.getId()) {
                case R.id.startFreeLecture:
                    // The button is blanked and disabled while the spinner shows, so it cannot be
                    // tapped twice.
                    progressBar.setVisibility(View.VISIBLE);
                    startButton.setText("");
                    startButton.setEnabled(false);
                    if (null != listener) {
                        listener.startFreeLecture();
                    }
                    startClicked = true;

                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.강의실, GoogleAnalyticsFendevoTracker.TrackAction.무료체험열기, "프로모션Dialog");
                    // The first poll waits three seconds; after that directSelectRunnable reposts
                    // itself every second until the classroom timer is ready.
                    handler.postDelayed(directSelectRunnable, 3000L);
                    break;

                case R.id.popupClose:
                    // Closing notifies the listener exactly as starting does, but dismisses at
                    // once without polling.
                    if (null != listener) {
                        listener.startFreeLecture();
                    }
                    startClicked = true;
                    dismissAllowingStateLoss();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // A dialog destroyed without any button click still notifies the listener once here.
        if (!startClicked) {
            if (null != listener) {
                listener.startFreeLecture();
            }
        }

        // Pending polls are removed before the handler is cleared, so no runnable fires after
        // destruction.
        if (null != handler) {
            handler.removeCallbacks(directSelectRunnable);
            handler.removeCallbacks(openLearningRunnable);
            handler = null;
            directSelectRunnable = null;
            openLearningRunnable = null;
        }
        super.onDestroy();
    }

    public interface OnLectureFreeDialogListener {
        void startFreeLecture();
    }

    public void setOnLectureFreeDialogListener(LectureFreeDialogFragment.OnLectureFreeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Once this is called, the next poll of either runnable opens learning and dismisses the
     * dialog.
     */
    public void setClassroomTimerReady() {
        classroomTimerReady = true;
    }

}
