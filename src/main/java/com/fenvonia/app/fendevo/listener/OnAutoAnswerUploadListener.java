/*
 * Outcome callbacks for an auto-answer upload; each carries totalSize, and success adds the search
 * result and its setting.
 */
package com.fenvonia.app.fendevo.listener;

import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.model.FendevoSearchListResult;

public interface OnAutoAnswerUploadListener {
    void onAutoAnswerError(int totalSize);
    void onAutoAnswerFailure(String questionText, int totalSize);
    void onAutoAnswerSuccess(FendevoSearchListResult result, AutoAnswerSetting setting, int totalSize);
}
