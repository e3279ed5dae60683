/*
 * QuestionResult comes from the v2 question model package, unlike the models of the other
 * listeners here.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.v2.question.QuestionResult;

/**
 * Callback for a request that yields one QuestionResult: the status code and the parsed model.
 */
public interface QuestionApiListener extends ApiListener {

    void onSuccess(int statusCode, QuestionResult data);
}
