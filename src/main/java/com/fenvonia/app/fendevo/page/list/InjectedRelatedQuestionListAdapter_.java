/*
 * Creates the related-question adapter for a Context. init_ assigns its RelatedQuestionList and
 * context, and rebind reassigns both for a new Context. The constructor is private, so instances
 * come only from getInstance_.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.RelatedQuestionList_;

public final class InjectedRelatedQuestionListAdapter_ extends InjectedRelatedQuestionListAdapter {

    private Context context_;

    private InjectedRelatedQuestionListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InjectedRelatedQuestionListAdapter_ getInstance_(Context context) {
        return new InjectedRelatedQuestionListAdapter_(context);
    }

    private void init_() {
        relatedQuestionList = RelatedQuestionList_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
