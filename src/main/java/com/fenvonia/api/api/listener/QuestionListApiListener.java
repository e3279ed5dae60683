/*
 * A subclass receives a page of questions and must also implement onLoading and onFailure, which
 * have no bodies.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeQuestionListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class QuestionListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, CubeQuestionListOutput object);
}
