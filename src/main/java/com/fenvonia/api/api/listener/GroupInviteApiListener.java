/*
 * Success carries only the status code, with no parsed model.
 */
package com.fenvonia.api.api.listener;

/**
 * Callback for a group invitation or membership request: the status code.
 */
public interface GroupInviteApiListener extends ApiListener {

    void onSuccess(int statusCode);
}
