/*
 * Shows one question with its replies and lets the user answer it from a bar below. The answer can
 * be text, photos taken with the camera and cropped, or pages drawn with the pen. onCreate finds
 * views, then afterViews wires the buttons, attaches the detail fragment with a fresh presenter
 * and sets the result. The reply goes through the presenter, which reports back through
 * onPostReplySuccess or onPostReplyFailure. replyImageFiles and isPosting hold the bar's state
 * between taps, activity results and those callbacks. Photos arrive through onActivityResult in
 * two steps, camera then crop, and only the cropped file joins the list.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.camera.CameraTakeBuilder;

import java.io.File;
import java.util.ArrayList;

import unnamed.QuestionDetailClickListener;

/**
 * Hosts one question's detail (QuestionDetailFragment with its presenter, made from the starter's
 * extras) and the reply bar below it: text, a photo taken and cropped, or pages drawn with the pen
 * (the pen screen answers request 1028 with the saved "files", which are posted at once with the
 * bar's text). The fragment leaves its results (questionId, has_question_deleted) on this
 * activity's intent, which is the result (RESULT_OK, with the starter's questionId and question)
 * whenever the detail closes, so the list that opened the question reloads it and the question
 * post passes it on.
 */
public class QuestionDetailActivity extends FendevoActivity implements QuestionDetailFragment.OnPostReplyResultListener {

    /**
     * Lets loadDetail find the fragment the manager restored after recreation, so a second copy is
     * not added.
     */
    private static final String FRAGMENT_TAG = "QuestionDetailFragment";

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private EditText replyEditText;
    private ImageButton cameraButton;
    private ImageButton penButton;
    private TextView imageCountText;
    private Button sendButton;

    /**
     * Kept so onBackPressed can ask the fragment whether leaving is allowed.
     */
    private QuestionDetailFragment fragment;
    private QuestionDetailContract.Presenter presenter;

