/*
 * Caches every view of a question shown in a question detail list. These cover the author profile,
 * up to two images, text, chapter and time. They also cover a menu with scrap, share and
 * reply-request actions, and the reply-section title or empty-reply message. The constructor wires
 * each clickable view to one method of the adapter's OnQuestionDetailViewClickListener, and none
 * of those calls carries a row position. The adapter fills the views through the getters.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.question.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.detail.QuestionDetailRecyclerAdapter;

public class QuestionDetailViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout imageContainer;        // 질문 이미지 뷰를 포함하고 있는 LinearLayout
    private ImageView userProfileView;          // 사용자 프로필 이미지
    private ImageView image1View;               // 첫번째 이미지
    private ImageView image2View;               // 두번째 이미지
    private TextView nicknameView;              // 사용자 닉네임
    private TextView adaptionMannerView;        // 사용자 채택 매너 view
    private TextView timeView;                  // 질문 작성 시간
    private TextView textView;                  // 질문 내용 텍스트
    /**
     * This layout is passed along with moreButton to onQuestionMoreMenuClick, so the listener
     * receives both the menu layout and the button that was pressed.
     */
    private RelativeLayout menuContainer;       // 질문 menu item layout container
    private View menuDivider;                   // menu divider view
    private TextView scrapView;                 // 스크랩하기 view
    private TextView shareView;                 // 공유하기 view
    private TextView pushForReplyView;          // 답변해주세요 view
    private ImageButton moreButton;             // 더보기 버튼
    private TextView replyTitleView;            // 답변 제목 메시지 view
    private TextView noReplyView;               // 답변이 없을 경우 보여주는 view
    private TextView chapterView;               // 문제의 챕터 정보를 보여주는 view

    /**
     * Every id must exist in the inflated layout. A missing clickable view would come back null
     * and throw on its setOnClickListener call below.
     */
    public QuestionDetailViewHolder(View v, final QuestionDetailRecyclerAdapter.OnQuestionDetailViewClickListener listener) {
        super(v);

        imageContainer = (LinearLayout) v.findViewById(R.id.questionImageContainer);
        userProfileView = (ImageView) v.findViewById(R.id.questionUserProfile);
        image1View = (ImageView) v.findViewById(R.id.questionImage1);
        image2View = (ImageView) v.findViewById(R.id.questionImage2);
        nicknameView = (TextView) v.findViewById(R.id.questionUserNickname);
        adaptionMannerView = (TextView) v.findViewById(R.id.questionUserAdaptionManner);
        timeView = (TextView) v.findViewById(R.id.questionTime);
        textView = (TextView) v.findViewById(R.id.questionText);
        menuContainer = (RelativeLayout) v.findViewById(R.id.questionMenuContainer);
        menuDivider = v.findViewById(R.id.questionMenuDivider);
        scrapView = (TextView) v.findViewById(R.id.questionScrap);
        shareView = (TextView) v.findViewById(R.id.questionShare);
        pushForReplyView = (TextView) v.findViewById(R.id.questionPushForReply);
        moreButton = (ImageButton) v.findViewById(R.id.imageButtonItemMenu);
        replyTitleView = (TextView) v.findViewById(R.id.questionReplyTitleMessage);
        noReplyView = (TextView) v.findViewById(R.id.questionNoReplyView);
        chapterView = (TextView) v.findViewById(R.id.questionChapter);

        // 질문 사용자 프로필 아이콘 클릭 이벤트 처리
        userProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler checks the listener itself, so a null listener turns all seven
                // wired taps (profile, two images, more, scrap, share, reply request) into no-ops.
                if(listener != null) {
                    listener.onQuestionUserProfileClick();
                }
            }
        });

        // 첫번째 이미지 클릭 이벤트 처리
        image1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Index 0 marks the first image and the second image's handler passes 1, so a
                    // single callback serves both images.
                    listener.onQuestionImageClick(0);
                }
            }
        });

        // 두번째 이미지 클릭 이벤트 처리
        image2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onQuestionImageClick(1);
                }
            }
        });

        // 더보기 버튼 클릭 이벤트 처리
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Both fields are read when the tap happens; the constructor assigns them
                    // before any click can be delivered.
                    listener.onQuestionMoreMenuClick(menuContainer, moreButton);
                }
            }
        });

        // 스크랩 버튼 클릭 이벤트 처리
        scrapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Scrap, share and reply-request each map to their own listener method and
                    // pass no arguments.
                    listener.onQuestionScrapClick();
                }
            }
        });

        // 공유하기 버튼 클릭 이벤트 처리
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onQuestionShareClick();
                }
            }
        });

        // 답변 유도 버튼 클릭 이벤트 처리
        pushForReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onQuestionReplyForPush();
                }
            }
        });
    }

    /**
     * The getters return the same view instances found in the constructor, so whatever the adapter
     * sets during binding applies directly to this row.
     */
    public LinearLayout getQuestionImageContainer() {
        return imageContainer;
    }

    public ImageView getQuestionUserProfile() {
        return userProfileView;
    }

    public ImageView getQuestionImage1() {
        return image1View;
    }

    public ImageView getQuestionImage2() {
        return image2View;
    }

    public TextView getQuestionUserNickname() {
        return nicknameView;
    }

    public TextView getQuestionUserAdaptionManner() {
        return adaptionMannerView;
    }

    public TextView getQuestionTime() {
        return timeView;
    }

    public TextView getQuestionText() {
        return textView;
    }

    public View getQuestionMenuDivider() {
        return menuDivider;
    }

    public TextView getQuestionScrap() {
        return scrapView;
    }

    public TextView getQuestionShare() {
        return shareView;
    }

    public TextView getQuestionPushForReply() {
        return pushForReplyView;
    }

    public ImageButton getImageButtonItemMenu() {
        return moreButton;
    }

    public TextView getQuestionReplyTitleMessage() {
        return replyTitleView;
    }

    public TextView getQuestionNoReplyView() {
        return noReplyView;
    }

    public TextView getQuestionChapter() {
        return chapterView;
    }

    /**
     * This returns the same layout that the more-button handler passes to onQuestionMoreMenuClick,
     * so the adapter and that callback act on one object.
     */
    public RelativeLayout getQuestionMenuContainer() {
        return menuContainer;
    }
}
