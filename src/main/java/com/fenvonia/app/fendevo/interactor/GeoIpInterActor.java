/*
 * Asks FendevoCubeApi2 for the caller's IP-based country and converts it into one of five
 * FendevoLocale values for a listener. Apart from an HTTP failure, the only outcome that reaches
 * onLocaleFailure is a response without a readable country_code.
 */
package com.fenvonia.app.fendevo.interactor;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoIpInterActor {


    public interface OnFinishedListener {

        void onLocaleSuccess(CubeEnums.FendevoLocale locale);
        void onLocaleFailure(int statusCode);

    }

    private Logger geoIpLogger;

    public GeoIpInterActor(){
        geoIpLogger = Logger.getInstance();
    }

    /**
     * Unlike the folder and friend calls, this needs no Context; the request and the listener are
     * its only inputs.
     */
    public void getGeoLocale(final OnFinishedListener listener){
        FendevoCubeApi2.getInstance().GetGeoIp(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);

                geoIpLogger.d("IP 기반 국가 가져오기 성공!");
                try {
                    // A missing country_code key throws JSONException, which is reported as
                    // onLocaleFailure with the response status.
                    String countryCode = cubeResult.getString("country_code");

                    // Codes compare case-insensitively, so "kr" and "KR" both give koKR. Any code
                    // other than KR, JP, CN or TW, an empty one included, falls back to enUS and
                    // still counts as success, so "US" and "DE" both yield enUS.
                    if (countryCode.equalsIgnoreCase("KR")) {
                        if(listener != null){
                            listener.onLocaleSuccess(CubeEnums.FendevoLocale.koKR);
                        }
                    } else if (countryCode.equalsIgnoreCase("JP")) {
                        if(listener != null){
                            listener.onLocaleSuccess(CubeEnums.FendevoLocale.jaJP);
                        }
                    } else if (countryCode.equalsIgnoreCase("CN")) {
                        if(listener != null){
                            listener.onLocaleSuccess(CubeEnums.FendevoLocale.zhCN);
                        }
                    } else if (countryCode.equalsIgnoreCase("TW")) {
                        if(listener != null){
                            listener.onLocaleSuccess(CubeEnums.FendevoLocale.zhTW);
                        }
                    } else {
                        if(listener != null){
                            listener.onLocaleSuccess(CubeEnums.FendevoLocale.enUS);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onLocaleFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                geoIpLogger.e("IP 기반 국가 가져오기 실패! " + statusCode);
                if(listener != null){
                    listener.onLocaleFailure(statusCode);
                }
            }
        });
    }

}
