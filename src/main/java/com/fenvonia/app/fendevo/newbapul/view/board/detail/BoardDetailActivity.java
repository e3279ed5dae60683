/*
 * Hosts the post screen and owns its toolbar and bottom bar. It adds the fragment only when none
 * was restored, then builds a presenter with the fragment and the app's local data source. Share
 * and the menu go straight to the presenter. The like button flips at once, and onBoardLikeResult
 * later overwrites it with the loaded state. Send hands the text and image path to the presenter
 * and clears the bar without waiting. A gallery pick returns through onActivityResult and the
 * image listener, which set commentImagePath. That field also selects the image button.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardUtil;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;

import net.fendevo.library.util.StringUtil;

/**
 * Hosts one board post (BoardDetailFragment with its presenter), started with board_id and/or board,
 * optionally commentId (opens that comment) and log_message. Its toolbar shares the post or opens the
 * post's menu; its bar likes the post and writes a comment, with one gallery image. The caller gets
 * RESULT_OK with the starting extras (board_id), so a list re-reads the post; the fragment adds
 * "delete" when the post was deleted.
 */
public class BoardDetailActivity extends FendevoActivity implements View.OnClickListener, BoardDetailActionListener {

    /**
     * Matched in onActivityResult, so only this gallery pick reaches the image listener.
     */
    private static final int REQUEST_COMMENT_IMAGE = 1026;

    /**
     * Built in afterViews. Every toolbar and bar action goes through it.
     */
    private BoardDetailContract.Presenter mPresenter;

    private TextView toolbarTitle;
    private ImageButton shareButton;
    private ImageButton moreButton;
    private ImageButton likeButton;
    private ImageButton imageButton;
    private EditText commentEditText;
    private Button sendButton;

    /** The gallery image to send with the next comment, or null. */
    private String commentImagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_detail);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        shareButton = (ImageButton) findViewById(R.id.imageButtonToolbarShare);
        moreButton = (ImageButton) findViewById(R.id.imageButtonToolbarMore);
        likeButton = (ImageButton) findViewById(R.id.imageButtonBoardLike);
        imageButton = (ImageButton) findViewById(R.id.imageButtonCommentImage);
        commentEditText = (EditText) findViewById(R.id.editTextComment);
        sendButton = (Button) findViewById(R.id.buttonCommentSend);
    }

    @Override
    protected void afterViews() {
        commentEditText.setHint(BoardUtil.getCommentHint(this));
        toolbarTitle.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // A restored fragment is reused, because adding another would stack a second copy. The
        // listener and the presenter are rebuilt on every creation, for this new activity
        // instance.
        BoardDetailFragment fragment = (BoardDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = BoardDetailFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }
        fragment.setBoardDetailActionListener(this);
        // The data source gets the application context, not the activity.
        mPresenter = new BoardDetailPresenter(fragment, LocalDataSource.getInstance(getApplicationContext()));

        // The list that opened this post reads it again on return (likes and comments change here).
        setResult(RESULT_OK, getIntent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewToolbarTitle:
                onBackPressed();
                break;
            case R.id.imageButtonToolbarShare:
                mPresenter.requestSharePage();
                break;
            case R.id.imageButtonToolbarMore:
                // The menu is anchored to the more button.
                mPresenter.requestPopupPage(moreButton);
                break;
            case R.id.imageButtonBoardLike:
                // Drawn at once; the answer's like list confirms it.
                likeButton.setSelected(!likeButton.isSelected());
                // The state is read after the flip, so it is the state the user wants. For
                // example, an unselected button becomes selected and requests true, a like.
                mPresenter.requestBoardLikeToggle(likeButton.isSelected());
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
                // Trimmed, and allowed empty when an image is chosen. For example, " " with no
                // image only shows the toast.
                String message = commentEditText.getText().toString().trim();
                if (StringUtil.isNullorEmpty(message) && commentImagePath == null) {
                    ToastUtil.show(this, getString(R.string.enterContentMessage2));
                    return;
                }
                mPresenter.requestPostBoardComment(message, commentImagePath);
                // Cleared before the comment posts. The hint never changes on this screen, so it
                // is not reset.
                commentEditText.setText("");
                setCommentImage(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBoardLikeResult(boolean isLike) {
        // The loaded state wins over the flip. For example, a tap shows the post liked, and if the
        // next load reports false the button goes back to unselected.
        likeButton.setSelected(isLike);
    }

    private void setCommentImage(@Nullable String path) {
        // Keeps the path and the button's selected state in step.
        commentImagePath = path;
        imageButton.setSelected(path != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mActivityResultForImage comes from FendevoActivity. It is used only for this request
        // code, and only when present.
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
            ToastUtil.show(BoardDetailActivity.this, getString(R.string.error_imagePick_cannotLoadImage));
        }

        // Nothing changes. The gallery opens only when no image is chosen, so the path stays null.
        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {

        }
    };
}
