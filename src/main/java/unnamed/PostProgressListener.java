/*
 * Forwards LoadingProgressBar progress callbacks to a QuestionPostFragment's onUploadProgress.
 */
package unnamed;

import com.fenvonia.app.fendevo.components.progressbar.LoadingProgressBar;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

public final class PostProgressListener implements LoadingProgressBar.OnLoadingProgressBarListener {
    private final QuestionPostFragment fragment;

    private PostProgressListener(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void currentProgress(float progress) {
        // The float is passed on unscaled and unclamped, so the fragment sees exactly the range
        // the progress bar reports.
        fragment.onUploadProgress(progress);
    }

    public static LoadingProgressBar.OnLoadingProgressBarListener create(QuestionPostFragment questionPostFragment) {
        return new PostProgressListener(questionPostFragment);
    }
}
