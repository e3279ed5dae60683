/*
 * Shows one reply with its comments in a toolbar, with a comment bar below. afterViews takes back
 * a restored fragment by tag, or adds a new one made from the starter's extras, and gives it a new
 * presenter either way. This activity handles clicks on both the toolbar's back arrow and the send
 * button. The text is handed to the presenter and the bar is cleared at once.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;

/**
 * Hosts one reply with its comments (ReplyDetailFragment with its presenter, made from the
 * starter's extras "replyId" or "reply" and "keyboardShow") and the comment bar below it. The
 * fragment leaves its results (questionId, replyId, has_reply_deleted) on this activity's intent.
 */
public class ReplyDetailActivity extends FendevoActivity implements View.OnClickListener {

    /**
     * Lets afterViews find the fragment restored after recreation instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "ReplyDetailFragment";

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private EditText commentEditText;
    private Button sendButton;

    /**
     * The only route from the comment bar to the fragment; it is rebuilt each time the activity is
     * created.
     */
    private ReplyDetailContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_detail);

        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        commentEditText = (EditText) findViewById(R.id.editTextReplyComment);
        sendButton = (Button) findViewById(R.id.buttonReplyCommentSend);
    }

    @Override
    protected void afterViews() {
        toolbarTitle.setText(R.string.reply_detail_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        // The back arrow and the send button share onClick, which tells them apart by view.
        toolbar.setNavigationOnClickListener(this);
        sendButton.setOnClickListener(this);

        ReplyDetailFragment fragment = (ReplyDetailFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            fragment = ReplyDetailFragment.newInstance(extras);
            // The presenter is set before the fragment's views are made, which load the reply.
            presenter = new ReplyDetailPresenter(fragment);
            // commitNow adds the fragment at once, so it is under the tag before the next line
            // runs.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, FRAGMENT_TAG).commitNow();
        } else {
            // A restored fragment gets a new presenter, because this activity instance starts with
            // empty fields.
            presenter = new ReplyDetailPresenter(fragment);
        }

        // Focus goes to the comment bar only when the starter asked for it.
        if (getIntent() != null && getIntent().getBooleanExtra("keyboardShow", false)) {
            commentEditText.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            // An empty comment is refused.
            String text = commentEditText.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.enterContentMessage2, Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.requestPostReplyComment(text);
            // The bar is cleared as soon as the text is handed over, without waiting for the
            // post's result.
            commentEditText.setText("");
        } else {
            onBackPressed();
        }
    }
}
