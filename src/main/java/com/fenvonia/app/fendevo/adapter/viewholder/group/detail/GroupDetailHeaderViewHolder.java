/*
 * Holds the views of the header row at the top of a group detail list. These cover the cover image
 * area, manager info, member thumbnails, invite answer buttons, the visitor join button, and the
 * member action buttons for join requests and sharing. The constructor looks up each view by id
 * once and hooks seven tap targets to the adapter's OnGroupDetailItemClickListener. None of these
 * callbacks receives a position or the tapped view, so the receiver has to know which group the
 * header shows. Binding code decides through the getters which of the visitor, invite and member
 * areas is visible; this holder only stores the views and forwards taps. With a null listener,
 * every tap is a no-op.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.group.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.group.detail.GroupDetailHomeRecyclerAdapter;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

public class GroupDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView textViewGroupCover;           //대표 사진 영역 제목
    private TextView textViewManagerNickname;             //방장 닉네임
    private TextView textViewGroupManagerStat;     //멤버 통계(멤버수, 오픈임박, 메시지 기능 사용 안함)
    private TextView textViewGroupMemberMore;      //멤버 more button
    private TextView textViewGroupInfo;            //커뮤니티 설명

    private ImageView imageViewGroupCover;         //대표 사진
    private ImageView groupCoverCameraIcon;        //카메라 아이콘(대표 사진 수정용)

    private RelativeLayout relativeLayoutManagerInfoContainer;            //방장 닉네임, 멤버 통계 컨테이너
    private RoundedImageView imageViewGroupManagerIcon;   //방장 프로필 사진

    private RoundedImageView imageViewGroupMemberIcon3;   //멤버 프로필 사진 3
    private RoundedImageView imageViewGroupMemberIcon2;   //멤버 프로필 사진 2
    private RoundedImageView imageViewGroupMemberIcon1;   //멤버 프로필 사진 1

    private LinearLayout linearLayoutGroupMemberContainer;              //멤버 이미지 영역

    private RelativeLayout relativeLayoutGroupInvite;        //사용자 초대 영역
    private Button buttonGroupInviteConfirm;                 //초대 수락 button
    private Button buttonGroupInviteCancel;                  //초대 거절 button

    private RelativeLayout relativeLayoutGroupVisitorAction;    //가입 버튼 (비멤버 일때만 show)
    private TextView textViewGroupVisitorAction;         //가입 버튼(가입 신청, 가입하기)

    private LinearLayout linearLayoutGroupMemberAction;         //멤버 버튼 영역

    private RelativeLayout relativeLayoutGroupJoinRequest;      //가입 신청 버튼
    private RelativeLayout relativeLayoutGroupShare;            //공유 버튼

    private TextView textViewGroupJoinRequest;           //가입 신청자 수
    private TextView textViewGroupShare;                 //관리자 Share 텍스트

    /**
     * Frame around the cover image area. It is exposed through its getter and gets no tap handler
     * here.
     */
    private FrameLayout frameLayoutCoverImageContainer;

    public GroupDetailHeaderViewHolder(View itemView,
                                       final GroupDetailHomeRecyclerAdapter.OnGroupDetailItemClickListener listener) {
        super(itemView);

        // Every cast must match the view type declared in the header layout. A mismatch fails with
        // ClassCastException when the holder is constructed.
        frameLayoutCoverImageContainer = (FrameLayout) itemView.findViewById(R.id.frameLayoutCoverImageContainer);

        textViewGroupCover = (TextView) itemView.findViewById(R.id.textViewGroupCover);

        textViewManagerNickname = (TextView) itemView.findViewById(R.id.textViewManagerNickname);

        textViewGroupManagerStat = (TextView) itemView.findViewById(R.id.textViewGroupManagerStat);

        textViewGroupMemberMore = (TextView) itemView.findViewById(R.id.textViewGroupMemberMore);

        textViewGroupInfo = (TextView) itemView.findViewById(R.id.textViewGroupInfo);

        imageViewGroupCover = (ImageView) itemView.findViewById(R.id.imageViewGroupCover);

        groupCoverCameraIcon = (ImageView) itemView.findViewById(R.id.groupCoverCameraIcon);

        relativeLayoutManagerInfoContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutManagerInfoContainer);

        imageViewGroupManagerIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewGroupManagerIcon);

        imageViewGroupMemberIcon3 = (RoundedImageView) itemView.findViewById(R.id.imageViewGroupMemberIcon3);

        imageViewGroupMemberIcon2 = (RoundedImageView) itemView.findViewById(R.id.imageViewGroupMemberIcon2);

        imageViewGroupMemberIcon1 = (RoundedImageView) itemView.findViewById(R.id.imageViewGroupMemberIcon1);

        linearLayoutGroupMemberContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroupMemberContainer);

        relativeLayoutGroupInvite = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutGroupInvite);

        buttonGroupInviteConfirm = (Button) itemView.findViewById(R.id.buttonGroupInviteConfirm);

        buttonGroupInviteCancel = (Button) itemView.findViewById(R.id.buttonGroupInviteCancel);

        relativeLayoutGroupVisitorAction = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutGroupVisitorAction);

        textViewGroupVisitorAction = (TextView) itemView.findViewById(R.id.textViewGroupVisitorAction);

        linearLayoutGroupMemberAction = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroupMemberAction);

        relativeLayoutGroupJoinRequest = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutGroupJoinRequest);

        relativeLayoutGroupShare = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutGroupShare);

        textViewGroupJoinRequest = (TextView) itemView.findViewById(R.id.textViewGroupJoinRequest);

        textViewGroupShare = (TextView) itemView.findViewById(R.id.textViewGroupShare);


        // The tap target is the whole member image area, not the three member icons. Those icons
        // get no listener of their own here.
        linearLayoutGroupMemberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onGroupMemberClick();
                }
            }
        });

        // Only the camera icon triggers onCoverImageClick. The cover image and its title text have
        // no handler in this class.
        groupCoverCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCoverImageClick();
                }
            }
        });

        // The share area reports onGroupShare. textViewGroupShare inside it is only exposed
        // through a getter.
        relativeLayoutGroupShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null){
                    listener.onGroupShare();
                }
            }
        });

        // The join-request area, whose text shows the applicant count, reports
        // onGroupJoinWaitingList, not onGroupJoinRequest.
        relativeLayoutGroupJoinRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onGroupJoinWaitingList();
                }
            }
        });

        // The visitor action area is the one that reports onGroupJoinRequest. Keep this mapping
        // distinct from the join-request area above when renaming callbacks.
        relativeLayoutGroupVisitorAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onGroupJoinRequest();
                }
            }
        });

        // Accepting an invite calls onGroupInviteAccept. This button and the reject button are the
        // only Button views in the header.
        buttonGroupInviteConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onGroupInviteAccept();
                }
            }
        });

        // Rejecting an invite calls onGroupInviteReject. Hiding the invite area after either
        // answer is left to the binding code.
        buttonGroupInviteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onGroupInviteReject();
                }
            }
        });
    }

    /**
     * The getters return the same instances found in the constructor, so changes made through them
     * persist while RecyclerView reuses this holder.
     */
    public FrameLayout getFrameLayoutCoverImageContainer() {
        return frameLayoutCoverImageContainer;
    }

    public TextView getTextViewGroupCover() {
        return textViewGroupCover;
    }

    public TextView getTextViewManagerNickname() {
        return textViewManagerNickname;
    }

    public TextView getTextViewGroupManagerStat() {
        return textViewGroupManagerStat;
    }

    public TextView getTextViewGroupMemberMore() {
        return textViewGroupMemberMore;
    }

    public TextView getTextViewGroupInfo() {
        return textViewGroupInfo;
    }

    public ImageView getImageViewGroupCover() {
        return imageViewGroupCover;
    }

    public ImageView getGroupCoverCameraIcon() {
        return groupCoverCameraIcon;
    }

    public RelativeLayout getRelativeLayoutManagerInfoContainer() {
        return relativeLayoutManagerInfoContainer;
    }

    public RoundedImageView getImageViewGroupManagerIcon() {
        return imageViewGroupManagerIcon;
    }

    public RoundedImageView getImageViewGroupMemberIcon3() {
        return imageViewGroupMemberIcon3;
    }

    public RoundedImageView getImageViewGroupMemberIcon2() {
        return imageViewGroupMemberIcon2;
    }

    public RoundedImageView getImageViewGroupMemberIcon1() {
        return imageViewGroupMemberIcon1;
    }

    public LinearLayout getLinearLayoutGroupMemberContainer() {
        return linearLayoutGroupMemberContainer;
    }

    public RelativeLayout getRelativeLayoutGroupInvite() {
        return relativeLayoutGroupInvite;
    }

    public Button getButtonGroupInviteConfirm() {
        return buttonGroupInviteConfirm;
    }

    public Button getButtonGroupInviteCancel() {
        return buttonGroupInviteCancel;
    }

    public RelativeLayout getRelativeLayoutGroupVisitorAction() {
        return relativeLayoutGroupVisitorAction;
    }

    public TextView getTextViewGroupVisitorAction() {
        return textViewGroupVisitorAction;
    }

    public LinearLayout getLinearLayoutGroupMemberAction() {
        return linearLayoutGroupMemberAction;
    }

    public RelativeLayout getRelativeLayoutGroupJoinRequest() {
        return relativeLayoutGroupJoinRequest;
    }

    public RelativeLayout getRelativeLayoutGroupShare() {
        return relativeLayoutGroupShare;
    }

    public TextView getTextViewGroupJoinRequest() {
        return textViewGroupJoinRequest;
    }

    public TextView getTextViewGroupShare() {
        return textViewGroupShare;
    }

}
