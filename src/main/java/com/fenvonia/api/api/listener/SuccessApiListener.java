/*
 * Same shape as ReportApiListener and GroupInviteApiListener: success carries only the status
 * code.
 */
package com.fenvonia.api.api.listener;

/**
 * Callback for a request whose answer carries nothing but success: the status code.
 */
public interface SuccessApiListener extends ApiListener {

    void onSuccess(int statusCode);
}
