/*
 * Shows a fixed sample review with a highlighted author line and offers two buttons: "no" finishes
 * the whole hosting activity, while "yes" closes only this dialog page. initSRPageView binds the
 * views and fills the texts. initClicks attaches listeners, guarding each button with a null
 * check, so a button whose field is still null gets no listener.
 */
package com.fenvonia.app.studyroom2.page.map;

import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.utils.StringUtil;

public class PageDialogTrialCancel extends SRPageDialog {


    // -------------------------------------------------------------------------------
    // PageDialogTrialCancel 객체 생성
    // -------------------------------------------------------------------------------
    public static PageDialogTrialCancel Build() {
        PageDialogTrialCancel f = new PageDialogTrialCancel();
        return f;
    }

    // -------------------------------------------------------------------------------
    // 레이아웃 ID
    // -------------------------------------------------------------------------------
    public int getLayoutId() {
        return R.layout.page_dialog_trial_cancel;
    }

    /**
     * Left empty because this dialog reads nothing from its arguments.
     */
    @Override
    protected void initSRPageInject() {

    }

    /* ------------------------------------------------------------------
     *  SRPageView
     * ------------------------------------------------------------------ */
    private TextView mTextViewYes;
    private TextView mTextViewNo;

    private TextView textViewReview;
    private TextView textViewAuthor;

    @Override
    protected void initSRPageView() {
        super.initSRPageView();

        mTextViewYes = (TextView)findViewById(R.id.textViewYes);
        mTextViewNo = (TextView)findViewById(R.id.textViewNo);

        textViewReview = (TextView)findViewById(R.id.textViewReview);
        textViewAuthor = (TextView)findViewById(R.id.textViewAuthor);

        textViewReview.setText("수강 후에 꿈이 수학자가 되고 싶은 만큼 수학이 재밌어졌고, 경시에서 상 받을 만큼 성적도 올랐어요 이게 다 10분수학 덕뿐이에요~~ 바풀 감사해용♡♡");


        // The format resource receives the author name and the date as its two arguments; the same
        // name is then passed to makeHighlightSpannable so that only that part of the formatted
        // text is highlighted.
        String authorText = getResources().getString(R.string.page_course_item_review_author_format, "reviewer0001", "2017. 7. 23");
        textViewAuthor.setText(StringUtil.makeHighlightSpannable(authorText, "reviewer0001", 0, 0, true));
    }

    // -------------------------------------------------------------------------------
    // 클릭 연결
    // -------------------------------------------------------------------------------
    @Override
    protected void initClicks() {
        if ( mTextViewNo != null ) {
            mTextViewNo.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewNo();
                }
            });
        }

        if ( mTextViewYes!= null ) {
            mTextViewYes.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewYes();
                }
            });
        }
    }

    /* ------------------------------------------------------------------
     *  SRPageView 멤버
     * ------------------------------------------------------------------ */
    private void textViewNo() {
        // Finishes the hosting activity rather than this dialog, so the screen underneath closes
        // as well.
        mSRActivity.finish();
    }


    private void textViewYes() {
        // Calls the base-class finish, which closes just this dialog page and leaves the activity
        // running.
        finish();
    }

}
