/*
 * Adapter over a list of CubeInbox items. Each row shows the sender's icon, the message text and a
 * friendly date. getCount reads the size of the list given to the constructor, the same list
 * handed to ArrayAdapter, so rows follow that list. The listener set through
 * setProfileViewListener goes to the icon setup of each row bound after it is set, and it is null
 * before then.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.ArrayList;

/**
 * Shows inbox items; each new row's views are looked up once and kept in its holder.
 */
public class NotificationAdapter extends ArrayAdapter<CubeInbox> {

    private Context context;
    private int itemResource;
    private ProfileViewListener profileViewListener;
    private ArrayList<CubeInbox> notices;
    private LayoutInflater inflater;

    public NotificationAdapter(Context context, int resource, ArrayList<CubeInbox> notices) {
        super(context, resource, notices);
        this.context = context;
        this.itemResource = resource;
        this.notices = notices;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CubeInbox item = getItem(position);

        ViewHolder holder;
        // Inflating with attachToRoot false applies the parent's layout params but leaves adding
        // the row to the ListView itself.
        if (convertView == null) {
            convertView = inflater.inflate(itemResource, parent, false);
            holder = new ViewHolder();
            holder.imageViewNotificationUserIcon = (RoundedImageView) convertView.findViewById(R.id.imageViewNotificationUserIcon);
            holder.textViewNotiMessage = (TextView) convertView.findViewById(R.id.textViewNotiMessage);
            holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder built when it was first inflated, so no
            // findViewById lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Passes profileViewListener, which is still null if setProfileViewListener has not been
        // called.
        UserUtil.setUserIconView(item.sender, holder.imageViewNotificationUserIcon, profileViewListener);
        // Blank text is set as null, which empties the view, so a recycled row does not keep an
        // earlier message.
        holder.textViewNotiMessage.setText(Text.isNotBlank(item.text) ? item.text : null);
        // Every field is rewritten on each call because convertView may still show another item.
        holder.textViewDate.setText(Text.toFriendlyDateTimeString(context, item.getGenerateTime(), context.getString(R.string.messageRightBefore)));

        return convertView;
    }

    public static class ViewHolder {
        public RoundedImageView imageViewNotificationUserIcon;
        public TextView textViewNotiMessage;
        public TextView textViewDate;
    }

    @Override
    public int getCount() {
        // Counts from the list reference held here, the same list passed to super.
        return notices.size();
    }

    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }
}
