/*
 * Holds the views of the header row at the top of the tutor profile list and forwards three of its
 * clicks to an OnTutorHeaderViewItemClickListener. The constructor looks up the divider, the
 * containers, the state message, the profile image and the paid, register and setting controls. It
 * attaches handlers only to the profile image, the register control and the setting control. The
 * image click reports the image view with the layout position. The other two call argument-free
 * callbacks. The adapter shows or hides the remaining views through the getters.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.tutor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorHeaderViewItemClickListener;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

/**
 * 튜터 프로필 리스트 헤더 뷰홀더 클래스
 */
public class TutorProfileListHeaderViewHolder extends RecyclerView.ViewHolder {
    private View divider;
    private RelativeLayout headerContainer1;
    private RelativeLayout headerContainer2;
    private RelativeLayout bigContainer;
    private TextView registerTutorButton;
    private TextView stateMessage;
    private RoundedImageView profileImage;
    private Button paidButton;
    private TextView settingButton;

    /**
     * The listener may be null, and every handler checks it. The image, register and setting ids
     * must exist in the layout for the handler setup to succeed.
     */
    public TutorProfileListHeaderViewHolder(View itemView, final OnTutorHeaderViewItemClickListener listener) {
        super(itemView);

        // The divider is kept as a plain View because only its visibility or layout is needed, not
        // text.
        divider = itemView.findViewById(R.id.divider);
        bigContainer = (RelativeLayout) itemView.findViewById(R.id.tutorProfileHeaderBigContainer);
        headerContainer1 = (RelativeLayout) itemView.findViewById(R.id.tutorProfileHeaderContainer1);
        headerContainer2 = (RelativeLayout) itemView.findViewById(R.id.tutorProfileHeaderContainer2);
        registerTutorButton = (TextView) itemView.findViewById(R.id.registerTutor);
        stateMessage = (TextView) itemView.findViewById(R.id.tutorProfileHeaderStateMessage);
        profileImage = (RoundedImageView) itemView.findViewById(R.id.tutorProfileImage);
        paidButton = (Button) itemView.findViewById(R.id.tutorProfileHeaderPaid);
        settingButton = (TextView) itemView.findViewById(R.id.tutorProfileHeaderSetting);

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyProfileImageClick(listener, v);
            }
        });

        registerTutorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterTutorClick(listener, v);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingClick(listener, v);
            }
        });
    }

    /**
     * This handler stays an instance method because it reads this holder's image view and layout
     * position.
     */
    public void onMyProfileImageClick(OnTutorHeaderViewItemClickListener listener, View v) {
        // Click Event
        if (listener != null) {
            listener.onMyProfileItemClick(profileImage, getLayoutPosition());
        }
    }

    /**
     * It is static because it uses no holder state, only the listener. The View argument is not
     * used.
     */
    public static void onRegisterTutorClick(OnTutorHeaderViewItemClickListener listener, View v) {
        // Click Event
        if (listener != null) {
            listener.onTutorRegister();
        }
    }

    /**
     * It is also static and sends a callback with no position, so the listener cannot tell which
     * row was clicked.
     */
    public static void onSettingClick(OnTutorHeaderViewItemClickListener listener, View v) {
        // Click Event
        if (listener != null) {
            listener.onTutorSettingItemClick();
        }
    }

    /**
     * The paid button and the containers get no click handlers here, and the adapter reaches them
     * through these getters.
     */
    public View getDivider() {
        return divider;
    }

    public RelativeLayout getTutorProfileHeaderContainer1() {
        return headerContainer1;
    }

    public RelativeLayout getTutorProfileHeaderContainer2() {
        return headerContainer2;
    }

    public TextView getRegisterTutor() {
        return registerTutorButton;
    }

    public TextView getTutorProfileHeaderStateMessage() {
        return stateMessage;
    }

    public RoundedImageView getTutorProfileImage() {
        return profileImage;
    }

    public Button getTutorProfileHeaderPaid() {
        return paidButton;
    }

    public RelativeLayout getTutorProfileHeaderBigContainer() {
        return bigContainer;
    }

    public TextView getTutorProfileHeaderSetting() {
        return settingButton;
    }
}
