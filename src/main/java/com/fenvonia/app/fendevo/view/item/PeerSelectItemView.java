/*
 * Shows one selectable peer with face image, name, optional question and reply counts, and a check
 * mark that reflects the peer's _isChecked flag. Tapping the icon opens that user's profile. The
 * subclass inflates item_user_select and binds the @ViewById fields, so bind needs an instance
 * made through PeerSelectItemView_.build. Selection itself is not handled here; the row only
 * displays the flag as it was at the last bind.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user_select)
public class PeerSelectItemView extends RelativeLayout {
    @ViewById
    RoundedImageView imageViewUserSelectIcon;
    @ViewById
    TextView textViewUserNickName;
    @ViewById
    TextView textViewUserQuestionTitle;
    @ViewById
    TextView textViewUserQuestionCount;
    @ViewById
    TextView textViewUserReplyTitle;
    @ViewById
    TextView textViewUserReplyCount;

    @ViewById
    ImageView imageViewUserAction;

    @App
    DefaultApplication application;

    public PeerSelectItemView(Context context) {
        super(context);
    }

    /**
     * Returns early for a null peer or a peer without an opponent user, leaving the row as it was;
     * position and the display options are not read.
     */
    public void bind(final CubePeer peer, int position, DisplayImageOptions displayImageOptions) {
        if (peer == null || peer.opponentUser == null) {
            return;
        }

        if (peer.getOpponentUser() != null) {
            if (peer.getOpponentUser().hasFaceImage()) {
                // Glide loads the URL that ImageResizingUtil returns for the face image and size
                // 40, tied to this view's context.
                Glide.with(getContext())
                        .load(ImageResizingUtil.getResizeImageUrl(getContext(), peer.getOpponentUser().getFaceImage(), 40))
                        .into(imageViewUserSelectIcon);
            } else {
                // The default icon also goes through Glide, so any image request for the previous
                // peer is replaced rather than finishing later over this row.
                Glide.with(getContext())
                        .load(R.drawable.ic_default_icon)
                        .into(imageViewUserSelectIcon);

            }

            // The click handler is set again on every completed bind and captures this peer, so a
            // reused row always opens its current user's profile.
            imageViewUserSelectIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.openUserProfile(getContext(), peer.getOpponentUser().getId());
                }
            });
        }

        textViewUserNickName.setText(UserUtil.getDisplayName(getContext(), peer.opponentUser));

        // Without stats all four count views are hidden; otherwise each pair shows only for a
        // non-zero count, e.g. question 0 and reply 5 shows just the reply title and "5".
        if (peer.opponentUser.getUserStat() != null) {
            if (peer.opponentUser.getUserStat().question != 0) {
                textViewUserQuestionTitle.setVisibility(View.VISIBLE);
                textViewUserQuestionCount.setVisibility(View.VISIBLE);
                textViewUserQuestionCount.setText(String.valueOf(peer.opponentUser.getUserStat().question));
            } else {
                textViewUserQuestionTitle.setVisibility(View.GONE);
                textViewUserQuestionCount.setVisibility(View.GONE);
            }

            if (peer.opponentUser.getUserStat().reply != 0) {
                textViewUserReplyTitle.setVisibility(View.VISIBLE);
                textViewUserReplyCount.setVisibility(View.VISIBLE);
                textViewUserReplyCount.setText(String.valueOf(peer.opponentUser.getUserStat().reply));
            } else {
                textViewUserReplyTitle.setVisibility(View.GONE);
                textViewUserReplyCount.setVisibility(View.GONE);
            }
        } else {
            textViewUserQuestionTitle.setVisibility(View.GONE);
            textViewUserQuestionCount.setVisibility(View.GONE);
            textViewUserReplyTitle.setVisibility(View.GONE);
            textViewUserReplyCount.setVisibility(View.GONE);
        }

        // The action icon shows the flag as it was at this bind, so after _isChecked changes the
        // row must be bound again to show the change.
        if (peer._isChecked) {
            imageViewUserAction.setImageResource(R.drawable.ic_confirm_fendevo);
        } else {
            imageViewUserAction.setImageResource(R.drawable.shape_round_border_gray);

        }
    }
}
