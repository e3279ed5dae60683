package com.fenvonia.app.fendevo.view.reply;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 자동 답변처리 (질문에 대한 답변을 이미지로 표시해 준다)
 */

@EViewGroup(R.layout.item_auto_answer_image)
public class ReplyAutoAnswerImageItemViewGroup extends RelativeLayout  {

        /**
         * Bound by the generated subclass from the replyAutoAnswerQuestionImage id; the field name
         * does not match the layout id.
         */
        @ViewById
    RoundedImageView questionImage;

    @ViewById
    RelativeLayout questionImageContainer;


    @ViewById
    TextView chapterText;


    public ReplyAutoAnswerImageItemViewGroup(Context context) {
        super(context);
    }

    /**
     * Runs from onViewChanged only after all three fields are assigned, so view setup placed here
     * can rely on them being non-null when the layout provides the ids.
     */
    @AfterViews
        // 모든 inject되는 작업이 끝나고 실행됩니다. 이 안에서 초기화를 해야합니다.
        void afterViews() {

    }






}
