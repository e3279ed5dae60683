/*
 * Declares notice and inbox reads, and all four answer through a JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNoticeQuery;

public interface NoticeApiInterface {

    void GetNoticeList(Context context, CubeNoticeQuery data, final JsonHttpResponseHandler handler);

    void GetNoticeItem(Context context, long notice_id, final JsonHttpResponseHandler handler);

    /**
     * checked and type act together as filters on the inbox list.
     */
    void GetInboxList(Context context, boolean checked, CubeEnums.Verb type, final JsonHttpResponseHandler handler);

    /**
     * Inbox items are keyed by int, while GetNoticeItem takes a long notice_id, so the two ids
     * need a cast to be used interchangeably.
     */
    void GetInboxItem(Context context, int notice_id, final JsonHttpResponseHandler handler);


}
