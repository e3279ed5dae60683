/*
 * Adds onSuccess with the parsed study group to the loading and failure callbacks of ApiListener.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.StudyGroupResult;

/**
 * Callback for a request that yields one StudyGroupResult: the status code and the parsed model.
 */
public interface StudyGroupApiListener extends ApiListener {

    void onSuccess(int statusCode, StudyGroupResult data);
}
