/*
 * Screen for writing a group's notice. It receives the group under the "group" extra, shows the
 * current notice in the embedded GroupNoticePostFragment, and on Done sends the trimmed text
 * through GroupEditor.edit. If the group is missing when the views are set up, a toast shows and
 * the screen closes. A successful edit returns the updated group to the caller as the result. The
 * uploading flag is raised by the listener's onLoading and cleared on success or failure, and it
 * blocks a second submit while a request is in flight.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.model.GroupInputModel;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupEditor;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;

import java.net.HttpURLConnection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_group_notice_post)
public class GroupNoticePostActivity extends FendevoFragmentActivity
        implements OnSuccessFailureListener {
    /**
     * Not kept in instance state, so it is false again after the activity is recreated.
     */
    private boolean uploading;

    /**
     * Filled from the "group" extra and also kept in saved instance state.
     */
    @Extra("group")
    @InstanceState
    GroupResult group;

    @ViewById(R.id.textViewToolbarTitle)
    TextView titleView;
    @ViewById(R.id.buttonToolbarDone) Button doneButton;

    @FragmentById(R.id.fragment)
    GroupNoticePostFragment fragment;

    @Bean
    GroupEditor groupEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is set up with it.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        titleView.setText(R.string.group_button_writeNotice);
        doneButton.setVisibility(View.VISIBLE);
        // The notice is copied into the fragment's EditText only here; later typing changes only
        // the view until submit reads it back.
        if (group != null) {
            fragment.setNotice(group.notice);
        } else {
            Toast.makeText(this, getString(R.string.toastSomethingWrong), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Click(R.id.textViewToolbarTitle)
    void onCancelClick() {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);

        finish();
    }

    @Click(R.id.buttonToolbarDone)
    void submit() {
        // Checks run in order: a missing group wins over an upload in progress, and a request is
        // sent only when both pass. Example: tapping Done again after onLoading set uploading
        // shows the uploading toast and sends nothing.
        if (group == null) {
            Toast.makeText(this, getString(R.string.toastSomethingWrong), Toast.LENGTH_SHORT).show();
        } else if (uploading) {
            Toast.makeText(this, getString(R.string.titleUploading), Toast.LENGTH_SHORT).show();
        } else {
            GroupInputModel groupInputModel = new GroupInputModel();
            // Leading and trailing whitespace is dropped, so a notice made only of spaces is sent
            // as an empty string.
            groupInputModel.notice = fragment.noticeEditText.getText().toString().trim();
            groupEditor.edit(group.id, groupInputModel, new GroupApiListener() {
                @Override
                public void onSuccess(int statusCode, GroupResult groupResult) {
                    GroupNoticePostActivity.this.uploading = false;
                    // The keyboard is hidden before finish so it does not stay over the previous
                    // screen.
                    FendevoFragmentActivity.hideSoftKeyboard(GroupNoticePostActivity.this.fragment.noticeEditText);
                    Intent intent = new Intent();
                    intent.putExtra("group", groupResult);
                    // The updated group goes back under the "group" extra.
                    GroupNoticePostActivity.this.setResult(Activity.RESULT_OK, intent);
                    GroupNoticePostActivity.this.finish();
                }

                @Override
                public void onLoading() {
                    GroupNoticePostActivity.this.uploading = true;
                }

                @Override
                public void onFailure(int httpStatusCode, String message) {
                    // Failure only clears the flag, which lets the user press Done again.
                    GroupNoticePostActivity.this.uploading = false;
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        // Returns the launching Intent unchanged as the result, unlike the edit path, which
        // returns the server's group.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onFailure(int httpStatusCode) {
        // 403 and 401 each get their own message; every other code, including 0 or a server error,
        // falls back to the connection error text.
        if (httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            Toast.makeText(this, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
        } else if (httpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Toast.makeText(this, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
        }
    }

}
