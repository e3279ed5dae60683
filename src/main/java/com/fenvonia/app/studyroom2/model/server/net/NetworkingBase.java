/*
 * Queues NetShell requests and sends them one at a time through the shared AsyncHttpConnection,
 * with this object as the response handler. work appends a shell to mNetShells and calls proc,
 * which starts the head of the queue only while mCurrentNetworkingNetShell is null. Each success
 * or failure callback reports to that shell, clears the field and calls proc again, so the queue
 * drains in order. Array and text responses are wrapped in a JSONObject before they reach the
 * shell, and an X-Server-Time header is passed on to SyncTime.
 */
package com.fenvonia.app.studyroom2.model.server.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.danielpark.httpconnection.AsyncHttpConnection;
import com.danielpark.httpconnection.handler.PureJsonHttpResponseHandler;
import com.danielpark.httpconnection.request.HttpRequest;
import com.danielpark.httpconnection.type.ContentType;
import com.danielpark.httpconnection.type.RequestType;
import com.fenvonia.app.studyroom2.framework.SilentLog;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.net.MalformedURLException;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkingBase extends PureJsonHttpResponseHandler {
    protected Context mContext;
    /**
     * Built with this object; it supplies the bearer token for default requests and handles
     * subscription refresh.
     */
    protected LearnSession mLearnSession;

    public static final String DEFAULT_JSONARRAY_KEY = "items";

    public static final String UserAgentHeader = "User-Agent";
    public static final String AuthHeader = "Authorization";

    /**
     * Pending shells in first-in, first-out order, since proc takes index 0.
     */
    private CopyOnWriteArrayList<NetShell> mNetShells;
    /**
     * The shell whose request is in progress; null means idle, the only state in which proc starts
     * another request.
     */
    private NetShell mCurrentNetworkingNetShell = null;

    public final String UrlLearnStorageApi;
    public final String UrlLearningApi;
    /**
     * Built on each call from UrlLearningApi, so it follows the release or test choice made in the
     * constructor.
     */
    public final String UrlLearnRefreshTokenApi() {
        return UrlLearningApi + "/token";
    }
    public final String UrlLearnSubscriptionsApi() {
        return UrlLearningApi + "/subscriptions/current";
    }
    /**
     * The order id becomes a path segment, e.g. "A1" gives UrlLearningApi + "/orders/A1".
     */
    public final String UrlLearnSubscriptionsOrderApi(String order) {return UrlLearningApi + "/orders/" + order;}

    public final String UrlLearnFAQApi;
    public final String UrlLearnReviewGetApi;
    public final String UrlLearnReviewPostApi;

    public NetworkingBase(Context context, boolean isReleaseModel) {
        this.mContext = context;
        this.mLearnSession = new LearnSession(this);
        mNetShells = new CopyOnWriteArrayList<NetShell>();

        // The fields are final, so this choice of endpoint set is fixed for the object's life.
        if (isReleaseModel) {
            this.UrlLearnStorageApi = "https://storage-api.studyapp.example";
            this.UrlLearningApi = "https://learning-api.studyapp.example";

            this.UrlLearnFAQApi = "https://learning.studyapp.example/faq";
            this.UrlLearnReviewGetApi = "https://learning.studyapp.example/review-list";
            this.UrlLearnReviewPostApi = "https://reviews.studyapp.example:443/reviews?st=2017-04-03T02%3A57%3A00Z&se=2019-04-04T02%3A57%3A00Z&sp=a&spk=post&epk=post&sv=2015-12-11&tn=reviews&sig=REVIEW_SAS_SIGNATURE_PLACEHOLDER";
        } else {
            this.UrlLearnStorageApi = "https://storage-api-test.studyapp.example";
            this.UrlLearningApi = "https://learning-api-test.studyapp.example";

            this.UrlLearnFAQApi = "https://learning-test.studyapp.example/faq";
            this.UrlLearnReviewGetApi = "https://learning-test.studyapp.example/review-list";
            this.UrlLearnReviewPostApi = "https://reviews-test.studyapp.example:443/reviews?st=2017-03-15T05%3A24%3A00Z&se=2027-03-16T05%3A24%3A00Z&sp=a&spk=post&epk=post&sv=2015-12-11&tn=reviews&sig=REVIEW_TEST_SAS_SIGNATURE_PLACEHOLDER";
        }
    }

    public void work(NetShell netShell) {
        mNetShells.add(netShell);
        // If a request is already running, proc does nothing and this shell waits until that
        // request's callback calls proc.
        proc();
    }

    private void proc() {
        if (mCurrentNetworkingNetShell==null
                && mNetShells.size()>0) {

            // Taking the shell off the queue and marking it current together is what keeps a
            // second request from starting until a callback clears the field.
            mCurrentNetworkingNetShell = mNetShells.remove(0);

            HttpRequest httpRequest = null;
            // Default shells get the Authorization bearer header from GetDefaultHttpRequest; other
            // shells get only User-Agent plus an Accept of JSON with odata=nometadata.
            if (mCurrentNetworkingNetShell.mIsDefaultRequest)
                httpRequest = GetDefaultHttpRequest();
            else {
                httpRequest = new HttpRequest();
                httpRequest.addHeader(UserAgentHeader, "StudyApp/1.0 (Android " + Build.VERSION.SDK_INT + ", {" + Build.DEVICE + ", " + Build.MODEL + "})");
                httpRequest.addHeader("Accept", ContentType.getApplicationJson() + ";odata=nometadata;");
            }

            try {
                SilentLog.i(mCurrentNetworkingNetShell.mServerUrl);
                // If setURL throws MalformedURLException, method, body and content type are left
                // unset and the exception is only printed.
                httpRequest.setURL(mCurrentNetworkingNetShell.mServerUrl);
                httpRequest.setRequestType(RequestType.Type.STRING);

                if (mCurrentNetworkingNetShell.mJSONBody!=null)
                    httpRequest.addBody(mCurrentNetworkingNetShell.mJSONBody);

                // HTTP Method Enum Type
                switch (mCurrentNetworkingNetShell.mMethod) {
                    // Maps NetShell's method onto HttpRequest.Method.
                    case GET:
                        httpRequest.setMethod(HttpRequest.Method.GET);
                        break;
                    case POST:
                        httpRequest.setMethod(HttpRequest.Method.POST);
                        break;
                    case PUT:
                        httpRequest.setMethod(HttpRequest.Method.PUT);
                        break;
                    case DELETE:
                        httpRequest.setMethod(HttpRequest.Method.DELETE);
                        break;
                }

                httpRequest.setContentType(mCurrentNetworkingNetShell.mRequestContentType);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // Recorded just before sending so ProcSuccess can pair it with the arrival time for
            // the clock sync.
            mCurrentNetworkingNetShell.setNutworkStartClientTime();

            // Passing this as the handler routes the response back through the onSuccess and
            // onFailure overrides below.
            AsyncHttpConnection.getInstance()
                    .start(httpRequest, this, null);
        }
    }

    /**
     * The shell's success callback runs first, then the clock sync, then the queue advances.
     */
    private void ProcSuccess(Headers headers, int statusCode, JSONObject response) {
        mCurrentNetworkingNetShell.success(response);
        // The header is optional; without it no time sync happens.
        String serverTime = headers.get("X-Server-Time");
        if (serverTime != null) {
            // Gives SyncTime the client time at send, the client time at arrival and the server's
            // header string.
            SyncTime.revice(mCurrentNetworkingNetShell.getNutworkStartClientTime()
                    , System.currentTimeMillis()
                    , serverTime);
        }

        // Must be cleared before proc, which starts the next shell only when this field is null.
        mCurrentNetworkingNetShell = null;
        proc();
    }

    private void ProcFailure(Headers headers, int statusCode, Object errorResponse) {
        // Every status code falls to default, so any failure reaches fail with its code.
        switch (statusCode) {
            default:
                mCurrentNetworkingNetShell.fail(statusCode);
                break;
        }

        mCurrentNetworkingNetShell = null;
        proc();
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        ProcSuccess(headers, statusCode, response);
    }

    /**
     * Wraps the array under DEFAULT_JSONARRAY_KEY, e.g. [1,2] becomes {"items":[1,2]}.
     */
    @Override
    public void onSuccess(int statusCode, Headers headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        org.json.JSONObject dataObject = new org.json.JSONObject();
        try {
            dataObject.put(DEFAULT_JSONARRAY_KEY, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProcSuccess(headers, statusCode, dataObject);
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {
        super.onSuccess(statusCode, headers, response);

        org.json.JSONObject dataObject = new org.json.JSONObject();
        try {
            // Text goes under the key "string", e.g. "ok" becomes {"string":"ok"}.
            dataObject.put("string", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProcSuccess(headers, statusCode, dataObject);
    }

    /**
     * Only the String failure overload is overridden here, and it is the path by which shells
     * learn of failure.
     */
    @Override
    public void onFailure(int statusCode, Headers headers, String errorResponse) {
        super.onFailure(statusCode, headers, errorResponse);
        ProcFailure(headers, statusCode, errorResponse);
    }

    /**
     * Reads the token at call time, so each request carries the token the session holds when proc
     * runs.
     */
    public HttpRequest GetDefaultHttpRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addHeader(AuthHeader, "Bearer " + mLearnSession.getLearnToken());
        httpRequest.addHeader(UserAgentHeader, "StudyApp/1.0 (Android " + Build.VERSION.SDK_INT + ", {" + Build.DEVICE + ", " + Build.MODEL + "})");

        return httpRequest;
    }

    public void refreshSubscription(ZDataAction<Boolean> handler) {
        mLearnSession.refreshSubscription(handler);
    }

    /**
     * Returns true only when an active network exists and is Wi-Fi or mobile; no active network or
     * any other type gives false.
     */
    public static boolean IsOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }

        return false;
    }
}
