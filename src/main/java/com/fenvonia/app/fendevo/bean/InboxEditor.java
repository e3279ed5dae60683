/*
 * Requests the inbox and reports only its unread count to an UnreadCountApiListener. resetCount
 * reports zero locally and sends no request.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.UnreadCountApiListener;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class InboxEditor {

    @App
    DefaultApplication application;

    @RootContext
    Context context;

    public void getCount(final UnreadCountApiListener unreadApiListener) {
        // Calls the same GetInboxList that InboxList.refresh uses, but with false and no verb;
        // only the unread count is taken from the reply.
        FendevoCubeApi2.getInstance().GetInboxList(context, false, null,
              new JsonHttpResponseHandler() {
                  @Override
                  public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                      super.onSuccess(statusCode, headers, response);

                      // A missing or non-numeric UnreadCount gives 0, not an error.
                      int count = response.optInt("UnreadCount", 0);

                      if (unreadApiListener != null) {
                          unreadApiListener.onSuccess(statusCode, count);
                      }
                  }

                  @Override
                  public void onFailure(int statusCode, Headers headers, String responseString) {
                      super.onFailure(statusCode, headers, responseString);

                      if (unreadApiListener != null) {
                          unreadApiListener.onFailure(statusCode, responseString);
                      }
                  }
              });
    }

    /**
     * 카운트를 0으로 리셋한다고 리스너를 호출한다. 서버 요청은 하지 않음.
     */
    public void resetCount(UnreadCountApiListener unreadCountListener){
        // Always reports status 200 and count 0; the listener is called without a null check.
        unreadCountListener.onSuccess(200, 0);
    }
}
