/*
 * Each subtype adds an onSuccess that carries the result of its own request.
 */
package com.fenvonia.api.api.listener;

/**
 * Base of the request callbacks: the request started, or it failed with a status code and the server's message.
 */
public interface ApiListener {

    void onLoading();

    void onFailure(int statusCode, String message);
}
