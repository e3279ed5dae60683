/*
 * Runs account deletion: the user may pick one of two reasons or type one, and must retype their
 * own username to confirm. requestUnregister checks the input, shows progress and disables the
 * button. For koKR accounts it then asks for subscription data before going on, while other
 * accounts go straight to sendUnregisterRequest. Subscription data with a subscription in it
 * raises a confirmation dialog first. The request's completion and error go to actions built from
 * this fragment. onUnregisterSuccess logs the user out locally and through the host, and
 * onUnregisterError shows the status and re-enables the button. The disabled button also marks a
 * request in flight.
 */
package com.fenvonia.app.fendevo.newbapul.view.setting.unregister;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendevo.account.FendevoLoginManager;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.account.UnRegisterInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.view.setting.OnMainSettingListener;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.network.NetworkRequest;

import unnamed.SettingUnRegisterCompleteAction;
import unnamed.SettingUnRegisterDataAction;
import unnamed.SettingUnRegisterErrorConsumer;

public class SettingUnRegisterFragment extends FendevoFragment implements View.OnClickListener {

    private OnMainSettingListener mainSettingListener;

    private Button unregisterButton;
    private RadioGroup reasonRadioGroup;
    private RadioButton reason1Button, reason2Button;
    private TextView descriptionText;
    private EditText reasonEdit, userIdEdit;
    private ProgressBar progressBar;

    /**
     * Created on the first send and reused after that.
     */
    private AccountApiServiceClient accountApiClient;

