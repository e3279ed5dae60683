/*
 * Shows one inbox entry with the sender icon, message text, a link marker and a relative
 * timestamp. The @ViewById fields are filled by the subclass after it inflates
 * n_item_notification, so bind only works on an instance made through InboxItemView_.build.
 * setProfileViewListener should be called before bind, since bind passes the listener it holds at
 * that moment to UserUtil for the icon.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.n_item_notification)
public class InboxItemView extends RelativeLayout {
    @ViewById
    RoundedImageView imageViewNotificationUserIcon;
    @ViewById
    TextView textViewNotiMessage;
    @ViewById
    ImageView imageViewWebLink;
    @ViewById
    TextView textViewDate;
    DisplayImageOptions imageLoaderOptions;
    @App
    DefaultApplication application;
    private Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private ProfileViewListener profileViewListener;

    public InboxItemView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null entry returns without touching any view, so the row keeps whatever the previous bind
     * set; position is not read.
     */
    public void bind(CubeInbox inbox, int position, DisplayImageOptions displayImageOptions) {
        if (inbox != null) {
            imageLoaderOptions = displayImageOptions;
            // The icon and its click handling are delegated to UserUtil together with the current
            // profile listener.
            UserUtil.setUserIconView(inbox.sender, imageViewNotificationUserIcon, profileViewListener);
            if (Text.isNotEmpty(inbox.text)) {
                textViewNotiMessage.setText(inbox.text);
            } else {
                // Clearing the text explicitly keeps a reused row from showing the previous
                // entry's message.
                textViewNotiMessage.setText(null);
            }
            // The link icon is set in both branches, and GONE removes its space, so every bind
            // resets the row's layout.
            if (Text.isNotBlank(inbox.url)) {
                imageViewWebLink.setVisibility(View.VISIBLE);
            } else {
                imageViewWebLink.setVisibility(View.GONE);
            }
            // Text formats the generate time relative to now and is also given the
            // messageRightBefore string to use.
            textViewDate.setText(Text.toFriendlyDateTimeString(context, inbox.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        }
    }

    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }
}
