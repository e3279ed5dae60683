/*
 * Runs one auto-answer round. start stores the setting and listener, then sends a search request
 * built from the setting's user ID, count, grade, category and source. If that search fails with
 * HTTP 404 the first time, it falls back to requesting a command ID for the setting's answer type,
 * with source, target and original image URL. Any other status, or a later 404, ends in
 * onAutoAnswerFailure.
 */
package com.fendevo.autoanswer.processor2;

import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoSearchInput;
import com.fendevo.autoanswer.model.CommandInput;
import com.fendevo.autoanswer.processor.Processor;
import com.fendevo.autoanswer.util.StatusCode;

public class Processor2 extends Processor {

    /**
     * Never reset, not even by start, so only the first 404 an instance sees takes the command-ID
     * fallback.
     */
    private boolean isFirstAttempt = true;

    @Override
    public void start(AutoAnswerSetting mAutoAnswerSetting, OnAutoAnswerResultListener mListener) {
        this.mAutoAnswerSetting = mAutoAnswerSetting;
        this.mListener = mListener;
        mPresenter.requestAutoAnswerFendevoSearch(new FendevoSearchInput(
                mAutoAnswerSetting.getUserId(),
                mAutoAnswerSetting.getCount(),
                mAutoAnswerSetting.getGrade(),
                mAutoAnswerSetting.getCategory(),
                mAutoAnswerSetting.getSource()));
    }

    @Override
    public void onErrorAutoAnswerFendevoSearch(Throwable t) {
        int statusCode = StatusCode.getStatusCode(t);
        if (statusCode == 404) {
            if (isFirstAttempt) {
                isFirstAttempt = false;
                mPresenter.requestCommandID(mAutoAnswerSetting.getAutoAnswerType(),
                        new CommandInput(
                                mAutoAnswerSetting.getSource(),
                                mAutoAnswerSetting.getTarget(),
                                mAutoAnswerSetting.getOriginalImageUrl()));
            } else {
                onAutoAnswerFailure();
            }
        } else {
            onAutoAnswerFailure();
        }
    }

}
