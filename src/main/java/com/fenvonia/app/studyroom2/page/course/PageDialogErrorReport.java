/*
 * A dialog for reporting an error in a problem, identified by the problem id passed through the
 * arguments. If that id is missing or null, the dialog finishes. Three radio buttons act as a
 * single choice because every click unchecks all of them and rechecks the clicked one. Pressing
 * report joins the chosen label and the typed comment into one string. It sends that string with
 * the problem id through LearnTracking, shows a confirmation toast and closes.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PageDialogErrorReport extends SRPageDialog {
    public static final String PROBLEM_ID = "problemId";
    private String mProblemId = null;
    private RadioButton[] mRadios;
    private EditText mEditText;
    private LinearLayout mReportButton;

    public static PageDialogErrorReport Build(String problemId) {
        PageDialogErrorReport mInstance = new PageDialogErrorReport();
        Bundle args = new Bundle();
        args.putString(PROBLEM_ID, problemId);
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dialog_error_report;
    }

    @Override
    protected void initSRPageInject() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            if (arguments.containsKey(PROBLEM_ID)) {
                String problemId = arguments.getString(PROBLEM_ID);
                if (problemId != null) {
                    mProblemId = problemId;
                } else {
                    finish();
                }
            } else {
                finish();
            }        }
    }

    @Override
    protected void initSRPageView() {
        super.initSRPageView();
        // Fixed set of three buttons; initClicks and report iterate this array, so it must be
        // filled here before clicks are wired.
        mRadios = new RadioButton[3];
        mRadios[0] = (RadioButton) findViewById(R.id.radioButton0);
        mRadios[1] = (RadioButton) findViewById(R.id.radioButton1);
        mRadios[2] = (RadioButton) findViewById(R.id.radioButton2);
        mEditText = (EditText) findViewById(R.id.errorComment);
        mReportButton = (LinearLayout)findViewById(R.id.reportButton);
        // Passing null unchecks all three, so the dialog opens with no choice selected.
        radioButtonClick(null);
    }

    @Override
    protected void initClicks() {
        for (RadioButton rb : mRadios) {
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioButtonClick((RadioButton)v);
                }
            });
        }
        mReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
    }

    /**
     * Does the mutual exclusion by hand: clicking radioButton1 first unchecks 0, 1 and 2, then
     * checks 1 again.
     */
    private void radioButtonClick(RadioButton checked) {
        for (RadioButton rb : mRadios) {
            rb.setChecked(false);
        }
        if (null != checked) {
            checked.setChecked(true);
        }
    }

    private void report() {
        // Takes the label of the first checked button; stays null when none is checked.
        String _radioStr = null;
        for (RadioButton rb : mRadios) {
            if (rb.isChecked()) {
                _radioStr = rb.getText().toString();
                break;
            }
        }
        String _reportStr = mEditText.getText().toString();
        // For example, a checked label "Typo" with comment "x" gives "Typo : x"; with no choice
        // only the comment is sent, and it may be empty.
        if (null!=_radioStr) {
            _reportStr = _radioStr + " : " + _reportStr;
        }
        LearnTracking.ProblemSolveErrorReport(mContext, _reportStr, mProblemId);
        StudyRoomFunc.ShowMessage(mContext,mContext.getResources().getString(R.string.toast_problem_explain_text_report_confirm));
        finish();
    }
}
