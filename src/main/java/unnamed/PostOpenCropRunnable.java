package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

/**
 * Captures the two strings when created, so run() always passes those values, even if it runs
 * later on another thread or queue.
 */
public final class PostOpenCropRunnable implements Runnable {
    private final QuestionPostFragment fragment;
    private final String first;
    private final String second;

    private PostOpenCropRunnable(QuestionPostFragment questionPostFragment, String str, String str2) {
        this.fragment = questionPostFragment;
        this.first = str;
        this.second = str2;
    }

    @Override
    public void run() {
        fragment.openCrop(first, second);
    }

    public static Runnable create(QuestionPostFragment questionPostFragment, String str, String str2) {
        return new PostOpenCropRunnable(questionPostFragment, str, str2);
    }
}
