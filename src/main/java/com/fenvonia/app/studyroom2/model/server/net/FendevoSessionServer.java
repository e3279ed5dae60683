/*
 * Builds a form-encoded token request whose endpoint depends on isRelease and starts it on the
 * shared AsyncHttpConnection instance. The JSON reply is mapped to one of the handler's two
 * callbacks: success with the access_token, or fail on an HTTP failure, a null body or a body
 * without that field.
 */
package com.fenvonia.app.studyroom2.model.server.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.danielpark.httpconnection.AsyncHttpConnection;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.danielpark.httpconnection.request.HttpRequest;
import com.danielpark.httpconnection.type.ContentType;
import com.danielpark.httpconnection.type.RequestType;

import java.net.MalformedURLException;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Sends one password-grant login request and reports the outcome through a
 * FendevoSessionServerHandler callback.
 */
public class FendevoSessionServer
{
    // release
    private static final String FendevoTestLoginServerUrl = "https://api.login-service.example/token";

    // test
    private static final String FendevoTestLoginServerUrlForTest = "https://apitest.login-service.example/token";

    public interface FendevoSessionServerHandler
    {
        void success(String accessToken);
        void fail();
    }

    /**
     * The request sends form fields grant_type=password, username and password. isRelease picks
     * the release token endpoint over the test one.
     */
    public static void Login(Context             context,
                             String              id,
                             String              passwd,
                             boolean             isRelease,
                             FendevoSessionServerHandler fendevoSessionServerHandler )
    {
        HttpRequest httpRequest = new HttpRequest();

        try
        {
            if (isRelease) {
                httpRequest.setURL(FendevoTestLoginServerUrl);
            }
            else {
                httpRequest.setURL(FendevoTestLoginServerUrlForTest);
            }
            httpRequest.setMethod( HttpRequest.Method.POST );
            httpRequest.setRequestType( RequestType.Type.STRING );
            httpRequest.addParameter( "grant_type", "password" );
            httpRequest.addParameter( "username", id );
            httpRequest.addParameter( "password", passwd );
            httpRequest.setContentType( ContentType.getApplicationXWwwFormUrlencoded() );
        }
        catch( MalformedURLException e )
        {
            e.printStackTrace();
        }

        JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess( int statusCode, Headers headers, JSONObject response )
            {
                // A reply counts as a login only when it is a JSON object carrying access_token. A
                // null body or a missing token falls through to fail.
                if ( response != null )
                {
                    String accessToken = response.optString( "access_token", null );

                    if ( accessToken != null )
                    {
                        fendevoSessionServerHandler.success(accessToken);
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        sp.getString("AuthenticationKey", accessToken);
                        return;
                    }
                }

                fendevoSessionServerHandler.fail();
            }

            // Any failed exchange ends in fail, and the status code and body are not passed on.
            @Override
            public void onFailure( int statusCode, Headers headers, String responseString )
            {
                fendevoSessionServerHandler.fail();
            }
        };

        AsyncHttpConnection.getInstance().start( httpRequest, jsonHttpResponseHandler, null );
    }
}
