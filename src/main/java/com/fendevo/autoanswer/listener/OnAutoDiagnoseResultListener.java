/*
 * Callback for diagnosis outcomes: success gets the parsed list result, failure a message string,
 * error an integer code.
 */
package com.fendevo.autoanswer.listener;

import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;

/**
 * 진단 결과에 대한 listener
 */
public interface OnAutoDiagnoseResultListener
{
    void onAutoDiagnoseSuccess(FendevoDiagnoseListResult fendevoDiagnoseListResult);
    void onAutoDiagnoseFailure(final String message);
    void onAutoDiagnoseError(int errorCode);
}
