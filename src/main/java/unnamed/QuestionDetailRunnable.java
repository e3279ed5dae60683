/*
 * Captures an activity and a key, so that a call to loadDetail with that key can be run later
 * wherever a Runnable is accepted.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;


public final class QuestionDetailRunnable implements Runnable {
    private final QuestionDetailActivity activity;
    private final String key;

    private QuestionDetailRunnable(QuestionDetailActivity questionDetailActivity, String key) {
        this.activity = questionDetailActivity;
        this.key = key;
    }

    @Override
    public void run() {
        // The key is fixed at creation, so running the same instance again loads the same key
        // again.
        this.activity.loadDetail(this.key);
    }

    public static Runnable create(QuestionDetailActivity questionDetailActivity, String key) {
        return new QuestionDetailRunnable(questionDetailActivity, key);
    }
}
