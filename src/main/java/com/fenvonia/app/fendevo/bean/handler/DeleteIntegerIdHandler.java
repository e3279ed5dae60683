/*
 * Works the same way as DeleteHandler but for int ids: success hands the listener the id given at
 * construction, so one instance serves one request.
 */
package com.fenvonia.app.fendevo.bean.handler;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.fenvonia.api.api.listener.DeleteApiListener;

import okhttp3.Headers;

/**
 * Reports a delete by the int id of the deleted item: the listener hears which item went, since
 * the answer itself has no body worth reading.
 */
public class DeleteIntegerIdHandler extends AsyncHttpResponseHandler {
    private final int id;
    private final DeleteApiListener listener;

    public DeleteIntegerIdHandler(int id, DeleteApiListener listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        // The response text is not read; the listener learns only the id.
        super.onSuccess(statusCode, headers, response);

        if (listener != null) {
            listener.onSuccess(id);
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, String message) {
        super.onFailure(statusCode, headers, message);

        if (listener != null) {
            // Failure forwards the status code and message without the id, so a listener serving
            // several deletes cannot tell them apart from this call.
            listener.onFailure(statusCode, message);
        }
    }
}
