/*
 * Pages through topics and loads single topics through FendevoCubeApi2. refresh sends the stored
 * query, and search sends the given keyword; both also send the logged-in user's locale and the
 * category. TopicListPageHandler saves each reply's nextUrl for loadNext to follow. After
 * injection, initUserId records the logged-in user's id once. loadById uses a separate handler
 * that reports unparsable topics as failures.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.TopicApiListener;
import com.fenvonia.api.api.listener.TopicListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTopic;
import com.fenvonia.api.api.model.TopicListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class TopicList implements TopicListInterface {
    @RootContext
    Context context;

    /**
     * Written by each successful TopicListPageHandler and cleared by refresh; when requests
     * overlap, the last success to arrive wins.
     */
    String nextUrl;
    String query = null;
    CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;

    // id of the logged-in user, stays 0 when nobody is logged in
    int userId = 0;

    /**
     * Needs context already set, because it asks SimpleAccountInfo for the login user. The userId
     * == 0 guard means a later call, such as one from TopicList_.rebind, keeps the first id found.
     * With nobody logged in, userId stays 0 and a later call can still fill it.
     */
    @AfterInject
    void initUserId() {
        if( userId == 0 ){
            if( SimpleAccountInfo.getInstance(context).getLoginUser() != null )
                userId = SimpleAccountInfo.getInstance(context).getLoginUser().getId();
        }
    }

    public String getNextUrl() {
        return this.nextUrl;
    }

    /**
     * Setters return the value just stored. refresh reads query and category, while search
     * overwrites query with its keyword.
     */
    public String setQuery(String text) { return this.query = text; }
    public String getQuery() { return this.query; }

    public CubeEnums.FendevoCategory setCategory( CubeEnums.FendevoCategory category ) { return this.category = category; }
    public CubeEnums.FendevoCategory getCategory() { return this.category; }

    /**
     * Clears nextUrl first, so loadNext answers 404 until the new first page arrives. Unlike
     * initUserId, this method does not check getLoginUser() for null before reading the locale, so
     * a logged-in user is required.
     */
    public void refresh(final TopicListApiListener topicListApiListener) {

        nextUrl = null;
        FendevoCubeApi2.getInstance().GetTopics(
                context,
                query,
                SimpleAccountInfo.getInstance(context).getLoginUser().getLocale(),
                category,
                new TopicListPageHandler(topicListApiListener)
        );

    }

    /**
     * Saves keyword as the query so a later refresh repeats this search; nextUrl is replaced only
     * when the reply succeeds.
     */
    public void search(String keyword, final TopicListApiListener topicListApiListener) {

        setQuery(keyword);

        FendevoCubeApi2.getInstance().GetTopics(
                context,
                keyword,
                SimpleAccountInfo.getInstance(context).getLoginUser().getLocale(),
                category,
                new TopicListPageHandler(topicListApiListener)
        );

    }


    /**
     * If Text.isEmpty(nextUrl) holds, the listener gets onFailure(404, null) and no request is
     * sent.
     */
    public void loadNext(final TopicListApiListener topicListApiListener) {
        if(Text.isEmpty(nextUrl) && topicListApiListener != null ) {
            topicListApiListener.onFailure(404, null);
        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new TopicListPageHandler(topicListApiListener));
        }
    }

    class TopicListPageHandler extends JsonHttpResponseHandler {
        private final TopicListApiListener listener;

        public TopicListPageHandler(TopicListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject result) {
            super.onSuccess(statusCode, headers, result);

            // FromJson is not guarded, so an exception here skips both the nextUrl update and the
            // callback.
            TopicListOutput output = TopicListOutput.FromJson(result);
            nextUrl = output.nextUrl;

            if (listener != null) {
                listener.onSuccess(statusCode, output);
            }
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String s) {
            super.onFailure(statusCode, headers, s);

            if (listener != null) {
                listener.onFailure(statusCode, s);
            }
        }
    }


    public void loadById(int topicId, final TopicApiListener listener) {

        FendevoCubeApi2.getInstance().GetTopic(
                context,
                topicId,
                new TopicDetailHandler( listener )
        );

    }


    class TopicDetailHandler extends JsonHttpResponseHandler {
        private final TopicApiListener listener;

        public TopicDetailHandler(TopicApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject result) {
            super.onSuccess(statusCode, headers, result);

            // A topic that throws while parsing is printed and, like a null topic, reported as
            // onFailure with the status and a null message.
            CubeTopic topic = null;
            try {
                topic = CubeTopic.FromJson(result);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            if (listener != null) {
                if (topic != null) {
                    listener.onSuccess(statusCode, topic);
                } else {
                    listener.onFailure(statusCode, null);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String s) {
            super.onFailure(statusCode, headers, s);
            if (listener != null) {
                listener.onFailure(statusCode, s);
            }
        }
    }
}
