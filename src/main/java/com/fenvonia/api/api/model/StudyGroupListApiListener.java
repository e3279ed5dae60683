/*
 * Callback for study group list requests that adds an onSuccess receiving the parsed
 * StudyGroupListOutput.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.listener.ApiListener;

public abstract class StudyGroupListApiListener implements ApiListener {

    public abstract void onSuccess(final int responseCode, final StudyGroupListOutput responseObject);
}
