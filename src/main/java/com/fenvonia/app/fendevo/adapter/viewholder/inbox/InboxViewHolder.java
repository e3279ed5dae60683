/*
 * Caches the views of one inbox notification row and turns taps into listener callbacks that carry
 * the row's layout position. The row layout and the user icon each get their own handler, so the
 * adapter can tell the two taps apart through separate listener methods. The message, date, icon
 * and web-link views are filled by the adapter through the getters.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.inbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.notice.OnInboxItemClickListener;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

public class InboxViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout itemLayout;                // 메시지와 시간을 감싸고 있는 layout
    private RoundedImageView userIconView;            // 사용자 아이콘
    private TextView messageView;                     // 알림 메시지 view
    private TextView dateView;                        // 알림 메시지 날짜
    private ImageView webLinkIconView;                // 웹링크 아이콘 view

    /**
     * Both lambdas capture the same listener, and a null listener makes both taps no-ops.
     */
    public InboxViewHolder(View v, final OnInboxItemClickListener listener) {
        super(v);

        itemLayout = (RelativeLayout) v.findViewById(R.id.LinearLayoutItemNotification);
        userIconView = (RoundedImageView) v.findViewById(R.id.imageViewNotificationUserIcon);
        messageView = (TextView) v.findViewById(R.id.textViewNotiMessage);
        dateView = (TextView) v.findViewById(R.id.textViewDate);
        webLinkIconView = (ImageView) v.findViewById(R.id.imageViewWebLink);

        // 알림 아이템 클릭 이벤트 설정
        itemLayout.setOnClickListener(view -> handleInboxItemClick(listener, view));

        // 프로필 이미지 클릭 이벤트 설정
        userIconView.setOnClickListener(view -> handleProfileItemClick(listener, view));
    }

    /**
     * 받은 알림 아이템 클릭 이벤트 처리
     * @param listener
     * @param view
     */
    public void handleInboxItemClick(final OnInboxItemClickListener listener, View view) {
        // The position is read with getLayoutPosition when the tap happens rather than stored at
        // bind time, so a recycled holder reports the row it currently shows in the latest layout
        // pass.
        if(listener != null) {
            listener.onInboxItemClick(getLayoutPosition());
        }
    }

    /**
     * 프로필 아이템 클릭 이벤트 처리
     * @param listener
     * @param view
     */
    public void handleProfileItemClick(final OnInboxItemClickListener listener, View view) {
        if(listener != null) {
            // This uses the same position lookup as the row tap but goes to onProfileItemClick, so
            // a tap on the icon is reported apart from a tap on the rest of the row.
            listener.onProfileItemClick(getLayoutPosition());
        }
    }

    public RelativeLayout getLinearLayoutItemNotification() {
        return itemLayout;
    }

    public RoundedImageView getImageViewNotificationUserIcon() {
        return userIconView;
    }

    public TextView getTextViewNotiMessage() {
        return messageView;
    }

    public TextView getTextViewDate() {
        return dateView;
    }

    public ImageView getImageViewWebLink() {
        return webLinkIconView;
    }
}
