/*
 * Lets the user turn notification options on and off and, for accounts whose locale is koKR,
 * manage consent to marketing by email, SMS and app push. Each of the four push switches mirrors
 * one stored preference and writes it back on every toggle. The three marketing switches are
 * filled from stored values when a stored agreement flag is set; otherwise they start on and are
 * refreshed from the server. Any change to them, or a 404 from that fetch, raises
 * marketingChanged. When the view is destroyed, a raised flag sends the three current values to
 * the server, updating with PUT when the agreement flag is set and creating with POST otherwise.
 */
package com.fenvonia.app.fendevo.newbapul.view.setting.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.MarketingAgreementModel;
import com.fenvonia.api.api.model.v2.marketing.MarketingAgreementResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.setting.OnMainSettingListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import okhttp3.Headers;

import org.json.JSONObject;

public class SettingNoticeFragment extends FendevoFragment {
    //푸시 알람
    private SwitchCompat pushSoundSwitch;
    //푸시 진동
    private SwitchCompat pushVibrateSwitch;
    //   바펄 사운드
    private SwitchCompat pushFendevoSoundSwitch;
    //질문상품 도착 알림
    private SwitchCompat pushQuestionGiftSwitch;
    //이메일 이벤트/혜택 정보
    private SwitchCompat emailSwitch;
    //sms 이벤트/혜택 정보
    private SwitchCompat smsSwitch;
    //앱 푸시 이벤트/혜택 정보
    private SwitchCompat notificationSwitch;

    /**
     * Shown only for koKR accounts; for others it is hidden and no marketing listener is attached.
     */
    private LinearLayout marketingContainer;

    private OnMainSettingListener mainSettingListener;

    /**
     * Raised by a marketing toggle or a 404 fetch, and read in onDestroyView. It is reset right
     * after the switches are first filled, so loading values alone does not count as a change.
     */
    private boolean marketingChanged = false;


