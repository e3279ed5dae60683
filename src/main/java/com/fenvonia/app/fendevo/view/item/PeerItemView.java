/*
 * Shows one peer in a list with face image, display name, slogan and optional question and reply
 * counts, plus a removal menu for the logged-in user's own peers. The subclass inflates item_user
 * and binds the @ViewById fields, so bind, showItemMenu and removePeer expect an instance made
 * through PeerItemView_.build. Clicking the menu icon opens a popup via showItemMenu, whose single
 * button calls removePeer, which closes the popup and reports the peer to the
 * OnPeerActionListener. Listeners must be set before the clicks they should receive.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnPeerActionListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user)
public class PeerItemView extends RelativeLayout {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ProfileViewListener profileViewListener;
    private OnPeerActionListener onPeerActionListener;

    @ViewById
    RelativeLayout relativeLayoutUserItemContainer;
    @ViewById
    RoundedImageView imageViewUserIcon;
    @ViewById
    TextView textViewUserNickName;
    @ViewById
    TextView textViewUserSlogan;
    @ViewById
    TextView textViewUserQuestionTitle;
    @ViewById
    TextView textViewUserQuestionCount;
    @ViewById
    TextView textViewUserReplyTitle;
    @ViewById
    TextView textViewUserReplyCount;

    @ViewById
    ImageView imageViewUserItemMenu;
    DisplayImageOptions imageLoaderOptions;

    public PeerItemView(Context context) {
        super(context);

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Every visibility and click listener is set in both branches so a reused row never keeps the
     * previous peer's state; a null peer leaves the row unchanged, and position is not read.
     */
    public void bind(final CubePeer peer, int position, DisplayImageOptions displayImageOptions) {
        if (peer != null) {
            imageLoaderOptions = displayImageOptions;
            // Without a face image the default icon is set directly, replacing any image left from
            // the previous binding.
            if (peer.opponentUser.hasFaceImage()) {
                ImageLoader.getInstance().displayImage(peer.opponentUser.getFaceImage(), imageViewUserIcon, imageLoaderOptions);
            } else {
                imageViewUserIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_icon));
            }

            textViewUserNickName.setText(UserUtil.getDisplayName(context, peer.opponentUser));

            textViewUserSlogan.setText(peer.opponentUser.getSlogan());

            // A missing stats object hides all four count views; otherwise each pair shows only
            // for a non-zero count, e.g. question 3 and reply 0 shows just the question title and
            // "3".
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

            // Only the owner of the peer list may open the item menu
            if (peer.userId != SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
                // INVISIBLE keeps the icon's space, so rows line up whether or not the menu is
                // offered, and clearing the listener stops a reused row from opening a menu for
                // someone else's peer.
                imageViewUserItemMenu.setVisibility(View.INVISIBLE);
                imageViewUserItemMenu.setOnClickListener(null);
            } else {
                imageViewUserItemMenu.setVisibility(View.VISIBLE);
                // The lambda captures this bind's peer, so the menu always acts on the peer
                // currently shown.
                imageViewUserItemMenu.setOnClickListener(v -> showItemMenu(peer, v));
            }
        }
    }

    /**
     * A new popup is built on every click, so no menu state carries over between peers or clicks.
     */
    public void showItemMenu(CubePeer peer, View moreButtonView) {
        int[] moreButtonViewPosition = new int[2];
        // Passing the container as parent with attachToRoot false resolves item_menu's layout
        // params without adding the menu to the row.
        View infoMenuView = inflater.inflate(R.layout.item_menu, relativeLayoutUserItemContainer, false);
        Button reportButton = (Button) infoMenuView.findViewById(R.id.buttonReport);
        // The layout's report button is reused as the remove action by replacing its text and left
        // drawable.
        reportButton.setText(R.string.peerRemove);
        reportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_remove, 0, 0, 0);
        PopupWindow infoPopup = new PopupWindow(infoMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable, together with the non-null background set below, lets
        // a tap outside or the back key dismiss the popup; older Android releases need the
        // background for outside dismissal.
        infoPopup.setOutsideTouchable(true);
        infoPopup.setFocusable(true);
        infoPopup.setAnimationStyle(-1);
        infoPopup.setBackgroundDrawable(new BitmapDrawable());
        // Fills the array with the button's on-screen x and y; only the y value is used.
        moreButtonView.getLocationOnScreen(moreButtonViewPosition);

        // Show the menu above the button when it sits in the lower half of the screen
        if (moreButtonViewPosition[1] <= ((FendevoFragmentActivity) context).getScreenHeight() / 2) {
            infoPopup.showAsDropDown(moreButtonView, 0, 0);
        } else {
            // A button at y 1200 with a 200-pixel row moves the popup up by 200 from its normal
            // spot under the button.
            infoPopup.showAsDropDown(moreButtonView, 0, -relativeLayoutUserItemContainer.getHeight());
        }

        // The button keeps a reference to this popup so removePeer can dismiss it.
        reportButton.setOnClickListener(v -> removePeer(infoPopup, peer, v));
    }

    /**
     * Dismissal comes first, so the popup closes even when no listener is set.
     */
    public void removePeer(PopupWindow popupView, CubePeer peer, View view) {
        popupView.dismiss();

        if (onPeerActionListener != null) {
            onPeerActionListener.onPeerAction(peer);
        }

    }

    /**
     * Receives the peer chosen for removal; the actual removal is left to the listener.
     */
    public void setOnPeerActionListener(OnPeerActionListener onPeerActionListener) {
        this.onPeerActionListener = onPeerActionListener;
    }
    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }
}
