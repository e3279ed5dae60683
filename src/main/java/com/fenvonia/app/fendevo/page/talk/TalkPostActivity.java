/*
 * Screen for posting a new talk. The done button checks the text in the embedded TalkPostFragment
 * and, if it is not blank, asks the fragment to post it for the userId extra. The fragment reports
 * back through OnSuccessFailureListener, which this activity implements. Success finishes with
 * RESULT_OK, a failure shows a toast chosen by HTTP status, and tapping the title closes the
 * keyboard and finishes without a result.
 */
package com.fenvonia.app.fendevo.page.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;

import java.net.HttpURLConnection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;

/**
 * 신규 토크 생성
 */
@EActivity(R.layout.activity_talk_post)
public class TalkPostActivity extends FendevoFragmentActivity implements OnSuccessFailureListener {

    /**
     * Bound after the content view is set. onSubmitClicked relies on it being present.
     */
    @FragmentById(R.id.fragmentTalkPost)
    TalkPostFragment postFragment;

    @ViewById(R.id.textViewToolbarTitle)
    TextView titleView;

    @ViewById(R.id.buttonToolbarDone)
    Button doneButton;

    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    /**
     * Poster's user id from the launching intent. It stays 0, the int default, when the extra is
     * missing.
     */
    @Extra("userId")
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 액션바를 비활성화 한다.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);

        // The no-action-bar theme is applied before super.onCreate so the window is set up without
        // an action bar.
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are bound. The done button is shown here because this screen posts from
     * the toolbar.
     */
    @AfterViews
    void setupViews() {
        titleView.setText(R.string.talk_post_title);
        doneButton.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            tracker.setScreen("토크 등록");
        } catch (Exception e) {
            // do nothing
        }
    }

    @Click(R.id.textViewToolbarTitle)
    void onCancelClicked() {
        // With nothing focused there is no window token to hide the keyboard from, so the step is
        // skipped.
        if(getCurrentFocus() != null) {
            // 키보드 닫기
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        finish();
    }

    @Click(R.id.buttonToolbarDone)
    void onSubmitClicked() {
        // Blank text shows a toast and sends no request.
        if(postFragment.validate()) {
            // 토크를 전송한다.
            postFragment.postTalk(userId);
        } else {
            Toast.makeText(this, getResources().getString(R.string.enterContentMessage2), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        // RESULT, 성공
        Intent returnIntent = getIntent();
        // The launching intent is reused as result data, so the caller gets its own extras back.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onFailure(int statusCode) {
        // 403 and 401 get their own messages, and any other status gets the generic connection
        // error. The screen stays open so the user can retry.
        if(statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            Toast.makeText(this, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
        } else if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Toast.makeText(this, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
        }
    }
}
