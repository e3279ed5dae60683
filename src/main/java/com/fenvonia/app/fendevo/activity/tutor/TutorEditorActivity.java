/*
 * A failed page check throws, and nextBtn shows its message as a toast. Each onUpdateData overload
 * disables nextBtn and hands the data to the interactor's matching Put call with tutorId, passing
 * this activity as both context and listener. The edit callbacks lead into onSaved or
 * onSaveFailed, and both re-enable the button.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlanResult;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformationResult;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.tutor.edit.MainTutorEditorFragment;
import com.fenvonia.app.fendevo.interactor.tutor.TutorEditInterActor;
import com.fenvonia.app.fendevo.listener.OnTutorRegisterCallback;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;

/**
 * Edits a registered tutor's three parts (personal information, lesson plan, survey). The editor
 * pages validate the page shown and hand its data to this host, which saves that part at once.
 * Started by TutorProfileSettingActivity with "tutor_id" for result 1033; RESULT_OK after any save.
 */
@EActivity(R.layout.activity_tutor_editor)
public class TutorEditorActivity extends FendevoFragmentActivity implements OnTutorRegisterCallback, TutorEditInterActor.OnFinishedListener {

    @Extra("tutor_id")
    String tutorId;

    @ViewById
    TextView nextBtn;
    @FragmentById(R.id.container)
    MainTutorEditorFragment pageFragment;

    private TutorEditInterActor editInterActor;

    @AfterViews
    void init() {
        // Built after the views are bound; onUpdateData needs it to be non-null before it can hand
        // data on.
        editInterActor = new TutorEditInterActor();
    }

    @Click
    void nextBtn() {
        // With no page fragment found in the layout, a tap does nothing.
        if (pageFragment != null) {
            try {
                pageFragment.checkDataValid();
            } catch (Exception e) {
                showToast(e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the editor pages; only from the home page does it leave the
        // activity.
        if (pageFragment != null && !pageFragment.isHome()) {
            pageFragment.backToPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onUpdateData(TutorPersonalInformation data, int column) {
        // The button stays disabled until the edit callback answers, which keeps a second tap from
        // starting another save in the meantime.
        nextBtn.setEnabled(false);
        editInterActor.PutTutorPersonalInfo(this, tutorId, data, this);
    }

    @Override
    public void onUpdateData(TutorLessonPlan data, int column) {
        nextBtn.setEnabled(false);
        editInterActor.PutTutorLessonPlans(this, tutorId, data, this);
    }

    @Override
    public void onUpdateData(TutorSurvey data, int column) {
        nextBtn.setEnabled(false);
        editInterActor.PutTutorSurvey(this, tutorId, data, this);
    }

    /** A saved page moves on to the next one; the last one closes the editor. */
    private void onSaved() {
        // RESULT_OK is set on every successful save, so the caller hears of a change even if the
        // user backs out before the last page.
        setResult(RESULT_OK);
        nextBtn.setEnabled(true);
        showToast(getString(R.string.tutorEditSaved));

        // Pages run from 0 to 2. Saving page 0 moves to page 1, and saving page 1 moves to page 2.
        // Saving page 2, or having -1 because no fragment is attached, finishes the activity.
        int page = pageFragment != null ? pageFragment.getCurrentPage() : -1;
        if (page >= 0 && page < 2) {
            pageFragment.moveToPage(page + 1);
        } else {
            finish();
        }
    }

    private void onSaveFailed(int statusCode) {
        // The button is re-enabled so the user can try the same page again; the page does not
        // change.
        nextBtn.setEnabled(true);
        ToastUtil.show(this, statusCode);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTutorPersonalInfoEditSuccess() {
        // All three edit-success callbacks share onSaved, so the page advance does not depend on
        // which part was saved.
        onSaved();
    }

    @Override
    public void onTutorPersonalInfoEditFailure(int statuscode) {
        onSaveFailed(statuscode);
    }

    @Override
    public void onTutorPersonalInfoGetSuccess(TutorPersonalInformationResult result) {
    }

    @Override
    public void onTutorPersonalInfoGetFailure(int statuscode) {
    }

    @Override
    public void onTutorLessonPlanEditSuccess() {
        onSaved();
    }

    @Override
    public void onTutorLessonPlanEditFailure(int statuscode) {
        onSaveFailed(statuscode);
    }

    @Override
    public void onTutorLessonPlanGetSuccess(TutorLessonPlanResult result) {
    }

    @Override
    public void onTutorLessonPlanGetFailure(int statuscode) {
    }

    @Override
    public void onTutorSurveyEditSuccess() {
        onSaved();
    }

    @Override
    public void onTutorSurveyEditFailure(int statuscode) {
        onSaveFailed(statuscode);
    }

    @Override
    public void onTutorSurveyGetSuccess(TutorSurveyResult result) {
    }

    @Override
    public void onTutorSurveyGetFailure(int statuscode) {
    }
}
