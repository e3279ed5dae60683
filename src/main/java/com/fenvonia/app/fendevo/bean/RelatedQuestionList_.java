/*
 * Supplies the Context that RelatedQuestionList needs: getInstance_ builds a new object on every
 * call, and init copies the held Context into the inherited field, which rebind replaces.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class RelatedQuestionList_
        extends RelatedQuestionList {

	private Context context_;

	private RelatedQuestionList_(Context context) {
		context_ = context;
        init();
	}

	public static com.fenvonia.app.fendevo.bean.RelatedQuestionList_ getInstance_(Context context) {
		return new com.fenvonia.app.fendevo.bean.RelatedQuestionList_(context);
	}

    private void init() {
        context = context_;
    }

	public void rebind(Context context) {
		context_ = context;
        init();
	}

}
