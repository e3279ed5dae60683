/*
 * Caches the views of a pending peer-request row and forwards three taps to the listener with the
 * row's layout position. The taps are on the profile icon, the confirm button and the cancel
 * button, and the cancel button maps to onRejectClick. Each wrapper is made once at construction
 * and calls back into the instance. The position is therefore read fresh on every tap and follows
 * the holder when it is reused for another row.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.notice.OnPeerRequestItemClickListener;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import unnamed.PeerRequestProfileClickListener;
import unnamed.PeerRequestConfirmClickListener;
import unnamed.PeerRequestRejectClickListener;

public class PeerRequestViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout relativeLayoutPeerPending;
    private RoundedImageView imageViewNotificationPeerIcon;
    private TextView textViewPeerPending;
    private Button buttonRequestConfirm;
    private Button buttonRequestCancel;

    public PeerRequestViewHolder(View itemView, OnPeerRequestItemClickListener listener) {
        super(itemView);
        // This resource id begins with a capital letter, unlike the others. References to it must
        // match that spelling exactly.
        relativeLayoutPeerPending = (RelativeLayout) itemView.findViewById(R.id.RelativeLayoutPeerPending);
        imageViewNotificationPeerIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewNotificationPeerIcon);
        textViewPeerPending = (TextView) itemView.findViewById(R.id.textViewPeerPending);
        buttonRequestConfirm = (Button) itemView.findViewById(R.id.buttonRequestConfirm);
        buttonRequestCancel = (Button) itemView.findViewById(R.id.buttonRequestCancel);

        imageViewNotificationPeerIcon.setOnClickListener(PeerRequestProfileClickListener.create(this, listener));
        buttonRequestConfirm.setOnClickListener(PeerRequestConfirmClickListener.create(this, listener));
        buttonRequestCancel.setOnClickListener(PeerRequestRejectClickListener.create(this, listener));
    }

    /**
     * The position may be NO_POSITION (-1) when the row is no longer laid out. The listener
     * receives it unchanged, and with a null listener the tap does nothing.
     */
    public void onProfileClick(OnPeerRequestItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onProfileItemClick(position);
        }
    }
    /**
     * Each tap calls onConfirmClick with the current position. The holder itself does not change
     * the buttons' state.
     */
    public void onConfirmClick(OnPeerRequestItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onConfirmClick(position);
        }
    }
    /**
     * The cancel button routes here, so the listener sees a rejection rather than a separate
     * cancel event.
     */
    public void onRejectClick(OnPeerRequestItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onRejectClick(position);
        }
    }

    public RelativeLayout getRelativeLayoutPeerPending() {
        return relativeLayoutPeerPending;
    }

    public RoundedImageView getImageViewNotificationPeerIcon() {
        return imageViewNotificationPeerIcon;
    }

    public TextView getTextViewPeerPending() {
        return textViewPeerPending;
    }

    public Button getButtonRequestConfirm() {
        return buttonRequestConfirm;
    }

    public Button getButtonRequestCancel() {
        return buttonRequestCancel;
    }
}
