/*
 * RxJava error Consumer for a QuestionPostFragment that sends each emitted Throwable to
 * showLoadError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

import io.reactivex.functions.Consumer;

public final class PostLoadErrorConsumer implements Consumer {
    private final QuestionPostFragment fragment;

    private PostLoadErrorConsumer(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast expects a Throwable, which is what an onError callback supplies; any other type
        // fails with ClassCastException.
        fragment.showLoadError((Throwable) obj);
    }

    public static Consumer create(QuestionPostFragment questionPostFragment) {
        return new PostLoadErrorConsumer(questionPostFragment);
    }
}
