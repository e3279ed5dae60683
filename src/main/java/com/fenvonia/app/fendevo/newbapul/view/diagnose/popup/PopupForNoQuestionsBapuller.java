/*
 * Shows a popup that gives a user with no questions two choices: start the diagnosis flow, or pick
 * a course directly. onCreateView caches the two message views and the two buttons. onViewCreated
 * fills the messages and wires both buttons to onClick, and onStart sets the dialog width.
 * onResume records startTime and onPause sends a view log carrying that time, so each resume–pause
 * pair is reported as one viewing. Each button click sends its own tagged log with the same
 * startTime, then navigates and dismisses; show adds the fragment through a transaction committed
 * with state loss allowed.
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

import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.FendevoDiagnoseActivity;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.tracking.TrackingUtil;
import com.fenvonia.app.studyroom2.page.MainActivity;

import java.util.HashMap;

public class PopupForNoQuestionsBapuller extends FendevoDialogFragment implements View.OnClickListener {

    /**
     * Kept public and argument-free so the framework can re-create the fragment; newInstance
     * passes no arguments either, so nothing is read from a Bundle.
     */
    public PopupForNoQuestionsBapuller() {
        // Required empty public constructor
    }

    private TextView message1View;
    private TextView message2View;
    private TextView acceptButton;
    private TextView rejectButton;

    public static PopupForNoQuestionsBapuller newInstance() {
        return new PopupForNoQuestionsBapuller();
    }

    /**
     * Set in onResume and sent as the start time of every tracking log; it stays 0 until the first
     * onResume.
     */
    private long startTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All four views found here must exist before onViewCreated runs, because that method
        // dereferences the fields without checks.
        final View rootView = inflater.inflate(R.layout.fendevo_diagnose_popup_for_newbie_in_classroom, container, false);
        message1View = rootView.findViewById(R.id.fendevoDiagnoseDialogMessage1);
        message2View = rootView.findViewById(R.id.fendevoDiagnoseDialogMessage2);
        acceptButton = rootView.findViewById(R.id.acceptBarobotDiagnose);
        rejectButton = rootView.findViewById(R.id.rejectBarobotDiagnose);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 텍스트 설정
        message1View.setText(
                Text.makeHighlightSpannable(getString(R.string.popup_for_newbie_in_classroom_message1, getString(R.string.barobot)),
                        getString(R.string.barobot),
                        getResources().getColor(R.color.Black_424242), Color.parseColor("#233f66"), true));
        // Both messages follow the same pattern: the string resource is formatted with a word, and
        // the same word is passed again so makeHighlightSpannable can mark that part in the second
        // color while the rest uses Black_424242; this call passes one more boolean argument than
        // the first.
        message2View.setText(
                Text.makeHighlightSpannable(getString(R.string.popup_for_newbie_in_classroom_message2, getString(R.string.barobot_diagnose_special_word3)),
                        getString(R.string.barobot_diagnose_special_word3),
                        getResources().getColor(R.color.Black_424242), Color.parseColor("#ff3535"), true, true));
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, and the width
        // change is skipped then.
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // The window width becomes the screen width minus 52 dp; for example, if the
            // conversion gives 156 px on a 1080 px-wide screen, lp.width is 924 px. Only the width
            // is changed, and the other attributes are written back as read.
            int transX = ConvertUtil.convertDpToPixel(52.0F);
            lp.width = DeviceUtil.getResolutionWidth(getContext()) - transX;
            getDialog().getWindow().setAttributes(lp);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so the next onPause log measures only the latest visible stretch.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A view log with no tags, sent on every pause; its type no_questions and diagnose URI
        // match the click logs, so both kinds of entries share one URI.
        HashMap<String, Object> subData = new HashMap<>();
        subData.put("type", "no_questions");
        TrackingInput input = new TrackingInput();
        input.setMessage(TrackingUtil.Message.세컷진단.name());
        input.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, subData, null));
        input.setAppScheme(ShareResolver.Schema.fendevo.name());
        input.setStartTime(startTime);
        UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, input);
    }

    @Override
    public void onClick(View view) {
        // A null view returns early; ids other than the two buttons fall through the switch and do
        // nothing.
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.acceptBarobotDiagnose: {
                // Logging is wrapped so that any failure building or sending the event is only
                // printed, and the navigation below still happens.
                try {
                    HashMap<String, Object> subData = new HashMap<>();
                    subData.put("type", "no_questions");
                    TrackingInput input = new TrackingInput();
                    input.setMessage(TrackingUtil.Message.세컷진단.name());
                    input.setTags(new String[]{TrackingUtil.Tags.진단하기클릭.name()});
                    input.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, subData, null));
                    input.setAppScheme(ShareResolver.Schema.fendevo.name());
                    input.setStartTime(startTime);
                    UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The diagnose activity starts before the popup closes; dismissAllowingStateLoss
                // does not throw if the host has already saved its state.
                startActivity(new Intent(getContext(), FendevoDiagnoseActivity.class));
                PopupForNoQuestionsBapuller.this.dismissAllowingStateLoss();
                break;
            }
            case R.id.rejectBarobotDiagnose: {
                try {
                    HashMap<String, Object> subData = new HashMap<>();
                    subData.put("type", "no_questions");
                    TrackingInput input = new TrackingInput();
                    input.setMessage(TrackingUtil.Message.세컷진단.name());
                    input.setTags(new String[]{TrackingUtil.Tags.직접고르기클릭.name()});
                    input.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.diagnose, subData, null));
                    input.setAppScheme(ShareResolver.Schema.fendevo.name());
                    input.setStartTime(startTime);
                    UserTracker.getInstance(getContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens direct course selection. The third argument is the inverse of
                // CommonValue.IS_DEV_API, and the fourth is whether the logged-in user's grade
                // flag counts as middle school. This call is outside any try block, so an
                // exception here skips the dismiss below.
                MainActivity.OpenLearningForTrialDirectSelectCourse(
                        getContext(),
                        FendevoCubeApi2.getInstance().getAuth(getContext()),
                        CommonValue.IS_DEV_API ? false : true,
                        GradeUtil.isMiddleSchoolGrade(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag()));
                PopupForNoQuestionsBapuller.this.dismissAllowingStateLoss();
                break;
            }
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Commits the add with commitAllowingStateLoss, which does not throw when called after the
        // host has saved its state; the add can then be lost when state is restored.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
