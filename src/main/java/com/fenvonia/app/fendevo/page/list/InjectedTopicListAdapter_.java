/*
 * Builds the topic adapter by hand from a Context. The constructor and rebind both store the
 * context, fetch a TopicList through TopicList_.getInstance_ and assign rootContext, then call
 * initOptions last, the order @AfterInject expects.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.TopicList_;

public final class InjectedTopicListAdapter_ extends InjectedTopicListAdapter {

    private Context context_;

    private InjectedTopicListAdapter_(Context context) {
        context_ = context;
        initBeans();
    }

    public static InjectedTopicListAdapter_ getInstance_(Context context) {
        return new InjectedTopicListAdapter_(context);
    }

    private void initBeans() {
        topicList = TopicList_.getInstance_(context_);
        rootContext = context_;
        initOptions();
    }

    public void rebind(Context context) {
        context_ = context;
        initBeans();
    }

}
