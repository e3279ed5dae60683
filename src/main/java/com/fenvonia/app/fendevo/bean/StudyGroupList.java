/*
 * Pages through study groups from the server. refresh and search start a new listing with the
 * member flag, the category and the logged-in user's locale. Each StudyGroupListPageHandler
 * success stores the server's nextUrl, and loadNext follows that URL for the next page. query,
 * category and member are plain fields set by the caller before a request, and nextUrl is the one
 * field the handlers write back. loadById fetches a single group and does not touch paging state.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.StudyGroupApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupListApiListener;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.handler.GetStudyGroupHandler;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class StudyGroupList implements StudyGroupListInterface {
    @RootContext
    Context context;

    public String getNextUrl() {
        return this.nextUrl;
    }

    /**
     * Link to the next page, written by every successful StudyGroupListPageHandler; refresh sets
     * it to null, and it stays null until the first page arrives.
     */
    String nextUrl;
    private CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;
    private String query = null;
    public CubeEnums.GroupMembership membership = CubeEnums.GroupMembership.None;
    public CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.None;
    private boolean member;

    /**
     * Stores the member flag sent with each refresh and search, and returns the value just set.
     */
    public boolean setMember(boolean member) {
        return this.member = member;
    }
    public boolean getMember(){return this.member;}


    public CubeEnums.FendevoCategory setCategory( CubeEnums.FendevoCategory category ) { return this.category = category; }
    public CubeEnums.FendevoCategory getCategory() { return this.category; }

    public String setQuery(String text) { return this.query = text; }
    public String getQuery() { return this.query; }

    /**
     * Clears nextUrl before sending, so a loadNext issued while the first page is still in flight
     * reports 404 instead of continuing an older listing. A logged-in user is required, because
     * getLoginUser() is dereferenced for the locale.
     */
    public void refresh(final StudyGroupListApiListener studyGroupListApiListener) {

        nextUrl = null;
        FendevoCubeApi2.getInstance().GetStudyGroupList(
                context,
                query,
                member,
                SimpleAccountInfo.getInstance(context).getLoginUser().getLocale(),
                category,
                new StudyGroupListPageHandler(studyGroupListApiListener)
        );

    }

    /**
     * Saves keyword as the query, so a later refresh repeats the same search. nextUrl is not
     * cleared here; it is replaced only when the response succeeds.
     */
    public void search(String keyword, final StudyGroupListApiListener studyGroupListApiListener) {

        setQuery(keyword);
        FendevoCubeApi2.getInstance().GetStudyGroupList(
                context,
                keyword,
                member,
                SimpleAccountInfo.getInstance(context).getLoginUser().getLocale(),
                category,
                new StudyGroupListPageHandler(studyGroupListApiListener)
        );

    }


    /**
     * Reports onFailure(404, null) without sending a request when Text.isEmpty(nextUrl) holds, for
     * example after refresh and before its page arrives.
     */
    public void loadNext(final StudyGroupListApiListener studyGroupListApiListener) {
        if(Text.isEmpty(nextUrl) && studyGroupListApiListener != null ) {
            studyGroupListApiListener.onFailure(404, null);
        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new StudyGroupListPageHandler(studyGroupListApiListener));
        }
    }

    /**
     * Inner, non-static handler so it can write the enclosing list's nextUrl. When requests
     * overlap, the last successful response to arrive sets it.
     */
    class StudyGroupListPageHandler extends JsonHttpResponseHandler {
        private final StudyGroupListApiListener studyGroupListApiListener;

        public StudyGroupListPageHandler(StudyGroupListApiListener studyGroupListApiListener) {
            this.studyGroupListApiListener = studyGroupListApiListener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject result) {
            super.onSuccess(statusCode, headers, result);

            // FromJson is not guarded here, so if it throws, nextUrl keeps its old value and the
            // listener is not called.
            StudyGroupListOutput output = StudyGroupListOutput.FromJson(result);
            nextUrl = output.nextUrl;

            if( studyGroupListApiListener != null ) {
                studyGroupListApiListener.onSuccess(statusCode, output);
            }
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String s) {
            super.onFailure(statusCode, headers, s);
            if( studyGroupListApiListener != null ) {
                studyGroupListApiListener.onFailure(statusCode, s);
            }
        }
    }



    public void loadById(final int studyGroupId, final StudyGroupApiListener resultListener) {

        FendevoCubeApi2.getInstance().GetStudyGroup(
                context,
                studyGroupId,
                new GetStudyGroupHandler( resultListener )
        );

    }




}
