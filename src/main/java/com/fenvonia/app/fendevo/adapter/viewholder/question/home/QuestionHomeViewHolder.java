package com.fenvonia.app.fendevo.adapter.viewholder.question.home;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

/**
 * Holds one question on the home list; only the container is clickable and reports the row's
 * layout position.
 */
public class QuestionHomeViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout containerLayout;       // 질문 컨테이너 layout
    private RoundedImageView imageView;             // 질문 이미지 보여주는 이미지 뷰
    private RoundedImageView profileView;           // 질문한 회원의 프로필 사진을 보여주는 이미지 뷰
    private TextView chapterView;                   // 문제의 챕터 정보 text view
    private TextView nicknameView;                  // 질문한 회원의 닉네임 text view
    private TextView bapullerBadgeView;             // 회원이 바풀러인 경우, 나타내는 badge
    private TextView textView;                      // 질문 내용 text view
    private TextView timeView;                      // 질문 올린 시간 text view

    public QuestionHomeViewHolder(View v, final OnQuestionItemClickListener itemClickListener) {
        super(v);

        containerLayout = (ConstraintLayout) v.findViewById(R.id.homeQuestionContainer);
        imageView = (RoundedImageView) v.findViewById(R.id.homeQuestionImage);
        profileView = (RoundedImageView) v.findViewById(R.id.homeQuestionProfile);
        chapterView = (TextView) v.findViewById(R.id.homeQuestionChapter);
        nicknameView = (TextView) v.findViewById(R.id.homeQuestionNickname);
        bapullerBadgeView = (TextView) v.findViewById(R.id.homeQuestionBapullerBadge);
        textView = (TextView) v.findViewById(R.id.homeQuestionText);
        timeView = (TextView) v.findViewById(R.id.homeQuestionTime);

        // 질문 아이템 클릭 이벤트 설정
        containerLayout.setOnClickListener(view -> handleQuestionItemClick(itemClickListener, view));
    }

    /**
     * 질문 아이템 클릭 이벤트를 처리해주는 callback 메소드
     * @param listener OnQuestionItemClickListener 인터페이스 객체
     * @param view 클릭된 view
     */
    public void handleQuestionItemClick(final OnQuestionItemClickListener listener, View view) {
        if(listener != null) {
            // getLayoutPosition at click time keeps the index in step with moved rows; it can be
            // -1 during removal.
            listener.onQuestionItemClick(getLayoutPosition());
        }
    }

    public ConstraintLayout getHomeQuestionContainer() {
        return containerLayout;
    }

    public RoundedImageView getHomeQuestionImage() {
        return imageView;
    }

    public RoundedImageView getHomeQuestionProfile() {
        return profileView;
    }

    public TextView getHomeQuestionChapter() {
        return chapterView;
    }

    public TextView getHomeQuestionNickname() {
        return nicknameView;
    }

    public TextView getHomeQuestionBapullerBadge() {
        return bapullerBadgeView;
    }

    public TextView getHomeQuestionText() {
        return textView;
    }

    public TextView getHomeQuestionTime() {
        return timeView;
    }
}
