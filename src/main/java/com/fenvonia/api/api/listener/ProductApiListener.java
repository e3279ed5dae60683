/*
 * An implementer gets the parsed product on success, alongside the loading and failure callbacks.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeProduct;

/**
 * Callback for a request that yields one CubeProduct: the status code and the parsed model.
 */
public interface ProductApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeProduct data);
}
