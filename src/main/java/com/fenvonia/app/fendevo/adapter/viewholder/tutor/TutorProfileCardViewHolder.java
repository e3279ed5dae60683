/*
 * Holds the views of one tutor profile card row in a RecyclerView list and routes its clicks to an
 * OnTutorViewItemClickListener. The constructor resolves every child view by id once, including
 * the title and job views, and attaches handlers to the like view, the card and the detail
 * container. A like click toggles the like view's selected state and its label before it reports
 * the new state with the holder's layout position. Card and detail clicks both report the profile
 * image view and the position. The adapter binds item data through the getters, and the card
 * container has no getter.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.tutor;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

/**
 * 튜터 프로필 카드 아이템 뷰홀더 클래스
 */
public class TutorProfileCardViewHolder extends RecyclerView.ViewHolder {
    private CardView cardContainer;
    private RoundedImageView profileImage;
    private TextView bapullerBadge;
    private TextView nickname;
    private TextView title;
    private TextView job;
    private TextView category;
    private TextView payment;
    private TextView availableAddress;
    private TextView replyCount;
    private TextView verified;
    private TextView nearTown;
    private TextView groupOk;

    private TextView likeButton;
    private TextView detailButton;
    private RelativeLayout detailContainer;

    /**
     * A null listener is allowed: each handler checks it before calling. The views that get click
     * handlers must be present in the layout, or setOnClickListener fails on a null view.
     */
    public TutorProfileCardViewHolder(View itemView, final OnTutorViewItemClickListener listener) {
        super(itemView);

        cardContainer = (CardView) itemView.findViewById(R.id.tutorProfileCard2Container);
        profileImage = (RoundedImageView) itemView.findViewById(R.id.tutorProfileImage);
        bapullerBadge = (TextView) itemView.findViewById(R.id.tutorBapullerBadge);
        nickname = (TextView) itemView.findViewById(R.id.tutorProfileNickname);
        title = (TextView) itemView.findViewById(R.id.tutorProfileTitle);
        job = (TextView) itemView.findViewById(R.id.tutorProfileJob);
        category = (TextView) itemView.findViewById(R.id.tutorProfileCategory);
        payment = (TextView) itemView.findViewById(R.id.tutorProfilePayment);
        availableAddress = (TextView) itemView.findViewById(R.id.tutorProfileAvailableAddress);
        replyCount = (TextView) itemView.findViewById(R.id.tutorProfileReplyCount);
        verified = (TextView) itemView.findViewById(R.id.tutorProfileVerified);
        nearTown = (TextView) itemView.findViewById(R.id.tutorProfileNearTown);
        groupOk = (TextView) itemView.findViewById(R.id.tutorProfileGroupOk);

        likeButton = (TextView) itemView.findViewById(R.id.tutorProfileLike);
        detailButton = (TextView) itemView.findViewById(R.id.tutorProfileDetail);
        detailContainer = (RelativeLayout) itemView.findViewById(R.id.tutorProfileDetailContainer);

        // 좋아요 클릭
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick(listener, v);
            }
        });

        // 카드 클릭
        cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClick(listener, v);
            }
        });

        // 디테일 클릭
        detailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileImageClick(listener, v);
            }
        });
    }

    /**
     * The selected flag is flipped first and the label is chosen from it, so the view text and the
     * value sent to the listener always agree. For example, a selected view becomes unselected,
     * shows the mark label, and onTutorLike(false, position) follows. If the listener is null, the
     * view still toggles but nothing is reported.
     */
    public void onLikeClick(OnTutorViewItemClickListener listener, View v) {
        likeButton.setSelected(!likeButton.isSelected());
        if (likeButton.isSelected()) {
            likeButton.setText(R.string.baro_tutoring_tutor_marked);
        } else {
            likeButton.setText(R.string.baro_tutoring_tutor_mark);
        }

        // Click Event
        if (listener != null) {
            // The layout position can differ from the adapter position while adapter changes are
            // pending.
            listener.onTutorLike(likeButton.isSelected(), getLayoutPosition());
        }
    }

    /**
     * Wired to the detail container rather than the image, yet it passes the image view along.
     */
    public void onProfileImageClick(OnTutorViewItemClickListener listener, View v) {
        // Click Event
        if (listener != null) {
            listener.onProfileItemClick(profileImage, getLayoutPosition());
        }
    }

    /**
     * Identical in effect to a detail click, so both paths reach the same listener method.
     */
    public void onCardClick(OnTutorViewItemClickListener listener, View v) {
        // Click Event
        if (listener != null) {
            listener.onProfileItemClick(profileImage, getLayoutPosition());
        }
    }

    /**
     * Because views are reused, the adapter must set every one of these views for each bound item,
     * including the like view's selected state.
     */
    public RoundedImageView getTutorProfileImage() {
        return profileImage;
    }

    public TextView getTutorBapullerBadge() {
        return bapullerBadge;
    }

    public TextView getTutorProfileNickname() {
        return nickname;
    }

    public TextView getTutorProfileTitle() {
        return title;
    }

    public TextView getTutorProfileJob() {
        return job;
    }

    public TextView getTutorProfileCategory() {
        return category;
    }

    public TextView getTutorProfilePayment() {
        return payment;
    }

    public TextView getTutorProfileAvailableAddress() {
        return availableAddress;
    }

    public TextView getTutorProfileReplyCount() {
        return replyCount;
    }

    public TextView getTutorProfileVerified() {
        return verified;
    }

    public TextView getTutorProfileNearTown() {
        return nearTown;
    }

    public TextView getTutorProfileLike() {
        return likeButton;
    }

    public TextView getTutorProfileGroupOk() {
        return groupOk;
    }

    public TextView getTutorProfileDetail() {
        return detailButton;
    }

    public RelativeLayout getTutorProfileDetailContainer() {
        return detailContainer;
    }
}
