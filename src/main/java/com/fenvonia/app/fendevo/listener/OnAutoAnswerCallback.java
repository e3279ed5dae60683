/*
 * Callbacks for an auto-answer flow: requests to retake a photo, crop an image or post a question,
 * and success or failure reports carrying url, image file and grade.
 */
package com.fenvonia.app.fendevo.listener;

import com.fendevo.autoanswer.model.FendevoSearchListResult;

import java.io.File;

/**
 * auto answer 화면 인터페이스
 */

public interface OnAutoAnswerCallback {

    void onRetakeCamera(boolean isShow);
    void onAutoAnswerSuccess(String url, File imagePath, int grade, String question, FendevoSearchListResult result);
    void onAutoAnswerFailure(String url, File imagePath, int grade);

    void requestQuestionImagePost(File file, int width, String question);
    void requestQuestionTextPost();
    void requestCropImage(String filePath);
}
