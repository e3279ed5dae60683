/*
 * Pages through a user's peer list over the Cube API. refresh and search request a first page for
 * the current user id and relation type, and loadNext follows the next-page link from the last
 * response. The inner handler parses each successful JSON response and stores its next-page URL in
 * the enclosing instance before calling the caller's listener, so loadNext needs an earlier
 * refresh or search to have succeeded. Once context is set, the user id defaults to the logged-in
 * user.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.PeerApiListener;
import com.fenvonia.api.api.listener.PeerListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class PeerList implements PeerListInterface {

    @RootContext Context context;
    String query = null;
    /**
     * Next-page link from the most recent successful response; PeerListHandler writes it and
     * loadNext reads it.
     */
    String nextUrl;
    /**
     * Zero means no user has been chosen yet; initUserId replaces it with the logged-in user's id.
     */
    int userId = 0;
    CubeEnums.RelationType relationType = CubeEnums.RelationType.None;

    @AfterInject
    void initUserId(){
        // Runs after context is injected. An id set earlier is kept, and with nobody logged in the
        // id stays 0.
        if(this.userId == 0 && SimpleAccountInfo.getInstance(context).getLoginUser() != null)
            this.userId = SimpleAccountInfo.getInstance(context).getLoginUser().getId();
    }

    public String getNextUrl(){
        return this.nextUrl;
    }

    /**
     * Returns the argument rather than this, so these setters cannot be chained.
     */
    public String setQuery(String query){
        this.query = query;
        return query;
    }

    public String getQuery(){
        return this.query;
    }

    public int setUserId(int userId){
        this.userId = userId;
        return userId;
    }

    public int getUserId(){
        return this.userId;
    }

    public CubeEnums.RelationType setRelationType(CubeEnums.RelationType relationType){
        this.relationType = relationType;
        return relationType;
    }

    public CubeEnums.RelationType getRelationType(){
        return this.relationType;
    }

    @Override
    public void refresh(PeerListApiListener listener) {
        // Cleared first, so a loadNext made before the new first page arrives gets a 404 instead
        // of continuing the old paging.
        this.nextUrl = null;
        // Passes a null query, so the stored search text is ignored here but stays in the field.
        FendevoCubeApi2.getInstance().GetPeerList(context, this.userId, null, this.relationType, new PeerListHandler(listener));
    }

    @Override
    public void search(String query, PeerListApiListener listener) {
        setQuery(query);
        FendevoCubeApi2.getInstance().GetPeerList(context, this.userId, query, this.relationType, new PeerListHandler(listener));
    }

    @Override
    public void loadNext(PeerListApiListener listener) {
        // With no link stored, the listener receives status 404 and a null body, and no request is
        // made.
        if(Text.isEmpty(nextUrl) && listener!=null)
            listener.onFailure(404, null);
        else
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new PeerListHandler(listener));
    }

    @Override
    public void loadById(int id, PeerApiListener listener) {
        // Lookup by id is not served by this list; the listener always gets status 0 and a null
        // body.
        listener.onFailure(0, null);
    }

    class PeerListHandler extends JsonHttpResponseHandler {

        private final PeerListApiListener listener;

        public PeerListHandler(PeerListApiListener listener){
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            PeerListOutput result = PeerListOutput.FromJson(response);
            // Updating the outer field here lets the next loadNext fetch the following page.
            nextUrl = result.nextUrl;
            if(listener != null) listener.onSuccess(statusCode, result);
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String responseBody) {
            super.onFailure(statusCode, headers, responseBody);
            if(listener != null) listener.onFailure(statusCode, responseBody);
        }
    }
}
