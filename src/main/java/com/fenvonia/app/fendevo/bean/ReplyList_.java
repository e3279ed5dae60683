/*
 * Fills the fields ReplyList expects. init runs from the constructor and again from rebind; it
 * takes the application from DefaultApplication_.getInstance() and the Context from context_.
 * getInstance_ creates a new list on each call.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class ReplyList_
        extends ReplyList {

	private Context context_;

	private ReplyList_(Context context) {
		context_ = context;
        init();
	}

	public static com.fenvonia.app.fendevo.bean.ReplyList_ getInstance_(Context context) {
		return new com.fenvonia.app.fendevo.bean.ReplyList_(context);
	}

    private void init() {
        application = com.fenvonia.app.fendevo.DefaultApplication_.getInstance();
        context = context_;
    }

	public void rebind(Context context) {
		context_ = context;
        init();
	}

}
