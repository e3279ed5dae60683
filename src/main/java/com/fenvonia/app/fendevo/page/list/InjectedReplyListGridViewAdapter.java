/*
 * Shows replies as grid cells. Loading, paging and the replies list are inherited from
 * InjectedReplyListAdapter, and only how a cell is built is overridden. Each cell receives the
 * reply-select listener plus both inherited image option sets.
 */
package com.fenvonia.app.fendevo.page.list;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.view.item.ReplyGridItemView;
import com.fenvonia.app.fendevo.view.item.ReplyGridItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class InjectedReplyListGridViewAdapter extends InjectedReplyListAdapter {

    /**
     * Passed to every cell so that tapping a reply can be reported. It may stay null if never set.
     */
    OnReplySelectListener replySelectListener;

    public void setOnReplySelectListener(OnReplySelectListener replySelectListener) {
        this.replySelectListener = replySelectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyGridItemView view;
        // a new item view is built every time; convertView is not reused
        view = ReplyGridItemView_.build(context);

        view.setOnReplySelectListener(replySelectListener);
        view.bind(getItem(position), 0, options, contentDisplayOptions);
        return view;
    }

}
