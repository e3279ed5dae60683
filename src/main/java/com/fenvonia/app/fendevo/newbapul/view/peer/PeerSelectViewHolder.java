/*
 * Holds the views of one peer selection row, looked up once from the inflated layout so the
 * adapter can rebind them through getters. Taps on the selection icon are forwarded to the
 * adapter's listener as onSelectUserIconClick, and taps on the avatar as onProfileClick. Each call
 * passes the row's layout position, read at tap time.
 */
package com.fenvonia.app.fendevo.newbapul.view.peer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;

public class PeerSelectViewHolder extends RecyclerView.ViewHolder {


    private RelativeLayout relativeLayoutPeerSelect;
    private ImageView imageViewUserIcon;
    private TextView textViewUserNickName;
    private ImageView selectUserIcon;

    private TextView textViewUserQuestionTitle;
    private TextView textViewUserQuestionCount;
    private TextView textViewUserReplyTitle;
    private TextView textViewUserReplyCount;


    /**
     * Both click handlers capture listener, which may be null; in that case taps do nothing.
     */
    public PeerSelectViewHolder(View v, final PeerSelectRecyclerAdapter.OnPeerSelectClickListener listener) {
        super(v);

        // The container is exposed through a getter but gets no click handler here.
        relativeLayoutPeerSelect = (RelativeLayout) v.findViewById(R.id.relativeLayoutPeerSelect);

        imageViewUserIcon = (ImageView) v.findViewById(R.id.imageViewUserIcon);
        textViewUserNickName = (TextView) v.findViewById(R.id.textViewUserNickName);
        selectUserIcon = (ImageView) v.findViewById(R.id.selectUserIcon);

        textViewUserQuestionTitle = (TextView) v.findViewById(R.id.textViewUserQuestionTitle);
        textViewUserQuestionCount = (TextView) v.findViewById(R.id.textViewUserQuestionCount);
        textViewUserReplyTitle = (TextView) v.findViewById(R.id.textViewUserReplyTitle);
        textViewUserReplyCount = (TextView) v.findViewById(R.id.textViewUserReplyCount);


        selectUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time rather than at construction, because a
                    // recycled holder is rebound to different positions.
                    listener.onSelectUserIconClick(getLayoutPosition());
                }
            }
        });
        imageViewUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The avatar opens the profile, while the separate selection icon toggles
                    // selection. The two taps go to different callbacks even though both carry the
                    // same position.
                    listener.onProfileClick(getLayoutPosition());
                }
            }
        });
    }

    public RelativeLayout getRelativeLayoutPeerSelect() {
        return relativeLayoutPeerSelect;
    }

    public ImageView getImageViewUserIcon() {
        return imageViewUserIcon;
    }

    public TextView getTextViewUserNickName() {
        return textViewUserNickName;
    }

    public ImageView getSelectUserIcon() {
        return selectUserIcon;
    }

    public TextView getTextViewUserQuestionTitle() {
        return textViewUserQuestionTitle;
    }

    public TextView getTextViewUserQuestionCount() {
        return textViewUserQuestionCount;
    }

    public TextView getTextViewUserReplyTitle() {
        return textViewUserReplyTitle;
    }

    public TextView getTextViewUserReplyCount() {
        return textViewUserReplyCount;
    }
}
