/*
 * Creates the adapter for a given Context and fills its injected fields: the talk and comment
 * editors, the group talk list, and the root context. rebind stores a new Context and assigns all
 * of those fields again from it.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.CommentEditor_;
import com.fenvonia.app.fendevo.bean.GroupTalkList_;
import com.fenvonia.app.fendevo.bean.TalkEditor_;

public final class InjectedGroupTalkAdapter_
    extends InjectedGroupTalkAdapter
{

    private Context context_;

    private InjectedGroupTalkAdapter_(Context context) {
        context_ = context;
        initBeans();
    }

    public static InjectedGroupTalkAdapter_ getInstance_(Context context) {
        return new InjectedGroupTalkAdapter_(context);
    }

    private void initBeans() {
        talkEditor = TalkEditor_.getInstance_(context_);
        commentEditor = CommentEditor_.getInstance_(context_);
        talkList = GroupTalkList_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        initBeans();
    }
}
