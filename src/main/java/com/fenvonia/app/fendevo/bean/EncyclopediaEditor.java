/*
 * Fetches encyclopedia entries for a topic and reduces the JSON array response to its first
 * element, parsed into a NaverEncyclopediaItemResult. The handler receives a non-null object
 * whenever the request succeeds and null when it fails, so callers can tell failure from a missing
 * entry by null.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.handler.GetEncyclopediaResponseHandler;
import com.fenvonia.api.api.model.NaverEncyclopediaItemResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONArray;
import org.json.JSONException;

@EBean
public class EncyclopediaEditor {
    @RootContext
    Context context;

    public EncyclopediaEditor() {
    }

    public void get(int topicId, final GetEncyclopediaResponseHandler responseHandler) {
          FendevoCubeApi2.getInstance().GetEncyclopediaItems(context, topicId, new JsonHttpResponseHandler() {
              @Override
              public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                  super.onSuccess(statusCode, headers, response);
                  // An empty array delivers an empty, unfilled result.
                  if(response.length() > 0) {
                      // Preset to an empty result, so if getJSONObject(0) or FromJson throws a
                      // JSONException, the handler still gets a non-null, unfilled object.
                      NaverEncyclopediaItemResult result = new NaverEncyclopediaItemResult();
                      try {
                          result = NaverEncyclopediaItemResult.FromJson(response.getJSONObject(0));
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                      // The handler is optional; a null handler means the parsed result is
                      // dropped.
                      if(responseHandler != null) {
                          responseHandler.onResult(result);
                      }
                  } else if(responseHandler != null) {
                      responseHandler.onResult(new NaverEncyclopediaItemResult());
                  }
              }

              @Override
              public void onFailure(int statusCode, Headers headers, String throwable) {
                  super.onFailure(statusCode, headers, throwable);
                  if(responseHandler != null) {
                      // Null here marks a request failure, as opposed to the empty object used for
                      // an empty array.
                      responseHandler.onResult(null);
                  }
              }
          });
    }
}
