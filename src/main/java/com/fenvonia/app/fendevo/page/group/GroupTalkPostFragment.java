/*
 * Sends the text of one input field as a talk to a given group and reports back to the host. The
 * host is bound as the listener once views are ready, and postTalk builds a TalkInput from the
 * field and hands it to GroupTalkEditor. The uploading flag is raised when loading starts and
 * cleared on either outcome, so a second postTalk during an upload shows a toast instead of
 * sending again.
 */
package com.fenvonia.app.fendevo.page.group;

import android.widget.EditText;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.TalkApiListener;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupTalkEditor;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 그룹 토크 등록 페이지: the group's counterpart of TalkPostFragment, posting to a group's talks through
 * GroupTalkEditor and reporting to a host that implements OnSuccessFailureListener.
 */
@EFragment(R.layout.fragment_talk_post)
public class GroupTalkPostFragment extends FendevoFragment {

    @ViewById
    EditText editTextTalk;

    @Bean
    GroupTalkEditor talkEditor;

    /**
     * Set only when the editor reports onLoading, so a second call made before that point is not
     * blocked.
     */
    boolean uploading;

    private OnSuccessFailureListener listener;

    @AfterViews
    void setupViews() {
        // A host without OnSuccessFailureListener leaves listener null, and the outcome is not
        // reported.
        if (mActivity instanceof OnSuccessFailureListener) {
            listener = (OnSuccessFailureListener) mActivity;
        }
    }

    /**
     * Blank or whitespace-only text fails; postTalk does not call this itself.
     */
    public boolean validate() {
        return Text.isNotBlank(editTextTalk.getText().toString());
    }

    public void postTalk(int groupId) {
        // Skips when detached, because the toast and getString below need an attached fragment.
        if (!isAdded()) {
            return;
        }

        if (uploading) {
            Toast.makeText(mActivity, getString(R.string.titleUploading), Toast.LENGTH_SHORT).show();
            return;
        }

        TalkInput input = new TalkInput();
        input.text = editTextTalk.getText().toString();
        talkEditor.post(groupId, input, new TalkApiListener() {
            @Override
            public void onSuccess(int statusCode, TalkResult talkResult) {
                uploading = false;
                // The keyboard is hidden only on success; on failure the field keeps its text.
                FendevoFragmentActivity.hideSoftKeyboard(editTextTalk);
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onLoading() {
                uploading = true;
            }

            @Override
            public void onFailure(int statusCode, String message) {
                uploading = false;
                if (listener != null)
                    listener.onFailure(statusCode);
            }
        });
    }
}
