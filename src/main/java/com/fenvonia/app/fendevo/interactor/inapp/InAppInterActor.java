/*
 * Requests a developer payload and submits a purchase for a server-side check, turning each HTTP
 * outcome into a call on OnFinishedListener. Both methods share one pattern. A null Context ends
 * the call at once with a failure code of 0 and sends nothing. Otherwise a FendevoCubeApi2 request
 * is sent, and its handler picks the listener callback from the status code and the parsed body. A
 * null listener is allowed because every callback is guarded; the request still runs and its
 * result is dropped.
 */
package com.fenvonia.app.fendevo.interactor.inapp;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.inapp.DeveloperPayloadResult;
import com.fenvonia.api.api.model.v2.inapp.GooglePurchaseDataInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.billing.Purchase;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 인앱 요청 액션을 위한 InterActor
 */

public class InAppInterActor {

    private Logger logger = Logger.getInstance();
    /**
     * Callbacks come in pairs per request. A status code of 0 means no request was sent because
     * the Context was null. The Purchase overload of onProductFailure is used only for a 409
     * response from postPurchaseProduct.
     */
    public interface OnFinishedListener{

        void onDeveloperPayloadSuccess(String productId, DeveloperPayloadResult result);
        void onDeveloperPayloadFailure(int statusCode);
        void onProductSuccess(Purchase item);
        void onProductFailure(int statusCode);
        void onProductFailure(Purchase purchase);//409 응답용
    }


    public void postDeveloperPayload(Context context, String productId, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onDeveloperPayloadFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        // productId is not passed to PostDeveloperPayload. It is held in the closure and handed
        // back in onDeveloperPayloadSuccess, so the caller learns which product the payload
        // belongs to.
        FendevoCubeApi2.getInstance().PostDeveloperPayload(context, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("payload 가져오기 성공");
                DeveloperPayloadResult result = DeveloperPayloadResult.FromJson(response);

                // A reply counts only if it parses to a non-null result with a non-empty payload.
                // For example, a 200 whose payload is empty reaches
                // onDeveloperPayloadFailure(200), so failure codes here can be success codes.
                if(result != null && !StringUtil.isNullorEmpty(result.getDeveloperPayload())){
                    if(listener != null){
                        listener.onDeveloperPayloadSuccess(productId, result);
                    }
                }
                else{
                    if(listener != null){
                        listener.onDeveloperPayloadFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("payload 가져오기 실패 : " + statusCode);
                if(listener != null){
                    listener.onDeveloperPayloadFailure(statusCode);
                }
            }
        });

    }


    /**
     * 인앱 상품을 구입처리 하기 위한 Interactions
     */
    public void postPurchaseProduct(Context context, GooglePurchaseDataInput googleProductInput, final Purchase originalProduct, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onDeveloperPayloadFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        FendevoCubeApi2.getInstance().PostPurchaseGoogleProduct(context, googleProductInput, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                // Only exactly 200 counts as passed. Another success code, such as 201 or 204,
                // goes to onProductFailure(int) with that code, and the purchase object is not
                // handed back.
                if(statusCode == 200){
                    logger.d("상품 검증성 통과");
                    if(listener != null){
                        listener.onProductSuccess(originalProduct);
                    }
                }
                else{
                    logger.d("상품 검증성 통과, 그러나 statusCode 가 다른값 : "+statusCode);
                    if(listener != null){
                        listener.onProductFailure(statusCode);//정상 응답이지만 statusCode가 이상할경우(예상치 못한 경우)
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("상품 검증성 오류 발생 : " + statusCode);
                // A 409 takes the Purchase overload, so the caller gets back the same purchase it
                // submitted. Every other failing code goes to the int overload with that code.
                if(statusCode == 409){
                    if(listener != null){
                        listener.onProductFailure(originalProduct);
                    }
                }
                else{
                    if(listener != null){
                        listener.onProductFailure(statusCode);//409 이외의 실패는 여기서 처리
                    }
                }

            }
        });


    }




}
