/*
 * Hosts the auto-answer list and turns its events into an activity result. onCreate lays out the
 * screen, and afterViews reads the two extras and puts the list fragment in the content frame. The
 * fragment's pages then call back into the listener methods here. Every exit ends in finish():
 * returnQuestion sends RESULT_OK with the updated question, and onClose sends RESULT_CANCELED. The
 * scroll, touch and page callbacks ignore their arguments.
 */
package com.fenvonia.app.fendevo.newbapul.view.autoanswer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fendevo.autoanswer.model.FendevoSearchDocument;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerListMainFragment;
import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerListMainFragment_;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerListMainEventListener;

/**
 * The auto answer's matches for the question being posted (QuestionPostFragment, 1043, extras
 * auto_answer_result and question_result). Taking a match, or one of its replies, as the answer
 * returns the question to post as "question_model", tied to the recognition (and to that reply);
 * closing returns nothing, and the question goes back to its text.
 */
public class AutoAnswerNewActivity extends FendevoActivity implements OnAutoAnswerListMainEventListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;

    private FendevoSearchListResult autoAnswerResult;
    private QuestionModel question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_answer_new);

        // initViews must run first, since afterViews dereferences the toolbar views it looks up.
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
    }

    @Override
    protected void afterViews() {
        toolbarTitle.setText(R.string.auto_answer_new_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(v -> onClose());

        autoAnswerResult = (FendevoSearchListResult) getIntent().getSerializableExtra("auto_answer_result");
        question = (QuestionModel) getIntent().getSerializableExtra("question_result");
        // Both extras are required. If either is absent the activity finishes without setting a
        // result, so the caller gets RESULT_CANCELED and no data, the same as closing.
        if (autoAnswerResult == null || question == null) {
            finish();
            return;
        }

        AutoAnswerListMainFragment fragment = (AutoAnswerListMainFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = AutoAnswerListMainFragment_.builder()
                    .cubeFendevoSearchListOutput(autoAnswerResult)
                    .guID(autoAnswerResult.getCommandId())
                    .startIndex(0)
                    .autoAnswerListType(CubeEnums.AutoAnswerListType.질문업로드)
                    .build();
            // The pages get the listener when the fragment's views are set up, so it is given first.
            fragment.setOnAutoAnswerListPageListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        } else {
            // A fragment the manager restored after recreation is reused instead of adding a
            // second one. It is handed this activity again because its listener was set on the
            // earlier instance.
            fragment.setOnAutoAnswerListPageListener(this);
        }
    }

    /**
     * Both ways of taking a match end here: onAction passes null and onPostQuestionWithBaroBot
     * passes the reply id. For example, tapping reply 57 returns the question with recognition id
     * set to the result's command id and refReplyId 57.
     */
    private void returnQuestion(Integer refReplyId) {
        question.setRecognitionId(autoAnswerResult.getCommandId());
        question.setRefReplyId(refReplyId);
        Intent intent = new Intent();
        intent.putExtra("question_model", question);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClose() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through onClose, so it yields the same cancelled result as the toolbar arrow.
        onClose();
    }

    @Override
    public void onAction(@NonNull FendevoSearchDocument item) {
        returnQuestion(null);
    }

    @Override
    public void onPostQuestionWithBaroBot(int replyId, FendevoSearchDocument item) {
        returnQuestion(replyId);
    }

    @Override
    public void onPostQuestionWithoutBaroBot(FendevoSearchDocument item) {
        onClose();
    }

    @Override
    public void onCurrentScrollState(int state, int position) {
    }

    @Override
    public void onCurrentTouchEvent(int action, float x, float y) {
    }

    @Override
    public void onCurrentPage(int index) {
    }
}
