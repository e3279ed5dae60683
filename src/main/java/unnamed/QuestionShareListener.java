/*
 * Adapts the share callback to the detail fragment, so that a share request on a view reaches
 * shareQuestion with its payload.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailFragment;

import java.io.Serializable;

public final class QuestionShareListener implements OnShareListener {
    private final QuestionDetailFragment fragment;

    private QuestionShareListener(QuestionDetailFragment questionDetailFragment) {
        this.fragment = questionDetailFragment;
    }

    @Override
    public void onShareRequest(View view, Serializable serializable) {
        // The Serializable payload must be a QuestionResult; any other type makes the cast throw
        // ClassCastException before the fragment is called.
        this.fragment.shareQuestion(view, (QuestionResult) serializable);
    }

    public static OnShareListener create(QuestionDetailFragment questionDetailFragment) {
        return new QuestionShareListener(questionDetailFragment);
    }
}
