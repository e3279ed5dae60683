/*
 * Holds the title and detail text views of one home container row and turns taps on the detail
 * view into a header-click callback. The adapter sets the text through the two getters.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.home.OnHomeHeaderItemClickListener;

/**
 * Home fragment 컨테이너의 title, detail view를 가지고 있는 viewholder
 */
public class HomeContainerViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;     // 컨테이너의 title view
    private TextView detailView;    // 컨테이너의 detail view

    /**
     * The listener may be null, in which case taps on the detail view do nothing. The title view
     * gets no click handler at all.
     */
    public HomeContainerViewHolder(View v, final OnHomeHeaderItemClickListener listener) {
        super(v);

        titleView = (TextView) v.findViewById(R.id.homeContainerTitle);
        detailView = (TextView) v.findViewById(R.id.homeContainerDetail);

        // detail view 클릭 시 이벤트 처리
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onHomeHeaderItemClick();
                }
            }
        });
    }

    public TextView getHomeContainerTitle() {
        return titleView;
    }

    public TextView getHomeContainerDetail() {
        return detailView;
    }
}
