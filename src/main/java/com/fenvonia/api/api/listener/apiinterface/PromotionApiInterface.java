/*
 * Declares one call that posts a CubePromoJoinInput and reports only through an
 * AsyncHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.fenvonia.api.api.model.promotion.CubePromoJoinInput;

public interface PromotionApiInterface {

    void PostPromotionCode(Context context, CubePromoJoinInput data, final AsyncHttpResponseHandler responseHandler);
}
