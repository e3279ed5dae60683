/*
 * Defers a crop request on a question post fragment. create stores the fragment and two strings in
 * a new Runnable, and run calls openCrop with them in the same order.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

/**
 * Captures the two strings when created, so run() always passes those values, even if it runs
 * later on another thread or queue.
 */
public final class PostOpenCropRunnable implements Runnable {
    private final QuestionPostFragment fragment;
    private final String key;
    /**
     * Both strings are immutable and the fields final, but the fragment is the same live object,
     * so its state may have changed by the time run executes.
     */
    private final String filePath;

    private PostOpenCropRunnable(QuestionPostFragment questionPostFragment, String key, String filePath) {
        this.fragment = questionPostFragment;
        this.key = key;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // key goes first and filePath second; both are Strings, so swapped arguments at create
        // compile without error and reach openCrop swapped.
        fragment.openCrop(key, filePath);
    }

    public static Runnable create(QuestionPostFragment questionPostFragment, String key, String filePath) {
        return new PostOpenCropRunnable(questionPostFragment, key, filePath);
    }
}
