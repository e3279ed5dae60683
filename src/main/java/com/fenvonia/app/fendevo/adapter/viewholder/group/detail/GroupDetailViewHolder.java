/*
 * Holds the views of one activity row in a group detail list. It sends two kinds of tap to the
 * adapter's listener, each with the row's layout position read at tap time. A tap on the body area
 * calls onGroupActivityClick, and a tap on the user icon calls onActivityUserProfileClick. The
 * getters expose the icon, text, time, thumbnail and spacer for binding. The body layout has no
 * getter, so only this class uses it.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.group.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.group.detail.GroupDetailHomeRecyclerAdapter;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

public class GroupDetailViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout linearLayoutBody;     //대화 내부 영역

    private RoundedImageView imageViewUserIcon;  //유저 아이콘

    private TextView textViewText;             //대화 글

    private TextView textViewTime;             //시간

    private ImageView imageViewThumbnail;      //대화 이미지

    private View viewEmptySpacer;              //interval space

    public GroupDetailViewHolder(View itemView,
                                 final GroupDetailHomeRecyclerAdapter.OnGroupDetailItemClickListener listener) {
        super(itemView);

        linearLayoutBody = (LinearLayout) itemView.findViewById(R.id.linearLayoutBody);

        imageViewUserIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewUserIcon);

        textViewText = (TextView) itemView.findViewById(R.id.textViewText);

        textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);

        imageViewThumbnail = (ImageView) itemView.findViewById(R.id.imageViewThumbnail);

        viewEmptySpacer = itemView.findViewById(R.id.viewEmptySpacer);


        // With a null listener, a body tap is ignored.
        linearLayoutBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null){
                    listener.onGroupActivityClick(getLayoutPosition());
                }
            }
        });

        // The user icon has its own handler, so tapping it reports the profile callback with the
        // same position rather than the activity callback. The receiver tells the two taps apart
        // only by which method is called.
        imageViewUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null){
                    listener.onActivityUserProfileClick(getLayoutPosition());
                }
            }
        });
    }

    public RoundedImageView getImageViewUserIcon() {
        return imageViewUserIcon;
    }

    public TextView getTextViewText() {
        return textViewText;
    }

    public TextView getTextViewTime() {
        return textViewTime;
    }

    public ImageView getImageViewThumbnail() {
        return imageViewThumbnail;
    }

    public View getViewEmptySpacer() {
        return viewEmptySpacer;
    }

}
