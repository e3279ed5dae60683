/*
 * Shows the question post screen in a toolbar with a back arrow and a post button. It takes back a
 * fragment the manager restored, or makes one from the starter's extras. On every creation it
 * attaches a new presenter and registers itself for the fragment's post-state changes. The
 * fragment turns the post button on and off through onQuestionPostState, and the button's click
 * goes back to the fragment.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;

import net.fendevo.library.util.FragmentUtil;

/**
 * Hosts the question post (QuestionPostFragment made from the starter's extras, with its
 * presenter). The toolbar's post button asks the fragment to post; it shows only while the text
 * input does (not while the auto answer runs). The fragment sets this activity's result (the posted
 * question's id) and finishes it once the question's detail closes.
 */
public class QuestionPostActivity extends FendevoActivity implements QuestionPostFragment.OnQuestionNewPostListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView postButton;

    private QuestionPostFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_post);

        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        postButton = (TextView) findViewById(R.id.textViewQuestionPost);
    }

    @Override
    protected void afterViews() {
        toolbarTitle.setText(R.string.question_post_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Finding the fragment by container id picks up the one restored after recreation, so a
        // second one is not added.
        fragment = (QuestionPostFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            fragment = QuestionPostFragment.newInstance(extras);
            FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // No field is needed: the presenter's constructor registers itself on the fragment with
        // setPresenter.
        new QuestionPostPresenter(fragment);
        fragment.setOnQuestionNewPostListener(this);

        // Until a chapter is chosen there is no text to post.
        postButton.setVisibility(View.GONE);
        // Reads the fragment field at click time, so it always reaches the fragment attached
        // above.
        postButton.setOnClickListener(v -> fragment.onPostQuestion());
    }

    @Override
    public void onQuestionPostState(boolean active) {
        // Called by the fragment whenever the text input becomes usable or stops being usable.
        postButton.setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
