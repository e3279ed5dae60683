/*
 * Success passes only the status code, with no model.
 */
package com.fenvonia.api.api.listener;

/**
 * Callback for a report request: the status code.
 */
public interface ReportApiListener extends ApiListener {

    void onSuccess(int statusCode);
}