    /** Photos attached to the reply being written, sent with its text. */
    private final ArrayList<File> replyImageFiles = new ArrayList<>();
    /**
     * Set by postReply and by the pen result, and cleared only by the two post callbacks. A second
     * send in between is ignored.
     */
    private boolean isPosting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);

        // initViews must run first, because afterViews uses every view field it fills.
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        replyEditText = (EditText) findViewById(R.id.editTextReply);
        cameraButton = (ImageButton) findViewById(R.id.imageButtonReplyCamera);
        penButton = (ImageButton) findViewById(R.id.imageButtonReplyPen);
        imageCountText = (TextView) findViewById(R.id.textViewReplyImageCount);
        sendButton = (Button) findViewById(R.id.buttonReplySend);
    }

    @Override
    protected void afterViews() {
        toolbarTitle.setText(R.string.question_detail_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);

        // The toolbar's navigation and all three buttons share this one listener object.
        View.OnClickListener clickListener = QuestionDetailClickListener.create(this);
        toolbar.setNavigationOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        penButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);

        loadDetail(FRAGMENT_TAG);
        // The list is empty at this point, so the counter starts hidden.
        updateImageCount();
        // The intent is passed by reference, so leaving through back also returns RESULT_OK with
        // whatever the fragment has put on it.
        setResult(RESULT_OK, getIntent());

        if (getIntent() != null && getIntent().getBooleanExtra("keyboardShow", false)) {
            replyEditText.requestFocus();
        }
    }

    /**
     * Puts the detail of the question the intent names under the given tag, or takes back the one
     * the fragment manager restored, and gives it its presenter.
     */
    public void loadDetail(String tag) {
        fragment = (QuestionDetailFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // A missing intent or extras gives an empty Bundle, so newInstance never receives
            // null.
            Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            fragment = QuestionDetailFragment.newInstance(extras);
            // The presenter is set before the fragment's views are made, which load the question.
            fragment.setOnPostReplyResultListener(this);
            presenter = new QuestionDetailPresenter(fragment);
            // commitNow adds the fragment at once, so it is in the manager under the tag before
            // afterViews goes on.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, tag).commitNow();
        } else {
            // A restored fragment still needs the listener and a presenter, because this new
            // activity instance starts with empty fields.
            fragment.setOnPostReplyResultListener(this);
            presenter = new QuestionDetailPresenter(fragment);
        }
    }

    /**
     * Anything other than the three buttons, including the toolbar's back arrow, counts as back.
     */
    public void onDetailClick(View view) {
        if (view == sendButton) {
            postReply();
        } else if (view == cameraButton) {
            openCamera();
        } else if (view == penButton) {
            // Passes the number of photos already attached. With one cropped photo, the presenter
            // gets 1.
            presenter.requestActionPen(replyImageFiles.size());
        } else {
            onBackPressed();
        }
    }

    /**
     * An empty reply (no text and no photo) is refused; a second tap while one is being posted
     * does nothing.
     */
    private void postReply() {
        if (isPosting) {
            return;
        }
        // Trimming makes whitespace-only text count as empty. For example, "   " with no photos
        // shows the toast and sends nothing.
        String text = replyEditText.getText().toString().trim();
        if (text.isEmpty() && replyImageFiles.isEmpty()) {
            Toast.makeText(this, R.string.enterContentMessage2, Toast.LENGTH_SHORT).show();
            return;
        }

        setPosting(true);
        hideKeyboard();
        // Text alone uses the one-argument overload; any photo selects the overload that also
        // uploads files.
        if (replyImageFiles.isEmpty()) {
            presenter.requestPostReply(text);
        } else {
            // A copy is sent, so clearing or adding photos while the post runs does not change
            // what is uploaded.
            presenter.requestPostReply(text, new ArrayList<>(replyImageFiles));
        }
    }

    private void openCamera() {
        // The presenter is told first, then the camera opens with REQUEST_CAMERA. Its photo comes
        // back in onActivityResult.
        presenter.requestCamera();
        try {
            CameraTakeBuilder.getInstance().setRequestCode(CommonValue.REQUEST_CAMERA).build(this);
        } catch (Exception e) {
            // Any exception while building or launching the camera only shows a toast; the
            // attached photos stay as they were.
            ToastUtil.show(this, getString(R.string.toastSomethingWrong));
        }
    }

    /**
     * Keeps the flag and the send button in step, so the button is disabled exactly while a post
     * is in flight.
     */
    private void setPosting(boolean posting) {
        isPosting = posting;
        sendButton.setEnabled(!posting);
    }

    private void updateImageCount() {
        if (replyImageFiles.isEmpty()) {
            imageCountText.setVisibility(View.GONE);
        } else {
            imageCountText.setVisibility(View.VISIBLE);
            // The count fills the string's placeholder. Two attached photos show the text
            // formatted with 2.
            imageCountText.setText(getString(R.string.question_detail_reply_image_count, replyImageFiles.size()));
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onPostReplySuccess() {
        // Clearing the text and photos only on success keeps them for a retry after a failure.
        setPosting(false);
        replyEditText.setText("");
        replyImageFiles.clear();
        updateImageCount();
    }

    @Override
    public void onPostReplyFailure() {
        // The text and photos stay, so the user can send them again.
        setPosting(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning at the end keeps pen results away from mActivityResultForImage below.
        if (requestCode == CommonValue.REQUEST_PEN) {
            // The pen's pages are the reply: they are sent with whatever the bar holds.
            if (resultCode == RESULT_OK && data != null && data.getStringArrayExtra("files") != null) {
                // The pen's pages are added after the attached photos. One cropped photo and two
                // pen paths give three files, with the photo first.
                ArrayList<File> files = new ArrayList<>(replyImageFiles);
                for (String path : data.getStringArrayExtra("files")) {
                    files.add(new File(path));
                }
                // While a post is in flight, or when the pen returned no paths, nothing is sent.
                if (!isPosting && !files.isEmpty()) {
                    setPosting(true);
                    presenter.requestPostReply(replyEditText.getText().toString().trim(), files);
                }
            }
            return;
        }

        // Any other request code, including camera and crop, is handled by
        // mActivityResultForImage, which reports through the three callbacks below.
        mActivityResultForImage.onActivityResult(requestCode, resultCode, data, this, null,
                new ActivityResultForImage.OnFendevoActivityResultListener() {
                    // A cancelled camera or crop leaves the reply as it was.
                    @Override
                    public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {
                    }

                    @Override
                    public void onSuccessActivityResult(int requestCode, @NonNull String filePath) {
                        if (requestCode == CommonValue.REQUEST_CAMERA) {
                            // The photo is cropped (and may be drawn on) before it joins the reply.
                            FendevoUtil.openCrop(QuestionDetailActivity.this, CommonValue.REQUEST_CROP, 1, filePath);
                        } else if (requestCode == CommonValue.REQUEST_CROP) {
                            // Only a cropped file joins the reply, and the counter is refreshed to
                            // match.
                            replyImageFiles.add(new File(filePath));
                            updateImageCount();
                        }
                    }

                    @Override
                    public void onFailActivityResult(int requestCode) {
                        ToastUtil.show(QuestionDetailActivity.this, getString(R.string.toastSomethingWrong));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The fragment may keep the screen open; with no fragment, back behaves as usual.
        if (fragment == null || fragment.isOkayToBackPressed()) {
            super.onBackPressed();
        }
    }
}
