/*
 * Fragment that holds the talk text field and sends it. validate reports whether the text is
 * non-blank. postTalk hands the text and a user id to TalkEditor and forwards the outcome to the
 * hosting activity when that activity implements OnSuccessFailureListener. The uploading flag is
 * set by the editor's onLoading callback and cleared when an outcome arrives. While it is set,
 * another postTalk only shows a toast.
 */
package com.fenvonia.app.fendevo.page.talk;

import android.widget.EditText;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.TalkApiListener;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.TalkEditor;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 신규 토크 등록 페이지
 */
@EFragment(R.layout.fragment_talk_post)
public class TalkPostFragment extends FendevoFragment {

    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    @ViewById(R.id.editTextTalk)
    EditText messageEditText;

    @Bean
    TalkEditor talkEditor;

    /**
     * True between TalkEditor's onLoading and its success or failure callback.
     */
    boolean uploading;

    /**
     * Set only when the host activity implements the interface, in setupViews after the view is
     * bound.
     */
    private OnSuccessFailureListener listener;

    @AfterViews
    void setupViews() {
        if(mActivity instanceof OnSuccessFailureListener) {
            listener = (OnSuccessFailureListener)mActivity;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            tracker.setScreen("토크 등록");
        } catch (Exception e) {
            // do nothing
        }
    }

    public boolean validate() {
        // Checks the current text with Text.isNotBlank. TalkPostActivity uses this check to decide
        // whether to post.
        return Text.isNotBlank(messageEditText.getText().toString());
    }

    public void postTalk(int userId) {
        // A fragment that is not attached has no usable activity or resources, so the call returns
        // silently.
        if(!isAdded()) {
            return;
        }

        if(uploading) {
            Toast.makeText(mActivity, getString(R.string.titleUploading), Toast.LENGTH_SHORT).show();
            return;
        }

        TalkInput input = new TalkInput();
        // The text is sent as typed, without trimming.
        input.text = messageEditText.getText().toString();
        talkEditor.post(userId, input, new TalkApiListener() {
            @Override
            public void onSuccess(int statusCode, TalkResult talkResult) {
                uploading = false;

                // The keyboard is hidden before the host is notified, because the host finishes on
                // success.
                FendevoFragmentActivity.hideSoftKeyboard(messageEditText);

                listener.onSuccess();
            }

            @Override
            public void onLoading() {
                uploading = true;
            }

            @Override
            public void onFailure(int statusCode, String message) {
                uploading = false;

                listener.onFailure(statusCode);
            }
        });
    }
}
