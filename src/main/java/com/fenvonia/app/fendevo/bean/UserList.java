/*
 * Pages through users and loads single public profiles through FendevoCubeApi2. refresh calls
 * GetUserList with no keyword, and search calls it with the given one. Both go through
 * UserListPageHandler, which stores the reply's nextUrl for loadNext to follow. loadById reads a
 * PublicUserProfileResult through UserProfileHandler and leaves paging state alone.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.UserApiListener;
import com.fenvonia.api.api.listener.UserListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.api.api.model.UserListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class UserList implements UserListInterface {
    @App
    DefaultApplication application;
    @RootContext
    Context context;

    public String getNextUrl() {
        return this.nextUrl;
    }

    /**
     * Next-page link written by every successful UserListPageHandler. refresh clears it, and
     * search leaves it unchanged until its reply succeeds.
     */
    String nextUrl;
    String query = null;
    CubeEnums.RelationType relationType = CubeEnums.RelationType.None;

    public String setQuery(String query) { return this.query = query; }
    public String getQuery() { return this.query; }

    /**
     * Sends a null keyword and clears nextUrl but leaves query unchanged, so getQuery still
     * returns the last search term.
     */
    public void refresh(final UserListApiListener userListApiListener) {

        nextUrl = null;
        FendevoCubeApi2.getInstance().GetUserList( context, null, new UserListPageHandler( userListApiListener ) );

    }

    /**
     * Stores keyword in query before the request; a keyword of "cat" is both saved and sent to
     * GetUserList.
     */
    public void search(String keyword, final UserListApiListener userListApiListener) {

        setQuery(keyword);
        FendevoCubeApi2.getInstance().GetUserList( context, keyword, new UserListPageHandler( userListApiListener ) );

    }

    /**
     * Answers onFailure(404, null) without a request when Text.isEmpty(nextUrl) holds, for example
     * after refresh and before its first page comes back.
     */
    public void loadNext(final UserListApiListener userListApiListener) {
        if(Text.isEmpty(nextUrl) && userListApiListener != null ) {
            userListApiListener.onFailure(404, null);
        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new UserListPageHandler(userListApiListener));
        }
    }

    /**
     * Inner class so it can write the enclosing list's nextUrl. FromJson is not guarded, so if it
     * throws, the nextUrl update and the callback are both skipped.
     */
    class UserListPageHandler extends JsonHttpResponseHandler {
        private final UserListApiListener listener;

        public UserListPageHandler(UserListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject result) {
            super.onSuccess(statusCode, headers, result);

            UserListOutput output = UserListOutput.FromJson(result);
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


    public void loadById(int userId, final UserApiListener listener) {

        FendevoCubeApi2.getInstance().GetUserInfo(
                context,
                userId,
                new UserProfileHandler( listener )
        );

    }


    class UserProfileHandler extends JsonHttpResponseHandler {
        private final UserApiListener listener;

        public UserProfileHandler(UserApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject result) {
            super.onSuccess(statusCode, headers, result);

            // A parse exception is printed and, like a null result, reaches the listener as
            // onFailure with the status and a null message.
            PublicUserProfileResult publicInfo = null;
            try {
                publicInfo = PublicUserProfileResult.FromJson(result);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            if (listener != null) {
                if (publicInfo != null) {
                    listener.onSuccess(statusCode, publicInfo);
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
