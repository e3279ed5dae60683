/*
 * Callback for search results: success gets the parsed result list, failure no data, error an
 * integer code.
 */
package com.fendevo.autoanswer.listener;

import com.fendevo.autoanswer.model.FendevoSearchListResult;

/**
 * 유사한 문제 검색 결과에 대한 listener
 */
public interface OnAutoAnswerResultListener
{
    void onAutoAnswerSuccess(FendevoSearchListResult fendevoSearchListResult);
    void onAutoAnswerFailure();
    void onAutoAnswerError(int errorCode);
}
