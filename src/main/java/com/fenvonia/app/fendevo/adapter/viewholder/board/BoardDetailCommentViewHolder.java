/*
 * Binds one top-level comment row of a board detail list and builds its reply rows on demand. The
 * constructor looks up the row's views once and routes each tap to the shared
 * OnBoardDetailItemClickListener, tagged with the row's current layout position, while callers
 * fill the views through the getters. addSubView inflates one reply layout, wraps it in a
 * ViewSubHolder, fills it from a CommentResult and appends it to the reply container, so repeated
 * calls stack replies in call order. Reply taps report the parent and reply positions captured
 * when the reply was added, except the user icon and menu, whose static helpers pass the comment
 * object itself.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.board;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DateUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import net.fendevo.library.util.StringUtil;

public class BoardDetailCommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Passed to onBoardCommentMoreClick together with the menu button, so the listener receives
     * views as well as a position.
     */
    private LinearLayout boardCommentContentsContainer;
    /**
     * Receives the reply views built by addSubView; nothing in this class removes them, so
     * clearing it before adding replies again is up to the caller.
     */
    private LinearLayout linearLayoutSubCommentContainer;
    private RoundedImageView imageViewBoardUserIcon;
    private TextView textViewBoardText;
    private TextView textViewBoardUserNickName;
    private TextView textViewBoardTime;
    private TextView textViewBapullerBadge;
    private TextView textViewBoardCommentReply;
    private TextView textViewShowRestComments;
    private ImageView boardCommentImage;

    private ImageButton imageButtonItemMenu;
    private RelativeLayout textViewShowRestCommentsContainer;
    /**
     * Shown in place of the show-rest-comments text while more replies load; onNextSubCommentClick
     * swaps the two, and the getters let a caller swap them back.
     */
    private ProgressBar progressBarSubLoadingRing;
    private RelativeLayout icNetworkErrorContainer;
    private ImageView icClearBlackIcon;
    private ImageView icReplayBlackIcon;

    /**
     * Every handler wired here skips the listener call when the listener is null, so a holder
     * built without one still shows its views but reports no taps.
     */
    public BoardDetailCommentViewHolder(View itemView, final OnBoardDetailItemClickListener listener) {
        super(itemView);

        boardCommentContentsContainer = (LinearLayout) itemView.findViewById(R.id.boardCommentContentsContainer);
        linearLayoutSubCommentContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutSubCommentContainer);
        imageViewBoardUserIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewBoardUserIcon);
        textViewBoardText = (TextView) itemView.findViewById(R.id.textViewBoardText);
        textViewBoardUserNickName = (TextView) itemView.findViewById(R.id.textViewBoardUserNickName);
        textViewBoardTime = (TextView) itemView.findViewById(R.id.textViewBoardTime);
        textViewBapullerBadge = (TextView) itemView.findViewById(R.id.textViewBapullerBadge);
        textViewBoardCommentReply = (TextView) itemView.findViewById(R.id.textViewBoardCommentReply);
        textViewShowRestComments = (TextView) itemView.findViewById(R.id.textViewShowRestComments);
        boardCommentImage = (ImageView) itemView.findViewById(R.id.boardCommentImage);
        imageButtonItemMenu = (ImageButton) itemView.findViewById(R.id.imageButtonItemMenu);
        textViewShowRestCommentsContainer = (RelativeLayout) itemView.findViewById(R.id.textViewShowRestCommentsContainer);
        progressBarSubLoadingRing = (ProgressBar) itemView.findViewById(R.id.progressBarSubLoadingRing);
        icNetworkErrorContainer = (RelativeLayout) itemView.findViewById(R.id.icNetworkErrorContainer);
        icClearBlackIcon = (ImageView) itemView.findViewById(R.id.icClearBlackIcon);
        icReplayBlackIcon = (ImageView) itemView.findViewById(R.id.icReplayBlackIcon);

        // Positions are read with getLayoutPosition when the tap happens, not when the row is
        // bound, so a recycled holder reports the row it shows at that moment.
        imageViewBoardUserIcon.setOnClickListener(v -> onCommentUserImageClick(listener, v));

        imageButtonItemMenu.setOnClickListener(v -> onCommentMoreClick(listener, v));

        textViewBoardCommentReply.setOnClickListener(v -> onCommentDetailClick(listener, v));

        textViewShowRestComments.setOnClickListener(v -> onNextSubCommentClick(listener, v));

        boardCommentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBoardCommentImageClick(getLayoutPosition());
                }
            }
        });

        icReplayBlackIcon.setOnClickListener(v -> onCommentRetryClick(listener, v));

        icClearBlackIcon.setOnClickListener(v -> onCommentClearClick(listener, v));

    }

    public void onCommentUserImageClick(OnBoardDetailItemClickListener listener, View v) {
        if (listener != null) {
            listener.onBoardCommentUserImageClick(getLayoutPosition());
        }
    }

    /**
     * Unlike the other handlers it also hands over the contents container and the menu button
     * alongside the position.
     */
    public void onCommentMoreClick(OnBoardDetailItemClickListener listener, View v) {
        if (listener != null) {
            listener.onBoardCommentMoreClick(getLayoutPosition(), boardCommentContentsContainer, imageButtonItemMenu);
        }
    }

    public void onCommentDetailClick(OnBoardDetailItemClickListener listener, View v) {
        if (listener != null) {
            listener.onBoardCommentDetailClick(getLayoutPosition());
        }
    }

    /**
     * The spinner and text are swapped before the listener check, so even with a null listener the
     * text disappears and cannot be tapped again until someone makes it visible.
     */
    public void onNextSubCommentClick(OnBoardDetailItemClickListener listener, View v) {
        progressBarSubLoadingRing.setVisibility(View.VISIBLE);
        textViewShowRestComments.setVisibility(View.GONE);
        if (listener != null) {
            listener.onBoardNextSubCommentClick(getLayoutPosition());
        }
    }

    public void onCommentRetryClick(OnBoardDetailItemClickListener listener, View v) {
        if (listener != null) {
            listener.onBoardCommentRetryClick(getLayoutPosition());
        }
    }

    public void onCommentClearClick(OnBoardDetailItemClickListener listener, View v) {
        if (listener != null) {
            listener.onBoardCommentClearClick(getLayoutPosition());
        }
    }

    public LinearLayout getBoardCommentContentsContainer() {
        return boardCommentContentsContainer;
    }

    public LinearLayout getLinearLayoutSubCommentContainer() {
        return linearLayoutSubCommentContainer;
    }

    public RoundedImageView getImageViewBoardUserIcon() {
        return imageViewBoardUserIcon;
    }

    public TextView getTextViewBoardText() {
        return textViewBoardText;
    }

    public TextView getTextViewBoardUserNickName() {
        return textViewBoardUserNickName;
    }

    public TextView getTextViewBoardTime() {
        return textViewBoardTime;
    }

    public TextView getTextViewBapullerBadge() {
        return textViewBapullerBadge;
    }

    public TextView getTextViewBoardCommentReply() {
        return textViewBoardCommentReply;
    }

    public TextView getTextViewShowRestComments() {
        return textViewShowRestComments;
    }

    public ImageButton getImageButtonItemMenu() {
        return imageButtonItemMenu;
    }

    public RelativeLayout getTextViewShowRestCommentsContainer() {
        return textViewShowRestCommentsContainer;
    }

    public ProgressBar getProgressBarSubLoadingRing() {
        return progressBarSubLoadingRing;
    }

    public RelativeLayout getIcNetworkErrorContainer() {
        return icNetworkErrorContainer;
    }

    public ImageView getIcClearBlackIcon() {
        return icClearBlackIcon;
    }

    public ImageView getIcReplayBlackIcon() {
        return icReplayBlackIcon;
    }

    public ImageView getBoardCommentImage() {
        return boardCommentImage;
    }

    /**
     * Builds one reply row from output and appends it to the reply container; it returns without
     * adding anything when output or the container is null. parentPosition and position are stored
     * in the reply's click handlers exactly as passed, and isLastPosition only controls the
     * reply's bottom divider.
     */
    public void addSubView(CommentResult output, final int parentPosition, final int position, boolean isLastPosition, final OnBoardDetailItemClickListener listener) {
        if (output == null || linearLayoutSubCommentContainer == null) {
            return;
        }

        final Context context = linearLayoutSubCommentContainer.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot returns the reply view itself with layout params taken
        // from the container; it is attached by the addView call at the end.
        View subView = inflater.inflate(R.layout.item_board_detail_sub_comment, linearLayoutSubCommentContainer, false);
        final ViewSubHolder viewHolder = new ViewSubHolder(subView);
        if (output.hasImage()) {
            // Scales the first image to fit a 126x72 dp box while keeping its aspect ratio, using
            // the smaller of the two scale factors. At a density of 1, a 400x200 image gives
            // 126/400 = 0.315 and 72/200 = 0.36, so the view becomes 126x63; a 100x50 image gives
            // 1.26 and 1.44, so it is scaled up to 126x63 as well.
            double maxWidth = ConvertUtil.convertDpToPixel(126);
            double maxHeight = ConvertUtil.convertDpToPixel(72);
            double w = output.getImageResults().get(0).getWidth();
            double h = output.getImageResults().get(0).getHeight();
            double ratio = Math.min(maxWidth / w, maxHeight / h);
            w *= ratio;
            h *= ratio;
            // The int casts drop the fraction, so a computed 62.9 px becomes 62 px.
            ImageUtil.resizeImageView(viewHolder.getBoardCommentImage(), (int) w, (int) h);
            viewHolder.getBoardCommentImage().setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, output.getImageResults().get(0).getFileName(), 0, 80)).into(viewHolder.getBoardCommentImage());
        } else {
            // Without an image the view is GONE, so it takes no space and its click handler below
            // can never fire.
            viewHolder.getBoardCommentImage().setVisibility(View.GONE);
        }

        // When BoardUtil extracts a nickname from the text, that nickname is written first and
        // highlighted, then a space, then the text as converted by
        // convertExcludeUserNicknameForBoardSubSubComment; a null or empty result shows the raw
        // text instead.
        String nickName = BoardUtil.getUserNicknameForBoardSubSubComment(output.text);

        if (StringUtil.isNullorEmpty(nickName)) {
            viewHolder.getTextViewBoardText().setText(output.text);
            viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
        } else {
            nickName = BoardUtil.getUserNicknameForBoardSubSubComment(output.text);
            // Both color arguments are the same resource color, and no text color is set in this
            // branch because the state block further down always sets one.
            Spannable textToSpan = Text.makeHighlightSpannable(
                    nickName + " " + BoardUtil.convertExcludeUserNicknameForBoardSubSubComment(output.text),
                    nickName, context.getResources().getColor(R.color.Black_424242), context.getResources().getColor(R.color.Black_424242), true);
            viewHolder.getTextViewBoardText().setText(textToSpan);
        }
        // autoLink 포멧팅 해준다.
        LinkUtil.addLink(viewHolder.getTextViewBoardText());

        // textView 폰트 fix
        ViewUtil.fixTextView(viewHolder.getTextViewBoardText());

        // A null display name falls back on the user state: left and blocked users get fixed
        // labels, and any other state uses getDisplayNameCarelessUserState.
        String displayName = output.user.getDisplayName();

        if( displayName == null) {
            if ( output.getUser().getUserState() == CubeEnums.UserState.Left) {
                viewHolder.getTextViewBoardUserNickName().setText(R.string.user_label_leftUser);
            } else if ( output.getUser().getUserState() == CubeEnums.UserState.Blocked){
                viewHolder.getTextViewBoardUserNickName().setText(R.string.user_label_blockedUser);
            } else {
                viewHolder.getTextViewBoardUserNickName().setText(output.user.getDisplayNameCarelessUserState());
            }
        } else {
            viewHolder.getTextViewBoardUserNickName().setText(output.user.getDisplayName());
        }

        // If the friendly relative format throws for this generateTime, the same time is shown
        // through DateUtil.getDate instead.
        try {
            viewHolder.getTextViewBoardTime().setText(Text.toFriendlyDateTimeString(context, output.generateTime, context.getString(R.string.messageRightBefore)));
        } catch (Exception e) {
            viewHolder.getTextViewBoardTime().setText(DateUtil.getDate(output.generateTime));
        }

        // BapullerBadge 세팅
        if (output.user != null) {
            // setBapullerBadge fills the badge view and returns whether it applies, and that
            // result alone decides whether the badge is visible.
            if (UserUtil.setBapullerBadge(viewHolder.getTextViewBapullerBadge(), output.user.getReplyCount()) == true) {
                viewHolder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getTextViewBapullerBadge().setVisibility(View.GONE);
            }
        }

        // Any exception while starting the icon load is printed and ignored, which leaves the icon
        // as it was inflated.
        try {
            if (output.user.hasFaceImage()) {
                Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, output.user.getFaceImage(), 40)).into(viewHolder.getImageViewBoardUserIcon());
            } else {
                Glide.with(context).load(R.drawable.ic_default_icon).into(viewHolder.getImageViewBoardUserIcon());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.getViewBoardCommentLastDivider().setVisibility(isLastPosition ? View.VISIBLE : View.GONE);

        // Runs after the text is set and sets a text color in every branch, so it decides the
        // final color. A failed send shows red text and the error container, a temporary comment
        // shows gray text, and a normal one shows black text with reply and menu. The first two
        // use INVISIBLE rather than GONE, so reply and menu keep their space and the row does not
        // shift.
        if (output.isConnectionFailed()) {
            viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            viewHolder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);
            viewHolder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);
            viewHolder.getIcNetworkErrorContainer().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getIcNetworkErrorContainer().setVisibility(View.GONE);
            if (output.isTempComment()) {
                viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.GrayLight_b2b2b2));
                viewHolder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);
                viewHolder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
                viewHolder.getTextViewBoardCommentReply().setVisibility(View.VISIBLE);
                viewHolder.getImageButtonItemMenu().setVisibility(View.VISIBLE);
            }
        }

        // Tapping the whole row and tapping the reply text both report onBoardSubCommentClick with
        // the same pair of positions.
        viewHolder.getBoardDetailSubCommentContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBoardSubCommentClick(parentPosition, position);
                }
            }
        });

        viewHolder.getTextViewBoardCommentReply().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBoardSubCommentClick(parentPosition, position);
                }
            }
        });

        // Both handlers capture output itself and go through the static helpers at the end of the
        // class instead of reporting positions.
        viewHolder.getImageViewBoardUserIcon().setOnClickListener(v -> onUserImageClick(listener, output, v));

        viewHolder.getImageButtonItemMenu().setOnClickListener(v -> onSubCommentMoreClick(listener, output, viewHolder, v));

        viewHolder.getBoardCommentImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBoardSubCommentImageClick(parentPosition, position);
                }
            }
        });

        // Retry and clear report the captured parent and reply positions, like the row and image
        // taps.
        viewHolder.getIcReplayBlackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBoardSubCommentRetryClick(parentPosition, position);
                }
            }
        });

        viewHolder.getIcClearBlackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBoardSubCommentClearClick(parentPosition, position);
                }
            }
        });

        // Appended only after all binding, so each call adds one fully set-up child after those
        // already present.
        linearLayoutSubCommentContainer.addView(subView);
    }

    /**
     * Holds one reply row's views and is not a RecyclerView holder; addSubView creates a new one
     * per reply, and it stays alive only through the click handlers that capture it.
     */
    public static class ViewSubHolder {
        private RelativeLayout boardDetailSubCommentContainer;
        private final RoundedImageView imageViewBoardUserIcon;
        private final TextView textViewBoardText;
        private final TextView textViewBoardUserNickName;
        private final TextView textViewBoardTime;
        private final ImageButton imageButtonItemMenu;
        private LinearLayout boardCommentContentsContainer;
        private ImageView boardCommentImage;
        private RelativeLayout icNetworkErrorContainer;
        private ImageView icReplayBlackIcon;
        private ImageView icClearBlackIcon;
        private TextView textViewBapullerBadge;
        private TextView textViewBoardCommentReply;
        private View viewBoardCommentLastDivider;

        /**
         * Every lookup searches only within subView, so ids that the reply layout shares with the
         * parent row resolve to the reply's own views.
         */
        public ViewSubHolder(View subView) {
            boardDetailSubCommentContainer = (RelativeLayout) subView.findViewById(R.id.boardDetailSubCommentContainer);
            imageViewBoardUserIcon = (RoundedImageView) subView.findViewById(R.id.imageViewBoardUserIcon);
            textViewBoardText = (TextView) subView.findViewById(R.id.textViewBoardText);
            textViewBoardUserNickName = (TextView) subView.findViewById(R.id.textViewBoardUserNickName);
            textViewBoardTime = (TextView) subView.findViewById(R.id.textViewBoardTime);
            imageButtonItemMenu = (ImageButton) subView.findViewById(R.id.imageButtonItemMenu);

            boardCommentContentsContainer = (LinearLayout) subView.findViewById(R.id.boardCommentContentsContainer);
            boardCommentImage = (ImageView) subView.findViewById(R.id.boardCommentImage);
            icNetworkErrorContainer = (RelativeLayout) subView.findViewById(R.id.icNetworkErrorContainer);
            icReplayBlackIcon = (ImageView) subView.findViewById(R.id.icReplayBlackIcon);
            icClearBlackIcon = (ImageView) subView.findViewById(R.id.icClearBlackIcon);
            textViewBapullerBadge = (TextView) subView.findViewById(R.id.textViewBapullerBadge);
            textViewBoardCommentReply = (TextView) subView.findViewById(R.id.textViewBoardCommentReply);
            viewBoardCommentLastDivider = subView.findViewById(R.id.viewBoardCommentLastDivider);
        }

        public RelativeLayout getBoardDetailSubCommentContainer() {
            return boardDetailSubCommentContainer;
        }

        public RoundedImageView getImageViewBoardUserIcon() {
            return imageViewBoardUserIcon;
        }

        public TextView getTextViewBoardText() {
            return textViewBoardText;
        }

        public TextView getTextViewBoardUserNickName() {
            return textViewBoardUserNickName;
        }

        public TextView getTextViewBoardTime() {
            return textViewBoardTime;
        }

        public ImageButton getImageButtonItemMenu() {
            return imageButtonItemMenu;
        }

        public LinearLayout getBoardCommentContentsContainer() {
            return boardCommentContentsContainer;
        }

        public ImageView getBoardCommentImage() {
            return boardCommentImage;
        }

        public RelativeLayout getIcNetworkErrorContainer() {
            return icNetworkErrorContainer;
        }

        public ImageView getIcReplayBlackIcon() {
            return icReplayBlackIcon;
        }

        public ImageView getIcClearBlackIcon() {
            return icClearBlackIcon;
        }

        public TextView getTextViewBapullerBadge() {
            return textViewBapullerBadge;
        }

        public TextView getTextViewBoardCommentReply() {
            return textViewBoardCommentReply;
        }

        public View getViewBoardCommentLastDivider() {
            return viewBoardCommentLastDivider;
        }
    }

    /**
     * Sends only the user id of the captured comment, so the listener needs no position lookup.
     */
    public static void onUserImageClick(OnBoardDetailItemClickListener listener, CommentResult output, View v) {
        if (listener != null) {
            listener.onUserImageClickWithID(output.getUser().getId());
        }
    }

    /**
     * Passes this reply's own contents container and menu button, not the parent row's, together
     * with the reply's comment object.
     */
    public static void onSubCommentMoreClick(OnBoardDetailItemClickListener listener, CommentResult output, ViewSubHolder viewSubHolder, View v) {
        if (listener != null) {
            listener.onBoardSubCommentMoreClick(output, viewSubHolder.getBoardCommentContentsContainer(), viewSubHolder.getImageButtonItemMenu());
        }
    }

}