    public static SettingNoticeFragment newInstance() {
        return new SettingNoticeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_notice, container, false);
        pushSoundSwitch = (SwitchCompat) view.findViewById(R.id.switchPushSound);
        pushVibrateSwitch = (SwitchCompat) view.findViewById(R.id.switchPushVibrate);
        pushFendevoSoundSwitch = (SwitchCompat) view.findViewById(R.id.switchPushFendevoSound);
        pushQuestionGiftSwitch = (SwitchCompat) view.findViewById(R.id.switchPushQuestionGift);
        emailSwitch = (SwitchCompat) view.findViewById(R.id.switchEmail);
        smsSwitch = (SwitchCompat) view.findViewById(R.id.switchSMS);
        notificationSwitch = (SwitchCompat) view.findViewById(R.id.switchNotification);
        marketingContainer = (LinearLayout) view.findViewById(R.id.settingMarketingContainer);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mainSettingListener != null) {
            mainSettingListener.setTitle(getString(R.string.settingPushAlarm));
        }

        //푸시 알람 초기화 및 리스너
        pushSoundSwitch.setChecked(mSharedPref.App_PushAlarm().get());
        // The stored value is applied before the listener is attached, so loading it writes
        // nothing back; the same order holds for the next three switches.
        pushSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSharedPref.App_PushAlarm().put(isChecked);
            }
        });
        //푸시 진동 알람 초기화 및 리스너
        pushVibrateSwitch.setChecked(mSharedPref.App_PushVibrate().get());
        pushVibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSharedPref.App_PushVibrate().put(isChecked);
            }
        });
        //푸시 바펄사운드 알람 초기화 및 리스너
        pushFendevoSoundSwitch.setChecked(mSharedPref.App_PushFendevoSound().get());
        pushFendevoSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSharedPref.App_PushFendevoSound().put(isChecked);
            }
        });
        //질문상품 도착 알람 초기화 및 리스너
        pushQuestionGiftSwitch.setChecked(mSharedPref.App_PushQuestionGift().get());
        pushQuestionGiftSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSharedPref.App_PushQuestionGift().put(isChecked);
            }
        });


        //한국 유저일 때만 마케팅 수신 설정을 보여주고 change 리스너를 설정한다.
        if(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {

            marketingContainer.setVisibility(View.VISIBLE);

            //이메일 이벤트/혜택 정보 초기화 및 리스너
            emailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Listeners are attached before the switches are filled below, so those setChecked
                // calls also store values and raise marketingChanged whenever they flip a switch.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mSharedPref.CheckMarketingEmail().put(isChecked);
                    marketingChanged = true;
                }
            });

            //모바일 sms 이벤트/혜택 정보 초기화 및 리스너
            smsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mSharedPref.CheckMarketingSMS().put(isChecked);
                    marketingChanged = true;
                }
            });

            //앱 푸시 이벤트/혜택 정보 초기화 및 리스너
            notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mSharedPref.CheckMarketingPush().put(isChecked);
                    marketingChanged = true;
                }
            });

            //만약 유저의 마케팅 수신 정보가 로컬에 저장되어 있으면 그 값을 적용하고
            if(mSharedPref.CheckMarketingAgreement().get()) {
                // Stored values are applied as they are, with no server call.
                emailSwitch.setChecked(mSharedPref.CheckMarketingEmail().get());
                smsSwitch.setChecked(mSharedPref.CheckMarketingSMS().get());
                notificationSwitch.setChecked(mSharedPref.CheckMarketingPush().get());
                // Clears the flag raised by the setChecked calls just above.
                marketingChanged = false;
            }
            //그렇지 않으면 기본값 세팅(true,true,true)후 API 로 마케팅 정보 값을 받아와서 변경이 되어야 한다.
            else {
                // A switch that was off flips on here, and its listener stores true for it.
                emailSwitch.setChecked(true);
                smsSwitch.setChecked(true);
                notificationSwitch.setChecked(true);
                marketingChanged = false;
                // The fetch is asynchronous, so the user may toggle switches before it answers.
                fetchMarketingAgreement();
            }

        }
        else {
            // With the container hidden, the marketing switches get no listener and
            // marketingChanged stays false.
            marketingContainer.setVisibility(View.GONE);
        }

    }


    public void setOnMainSettingListener(OnMainSettingListener listener) {
        this.mainSettingListener = listener;
    }

    private void fetchMarketingAgreement() {
        // Both callbacks do nothing once the fragment is no longer added to an activity.
        FendevoCubeApi2.getInstance().GetUserMarketing(getContext(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if(isAdded()) {
                    LOG.d("유저의 마케팅 수신동의 정보 가져오기 성공");
                    // Parsed before the try, so the catch covers only the switch updates and the
                    // flag write.
                    MarketingAgreementResult result = MarketingAgreementResult.FromJson(response);
                    try {

                        // Each setChecked fires the change listener, which stores the value and
                        // sets marketingChanged, so a fetched value that differs from the shown
                        // one is sent back again on close.
                        // Only switches still on, as the defaults show them, take the fetched
                        // value; one the user already turned off keeps that choice.
                        if(emailSwitch.isChecked()) emailSwitch.setChecked(result.isEmailAgreement());
                        if(smsSwitch.isChecked()) smsSwitch.setChecked(result.isSmsAgreement());
                        if(notificationSwitch.isChecked()) notificationSwitch.setChecked(result.isPushAgreement());
                        // Set only after the switches are updated. The next opening then reads the
                        // stored values instead of fetching, and onDestroyView updates with PUT.
                        mSharedPref.CheckMarketingAgreement().put(true);
                    }
                    catch (Exception e) {e.printStackTrace();}
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                if(isAdded()) {
                    LOG.e("유저의 마케팅 수신동의 정보 가져오기 실패 : " + statusCode);
                    // A 404 is taken as no record on the server. The flag is forced so
                    // onDestroyView creates one with POST from the switches as they stand, for
                    // example all three on by default. Other failure codes send nothing unless the
                    // user toggles a switch.
                    if(statusCode == 404) {
                        marketingChanged = true;
                        mSharedPref.CheckMarketingAgreement().put(false);
                    }
                }
            }
        });
    }


    //마케팅 수신 설정이 변경 되었다면 갱신해 줌
    @Override
    public void onDestroyView() {
        try {

            // Only the koKR branch can raise the flag, so for other accounts nothing is sent.
            if (marketingChanged) {
                // Without authentication the change is not sent; the values stay in the
                // preferences.
                if (FendevoCubeApi2.getInstance().HasAuthentication(getContext())) {

                        // The model takes each value from the switch state at close, not from the
                        // preferences.
                        MarketingAgreementModel model = new MarketingAgreementModel();
                        model.setEmailAgreement(emailSwitch.isChecked());
                        model.setPushAgreement(notificationSwitch.isChecked());
                        model.setSmsAgreement(smsSwitch.isChecked());

                        // Set by a successful fetch and cleared by a 404, this flag picks updating
                        // an existing record with PUT over creating one with POST.
                        if (mSharedPref.CheckMarketingAgreement().get()) {

                            // No callback is overridden on the handler, so the outcome is not
                            // acted on here.
                            FendevoCubeApi2.getInstance().PutUserMarketing(getContext(), model, new AsyncHttpResponseHandler());
                        } else {
                            FendevoCubeApi2.getInstance().PostUserMarketing(getContext(), model, new AsyncHttpResponseHandler());
                        }
                }


            }
        }
        catch (Exception e) {e.printStackTrace();}


        // Kept outside the try so the superclass call runs even when sending fails.
        super.onDestroyView();
    }

    /**
     * Nothing to reload; every switch is filled once in onViewCreated.
     */
    @Override
    public void onRefresh() {

    }

};
