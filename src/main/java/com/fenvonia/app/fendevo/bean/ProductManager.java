/*
 * Supplies the most recent product record and prefers a copy cached in shared preferences.
 * getRecent answers from the cache when it is non-empty and was stored less than a day ago.
 * Otherwise it requests the product for the store named in a string resource, and on a parsable
 * response saves the raw JSON and the current time to preferences before notifying the listener.
 * getRecentFromCache reads the same cache with no age check and no request.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.ProductApiListener;
import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import java.util.Date;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ProductManager {

    @App
    DefaultApplication application;

    @RootContext
    Context context;

    @Pref
    DefaultPrefs_ prefs;

    /**
     * Falls back to an empty CubeProduct when nothing is cached or the stored JSON fails to parse,
     * so a parse error does not reach the caller.
     */
    public CubeProduct getRecentFromCache(){
        if(Text.isNotEmpty(prefs.Product().get())) {
            try {
                return CubeProduct.FromJson(new JSONObject(prefs.Product().get()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new CubeProduct();
    }

    public void getRecent(final ProductApiListener listener) {

        final Date lastProductUpdate = new Date(prefs.App_LastProductUpdate().get());
        // The cache is skipped when listener is null, so a call without a listener always
        // refreshes the stored product from the network.
        if (Text.isNotEmpty(prefs.Product().get()) && listener != null) {
            // 24*60*60*1000 = 86,400,000 ms, one day, which fits in an int. Example: a product
            // saved 10 hours ago is after prevDay and comes from the cache; one saved 30 hours ago
            // falls through to the network.
            Date prevDay = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            // Serve the cached product if it was updated within the last day
            if (lastProductUpdate.after(prevDay)) {
                try {
                    listener.onSuccess(200, CubeProduct.FromJson(new JSONObject(prefs.Product().get())));
                    return;
                } catch (JSONException e) {
                    // A corrupt cache falls through to the request below, which overwrites it on
                    // success.
                    e.printStackTrace();
                }
            }
        }

        FendevoCubeApi2.getInstance().GetRecentProduct(context, application.getString(R.string.app_product_store),
            new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    CubeProduct result = null;
                    try {
                        result = CubeProduct.FromJson(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        // The timestamp and the JSON are written together, so the one-day check in
                        // getRecent measures the age of this response.
                        prefs.App_LastProductUpdate().put(new Date().getTime());
                        prefs.Product().put(response.toString());
                        if (listener != null) listener.onSuccess(statusCode, result);
                    } else {
                        // An unparsable body is reported with an empty message, and the cache is
                        // left unchanged.
                        if (listener != null) listener.onFailure(statusCode, "");
                    }

                }

                @Override
                public void onFailure(int statusCode, Headers headers, String response) {
                    super.onFailure(statusCode, headers, response);
                    if (listener != null) listener.onFailure(statusCode, response);
                }
            });
    }
}
