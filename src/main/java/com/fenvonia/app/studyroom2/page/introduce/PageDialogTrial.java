/*
 * Shows a confirm-only popup whose texts depend on the TrialType passed to Build. Build puts the
 * type's ordinal into the argument bundle, initSRPageInject turns it back into the enum, and
 * initSRPageView uses the enum to fill the title, message and button texts.
 */
package com.fenvonia.app.studyroom2.page.introduce;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;

/**
 * 팝업 :
 * 1. 무료 체험 종료
 */
public class PageDialogTrial extends SRPageDialog {
    private static final String TRIAL_TYPE = "trialType";

    public enum TrialType {
        TrialExpired
        ;
    }

    private TextView mTextViewTitle;
    private TextView mTextViewMessage;
    private TextView mTextViewYes;
    private TextView mTextViewNo;

    private TrialType mTrialType;

    public static PageDialogTrial Build(TrialType trialType) {
        PageDialogTrial trial = new PageDialogTrial();
        Bundle bundle = new Bundle();
        // The bundle carries only the ordinal, so the meaning of a stored value depends on the
        // order of the TrialType constants.
        bundle.putInt(TRIAL_TYPE, trialType.ordinal());
        trial.setArguments(bundle);
        return trial;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dialog_trial;
    }

    @Override
    protected void initSRPageInject() {
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(TRIAL_TYPE)) {
            // Without the key, mTrialType stays null and initSRPageView leaves all texts as the
            // layout defines them.
            mTrialType = TrialType.values()[bundle.getInt(TRIAL_TYPE)];
        }
    }

    @Override
    protected void initSRPageView() {
        super.initSRPageView();
        mTextViewTitle = (TextView) findViewById(R.id.textViewTitle);
        mTextViewMessage = (TextView) findViewById(R.id.textViewMessage);
        mTextViewYes = (TextView) findViewById(R.id.textViewYes);
        mTextViewNo = (TextView) findViewById(R.id.textViewNo);

        Resources res = mSRActivity.getResources();

        if(mTrialType == TrialType.TrialExpired) {
             mTextViewTitle.setText(res.getString(R.string.page_dialog_trial_trialExpired_title));
             mTextViewMessage.setText(res.getString(R.string.page_dialog_trial_trialExpired_message));

            mTextViewYes.setText(res.getString(R.string.label_confirm));
            // TrialExpired offers only one answer, so the second button is removed from the layout
            // rather than relabelled.
            mTextViewNo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClicks() {
        // The listener is attached only when initSRPageView found the view in the layout.
        if(mTextViewYes != null) {
            mTextViewYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     textViewYes();
                }
            });
        }
    }

    private void textViewYes() {
        // Confirming just closes the dialog; no result is handed back.
        finish();
    }
}
