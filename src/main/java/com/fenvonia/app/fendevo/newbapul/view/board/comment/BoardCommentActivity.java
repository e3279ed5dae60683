/*
 * Hosts the comment screen and owns its input bar. It adds the fragment only when none was
 * restored, and wraps that fragment in a new presenter. Send hands the text, with any mention
 * prefix in front and the chosen image path, to the presenter, then resets the bar at once without
 * waiting for the answer. Tapping a sub-comment stores a mention prefix and shows an "@name" hint.
 * A gallery pick comes back through onActivityResult and the image listener, which set
 * commentImagePath. That field also drives the selected state of the image button.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardUtil;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;

import net.fendevo.library.util.StringUtil;

/**
 * Hosts one board comment with its sub-comments (BoardCommentFragment with its presenter), started with
 * comment or commentId, optionally subComment (index of the tapped sub-comment) and keyboardShow. Its bar
 * writes a sub-comment, with one gallery image; tapping a sub-comment starts a reply to its writer. The
 * fragment sets the result (comment, board_id).
 */
public class BoardCommentActivity extends FendevoActivity implements View.OnClickListener,
        BoardCommentFragment.OnBoardCommentFragmentListener {

    /**
     * Matched in onActivityResult, so only this gallery pick is handed to the image listener.
     */
    private static final int REQUEST_COMMENT_IMAGE = 1026;

    /**
     * Built in afterViews around the fragment. The bar only ever calls requestPostBoardSubComment
     * on it.
     */
    private BoardCommentContract.Presenter mPresenter;

    private TextView toolbarTitle;
    private ImageButton imageButton;
    private EditText commentEditText;
    private Button sendButton;

    /** The gallery image to send with the next sub-comment, or null. */
    private String commentImagePath;
    /** The reply-to prefix of the tapped sub-comment's writer (BoardUtil's sub-sub-comment form), or null. */
    private String mentionPrefix;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_comment);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        imageButton = (ImageButton) findViewById(R.id.imageButtonCommentImage);
        commentEditText = (EditText) findViewById(R.id.editTextComment);
        sendButton = (Button) findViewById(R.id.buttonCommentSend);
    }

    @Override
    protected void afterViews() {
        commentEditText.setHint(BoardUtil.getCommentHint(this));
        toolbarTitle.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // After a recreation the fragment manager restores the fragment, so adding another would
        // stack a second copy. The listener and the presenter are set on every creation, because
        // this activity instance is new each time.
        BoardCommentFragment fragment = (BoardCommentFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = BoardCommentFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }
        fragment.setOnBoardCommentFragmentListener(this);
        // The presenter's constructor calls setPresenter on the fragment, which links the two both
        // ways.
        mPresenter = new BoardCommentPresenter(fragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewToolbarTitle:
                onBackPressed();
                break;
            case R.id.imageButtonCommentImage:
                // The image button toggles. With an image chosen, a tap drops it; otherwise the
                // tap opens the gallery.
                if (commentImagePath != null) {
                    setCommentImage(null);
                } else {
                    FendevoUtil.openGallery(this, REQUEST_COMMENT_IMAGE);
                }
                break;
            case R.id.buttonCommentSend:
                // The text is trimmed, and empty text is allowed when an image is chosen. For
                // example, "   " with no image only shows the toast and sends nothing.
                String message = commentEditText.getText().toString().trim();
                if (StringUtil.isNullorEmpty(message) && commentImagePath == null) {
                    ToastUtil.show(this, getString(R.string.enterContentMessage2));
                    return;
                }
                // With a prefix P stored and the text "hi", the sub-comment text is P + "hi". The
                // presenter forwards it to the fragment only while the fragment is active.
                mPresenter.requestPostBoardSubComment(mentionPrefix == null ? message : mentionPrefix + message, commentImagePath);
                // The bar is reset before the post answers. The hint is restored from any "@name"
                // hint, and the prefix and image are cleared, so the next send is a plain
                // sub-comment.
                commentEditText.setText("");
                commentEditText.setHint(BoardUtil.getCommentHint(this));
                mentionPrefix = null;
                setCommentImage(null);
                break;
            default:
                break;
        }
    }

    /**
     * A reply to the tapped sub-comment's writer: the next sub-comment starts with the writer's
     * mention prefix, which the rows show as the writer's name.
     */
    @Override
    public void onSubCommentClick(CommentResult subComment) {
        // Without a user there is no writer to reply to, so the bar is left unchanged.
        if (subComment == null || subComment.getUser() == null) return;
        mentionPrefix = BoardUtil.createRegexForBoardSubSubComment(subComment);
        // Only the hint shows the writer. The prefix is kept out of the edit text, so the user
        // cannot edit or delete it, and a later send adds it.
        commentEditText.setHint("@" + subComment.getUser().getDisplayNameCarelessUserState());
        commentEditText.requestFocus();
    }

    /**
     * Keeps the path and the button's selected state in step. A selected button means an image is
     * attached.
     */
    private void setCommentImage(@Nullable String path) {
        commentImagePath = path;
        imageButton.setSelected(path != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mActivityResultForImage comes from FendevoActivity. It is used only for this request
        // code, and only when it exists.
        if (requestCode == REQUEST_COMMENT_IMAGE && mActivityResultForImage != null) {
            mActivityResultForImage.onActivityResult(requestCode, resultCode, data, this, null, imageResultListener);
        }
    }

    /**
     * A success stores the picked file's path, and a failure shows a toast.
     */
    private final ActivityResultForImage.OnFendevoActivityResultListener imageResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String filePath) {
            setCommentImage(filePath);
        }

        @Override
        public void onFailActivityResult(int requestCode) {
            ToastUtil.show(BoardCommentActivity.this, getString(R.string.error_imagePick_cannotLoadImage));
        }

        // Nothing changes. The gallery opens only when no image is chosen, so the path stays null.
        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {

        }
    };
}