    public static SettingUnRegisterFragment newInstance() {
        return new SettingUnRegisterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_unregister, container, false);
        unregisterButton = (Button) view.findViewById(R.id.buttonUnregister);
        reasonRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroupUnregisterReason);
        reason1Button = (RadioButton) view.findViewById(R.id.radioButtonUnregisterReason1);
        reason2Button = (RadioButton) view.findViewById(R.id.radioButtonUnregisterReason2);
        descriptionText = (TextView) view.findViewById(R.id.textViewUnregisterDescription);
        reasonEdit = (EditText) view.findViewById(R.id.editTextReason);
        userIdEdit = (EditText) view.findViewById(R.id.editTextUnregisterUserId);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarLoading);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skipped when no listener was attached before the view was created.
        if(mainSettingListener != null) {
            mainSettingListener.setTitle(getString(R.string.menuSettings));
        }


        String userId = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getUsername();


        // The label string takes the username as its argument, and the username is passed again
        // with two colours and a flag to build the spannable.
        Spannable label = Text.makeHighlightSpannable(getString(R.string.unregister_label_inputIdForConfirmation, userId)
                , userId, getResources().getColor(R.color.fendevo_color_727272)
                , getResources().getColor(R.color.fendevo_color_424242), true);


        descriptionText.setText(label);


        // Reason buttons go through onClick so their selected state can be toggled by hand.
        reason1Button.setOnClickListener(this);
        reason2Button.setOnClickListener(this);
        unregisterButton.setOnClickListener(this);
    }


    public void setOnMainSettingListener(OnMainSettingListener listener) {
        this.mainSettingListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(v != null) {
            switch (v.getId()) {
                case R.id.radioButtonUnregisterReason1:
                    // The selected flag, not the group's checked state, records the reason.
                    // Clicking a selected button clears the group and deselects it; otherwise it
                    // becomes selected and the other button is deselected. For example, clicking
                    // reason1 twice gives selected, then neither.
                    if(reason1Button.isSelected()) {
                        reasonRadioGroup.clearCheck();
                        reason1Button.setSelected(false);
                    }
                    else {
                        reason1Button.setSelected(true);
                        reason2Button.setSelected(false);
                    }

                    break;
                case R.id.radioButtonUnregisterReason2:
                    if(reason2Button.isSelected()) {
                        reasonRadioGroup.clearCheck();
                        reason2Button.setSelected(false);
                    }
                    else {
                        reason1Button.setSelected(false);
                        reason2Button.setSelected(true);
                    }

                    break;
                case R.id.buttonUnregister:
                    requestUnregister();
                    break;
            }
        }
    }


    /**
     * Checks run in order, and the first failure shows its toast and stops.
     */
    void requestUnregister() {
        if(isAdded()) {
            // A disabled button means a request is already running. It is disabled below and
            // re-enabled only on error or when the dialog is declined.
            if (!unregisterButton.isEnabled()) {
                showToast(getString(R.string.dialogPleaseWait));
            } else if (userIdEdit.getText() == null || Text.isBlank(userIdEdit.getText().toString())) {
                // Empty or blank input gets a prompt that names the expected username.
                showToast(getString(R.string.unregister_toast_inputUserId, SimpleAccountInfo.getInstance(getContext()).getLoginUser().getUsername()));
            }
            else if(Text.isEmpty(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getUsername())) {
                // An empty stored username ends here, before the comparison.
                showToast(getString(R.string.toastSomethingWrong));
            }
            else if (!userIdEdit.getText().toString().trim().contentEquals(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getUsername().trim())) {
                // Both sides are trimmed and compared exactly, so " bob " matches "bob" but "Bob"
                // does not.
                showToast(getString(R.string.unregister_toast_inputUserId, SimpleAccountInfo.getInstance(getContext()).getLoginUser().getUsername()));
            } else {
                // From here the screen stays busy until success, an error or a declined dialog.
                progressBar.setVisibility(View.VISIBLE);
                unregisterButton.setEnabled(false);

                //현재 탈퇴하려는 유저가 구독 그룹에 가입해 있는지 체크해야 한다.
                if(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
                    // Passes the stored auth, the negated dev-API flag and a data action built
                    // from this fragment.
                    SuperModelForFendevo.Make(getContext(), FendevoCubeApi2.getInstance().getAuth(getContext())
                            , !CommonValue.IS_DEV_API, SettingUnRegisterDataAction.create(this));
                }
                // 여기서 한국 이외 사람은 구독 정보가 없음.
                else {
                    //구독 확인 없이 바로 탈퇴 요청을 함.
                    sendUnregisterRequest();
                }

            }
        }
    }

    /**
     * Null data, or data whose subscription is null, goes straight to the request; otherwise the
     * user must confirm first.
     */
    public void onSubscriptionChecked(SuperModelForFendevo data) {
        if(isAdded()) {
            if (data != null && !data.isSubscriptionNull()) {
                DialogUtil.showDefaultDialog(getContext(), new DialogUtilInput.Builder()
                        .setTitle(getString(R.string.unregister_subscription_warning_title))
                        .setMessage(getString(R.string.unregister_subscription_warning_title))
                        .setPositiveButtonText(getString(R.string.ok))
                        .setNegativeButtonText(getString(R.string.no))
                        .setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // Confirming keeps the progress bar and disabled button in
                                    // place while the request runs.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        //탈퇴 시도.
                                        sendUnregisterRequest();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // Declining restores the button so the user can try again.
                                        if (isAdded()) {
                                            progressBar.setVisibility(View.GONE);
                                            unregisterButton.setEnabled(true);
                                        }
                                        break;
                                }
                            }
                        })
                        .build());
            }
            else {
                sendUnregisterRequest();
            }


        }
    }

    /**
     * The reason is picked by priority: the first reason button, then the second, then Etc when
     * the text is not blank, else None. The typed text is always sent as well. For example, the
     * second button selected with text "slow" sends Answers with "slow".
     */
    void sendUnregisterRequest() {

        CubeEnums.LeftReason reason = CubeEnums.LeftReason.None;

        if(reason1Button.isSelected()) {
            reason = CubeEnums.LeftReason.Features;
        }
        else if(reason2Button.isSelected()) {
            reason = CubeEnums.LeftReason.Answers;
        }
        else if(Text.isNotBlank(reasonEdit.getText().toString())) {
            reason = CubeEnums.LeftReason.Etc;

        }


        try{
            // Built once for the v1 server and kept in the field.
            if(accountApiClient == null) accountApiClient = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);

            // Headers and body target the v1 server. The call returns at once, and the outcome
            // arrives through the complete action or the error consumer built from this fragment.
            NetworkRequest.asyncRequest(accountApiClient.getUnRegisterResult(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    new UnRegisterInput(reason.name(), reasonEdit.getText().toString())), SettingUnRegisterCompleteAction.create(this),
                    SettingUnRegisterErrorConsumer.create(this));


        }

        catch (Exception e) {
            e.printStackTrace();
            // When setting up the request throws, the host is asked to log out, and the progress
            // bar and disabled button are left as they are.
            if(mainSettingListener !=null) mainSettingListener.requestLogout();
        }

    }

    /**
     * Clears the local session, then the login manager's access token, then tells the user and
     * asks the host to log out. Does nothing once the fragment is detached.
     */
    public void onUnregisterSuccess() throws Exception {
        if(isAdded()) {
            SimpleAccountInfo.getInstance(getContext()).logout();
            FendevoLoginManager.newInstance().clearAccessToken();
            ToastUtil.show(getContext(), getString(R.string.unregister_toast_success));
            if(mainSettingListener != null) mainSettingListener.requestLogout();
        }
    }

    public void onUnregisterError(Throwable error) throws Exception {
        if(isAdded()) {
            // The toast text comes from the error via HttpStatusCode. The progress bar is hidden
            // and the button re-enabled so the user can retry.
            ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(error));
            progressBar.setVisibility(View.GONE);
            unregisterButton.setEnabled(true);
        }

    }





    /**
     * Used by requestUnregister for its validation messages.
     */
    @Deprecated
    private void showToast(@Nullable String msg) {
        ToastUtil.show(getContext(), msg);
    }

    /**
     * Nothing to reload; the label is filled once in onViewCreated.
     */
    @Override
    public void onRefresh() {

    }
}
