/*
 * Shows one pending or confirmed peer relation as a message with the other user's name
 * highlighted. For non-friends it offers confirm and cancel buttons; both forward the clicked view
 * and the opponent id to the OnUserListener, which decides what happens. The subclass inflates
 * item_peer_pending and binds the views, so bind needs an instance made through
 * PeerPendingItemView_.build, and both listeners should be set before bind or the clicks.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.OnUserListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_peer_pending)
public class PeerPendingItemView extends RelativeLayout {
    @ViewById
    RoundedImageView imageViewNotificationPeerIcon;
    @ViewById
    Button buttonRequestConfirm;
    @ViewById
    Button buttonRequestCancel;
    @ViewById
    TextView textViewPeerPending;
    DisplayImageOptions imageLoaderOptions;
    private Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private ProfileViewListener profileViewListener;
    private OnUserListener onUserListener;

    public PeerPendingItemView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @SuppressWarnings("ConstantConditions")
    public void bind(CubePeer peer, int position, DisplayImageOptions displayImageOptions) {
        if (peer != null) {
            imageLoaderOptions = displayImageOptions;

            // The icon setup gets the profile listener held at this moment, so a listener set
            // later does not reach icons that are already bound.
            UserUtil.setUserIconView(peer.opponentUser, imageViewNotificationPeerIcon, profileViewListener);

            String displayName = UserUtil.getDisplayName(context, peer.opponentUser);
            String peerMessage;
            // Any relation other than Friend, including an unset one, is shown as a request; only
            // Friend gets the confirmation text.
            if (peer.getRelation() != CubeEnums.RelationType.Friend) {
                peerMessage = String.format(context.getResources().getString(R.string.text_peer_request), displayName);
            } else {
                peerMessage = String.format(context.getResources().getString(R.string.inbox_message_friendshipConfirmed), displayName);
            }

            // The name is highlighted inside the finished message, so the format string must
            // contain the display name unchanged for the highlight to find it.
            Spannable spannable = Text.makeHighlightSpannable(peerMessage, displayName, context.getResources().getColor(R.color.text_color_gray_light), 0, true);
            textViewPeerPending.setText(spannable);

            if (peer.getRelation() != CubeEnums.RelationType.Friend) {
                buttonRequestConfirm.setVisibility(View.VISIBLE);
                buttonRequestCancel.setVisibility(View.VISIBLE);
                // Each listener captures this bind's peer, so a reused row confirms or cancels
                // only the peer it currently shows.
                buttonRequestConfirm.setOnClickListener(v -> onConfirmClick(peer, v));
                buttonRequestCancel.setOnClickListener(v -> onCancelClick(peer, v));
            } else {
                // The old click listeners stay attached, but GONE buttons cannot be clicked, so a
                // friend row can never trigger them.
                buttonRequestConfirm.setVisibility(View.GONE);
                buttonRequestCancel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancel and confirm send the same arguments, so the listener can tell them apart only by the
     * view, for example by its id.
     */
    public void onCancelClick(CubePeer peer, View view) {
        if (onUserListener != null) {
            onUserListener.onViewCallback(view, peer.opponentId);
        }
    }

    public void onConfirmClick(CubePeer peer, View view) {
        if (onUserListener != null) {
            onUserListener.onViewCallback(view, peer.opponentId);
        }
    }

    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }

    public void setOnUserListener(OnUserListener l) {
        onUserListener = l;
    }
}
