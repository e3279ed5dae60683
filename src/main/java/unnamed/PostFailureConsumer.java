package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

import io.reactivex.functions.Consumer;

/**
 * Rx error consumer passing the failure Throwable to the fragment's onSectionLoadError; non-Throwable
 * values fail the cast with ClassCastException.
 */
public final class PostFailureConsumer implements Consumer {
    private final QuestionPostFragment fragment;

    private PostFailureConsumer(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        fragment.onSectionLoadError((Throwable) obj);
    }

    public static Consumer create(QuestionPostFragment questionPostFragment) {
        return new PostFailureConsumer(questionPostFragment);
    }
}
