/*
 * Supplies the Context for ReplyCommentList: getInstance_ returns a fresh object on each call, and
 * init, run by the constructor and by rebind, copies context_ into the inherited context field.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class ReplyCommentList_
        extends ReplyCommentList {

	private Context context_;

	private ReplyCommentList_(Context context) {
		context_ = context;
        init();
	}

	public static com.fenvonia.app.fendevo.bean.ReplyCommentList_ getInstance_(Context context) {
		return new com.fenvonia.app.fendevo.bean.ReplyCommentList_(context);
	}

    private void init() {
        context = context_;
    }

	public void rebind(Context context) {
		context_ = context;
        init();
	}

}
