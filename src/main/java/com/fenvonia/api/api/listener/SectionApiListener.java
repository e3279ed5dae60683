/*
 * Does not extend ApiListener, so it has no onLoading. Failure passes the raw answer as an Object,
 * and onFinish gives one place to clean up after either outcome.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeSectionResult;

import java.util.ArrayList;

/**
 * Callback for the section list update: the sections on success, the status code and the answer on failure, and
 * onFinish after either.
 */
public interface SectionApiListener {

    void onSuccess(int statusCode, ArrayList<CubeSectionResult> results);

    void onFailure(int statusCode, Object errorResponse);

    void onFinish();
}
