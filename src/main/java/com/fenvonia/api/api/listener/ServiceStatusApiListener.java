/*
 * Success hands over the parsed service status; the inherited callbacks cover loading and failure.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.ServiceStatus;

/**
 * Callback for a request that yields one ServiceStatus: the status code and the parsed model.
 */
public interface ServiceStatusApiListener extends ApiListener {

    void onSuccess(int statusCode, ServiceStatus data);
}
