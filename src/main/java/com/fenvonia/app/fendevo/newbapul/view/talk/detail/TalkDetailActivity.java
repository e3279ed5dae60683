/*
 * Shows one talk in a TalkDetailFragment under a toolbar and feeds the bottom comment field into
 * the presenter. onCreate binds the views and then wires them, creating or reusing the fragment
 * and always building a fresh TalkDetailPresenter over the LocalDataSource. A send tap hands the
 * trimmed text to the presenter. The back arrow and the back key both end in onBackPressed, which
 * returns the starting intent.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;

/**
 * Hosts one talk with its comments (TalkDetailFragment with its presenter, made from the
 * starter's extras "talkId" (long), "talk" and "keyboardShow") and the comment bar below it.
 * Going back hands "talkId" to the starter so it reloads that talk; a deleted talk also carries
 * "delete" (set by the fragment).
 */
public class TalkDetailActivity extends FendevoActivity implements View.OnClickListener {

    private static final String FRAGMENT_TAG = "TalkDetailFragment";

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private EditText commentEditText;
    private Button sendButton;

    private TalkDetailContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_detail);

        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        commentEditText = (EditText) findViewById(R.id.editTextTalkComment);
        sendButton = (Button) findViewById(R.id.buttonTalkCommentSend);
    }

    @Override
    protected void afterViews() {
        toolbarTitle.setText(R.string.talk_detail_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(this);
        sendButton.setOnClickListener(this);

        // After a recreation the fragment manager already holds the fragment under FRAGMENT_TAG,
        // so it is found here instead of being added twice.
        TalkDetailFragment fragment = (TalkDetailFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            // Missing extras become an empty Bundle, so newInstance never gets null.
            Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            fragment = TalkDetailFragment.newInstance(extras);
            // The presenter is set before the fragment's views are made, which load the talk.
            presenter = new TalkDetailPresenter(fragment, LocalDataSource.getInstance(getApplicationContext()));
            // commitNow runs the transaction synchronously instead of queueing it.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, FRAGMENT_TAG).commitNow();
        } else {
            // The presenter field is empty in a recreated activity, so a new presenter is made for
            // the reused fragment.
            presenter = new TalkDetailPresenter(fragment, LocalDataSource.getInstance(getApplicationContext()));
        }

        // keyboardShow only moves focus into the comment field; nothing here opens the keyboard
        // explicitly.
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
            // The field is cleared right after the hand-off, whatever later happens to the post.
            presenter.requestPostTalkComment(text);
            commentEditText.setText("");
        } else {
            // Only the toolbar navigation and the send button use this listener, so any other view
            // here is the back arrow.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The starter's own intent is returned, so the result carries every extra it was started
        // with, plus any the fragment put on it.
        Intent data = getIntent() != null ? getIntent() : new Intent();
        // Without talkId no result is set, and the caller sees the default cancel.
        if (data.hasExtra("talkId")) {
            setResult(Activity.RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
