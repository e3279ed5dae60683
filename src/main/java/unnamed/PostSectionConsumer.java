/*
 * RxJava Consumer that casts each emitted value to CubeSectionResult and passes it to the
 * fragment's onSectionLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

import io.reactivex.functions.Consumer;

public final class PostSectionConsumer implements Consumer {
    /**
     * Holds a strong reference to the fragment for as long as the subscription keeps this consumer
     * alive.
     */
    private final QuestionPostFragment fragment;

    private PostSectionConsumer(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        fragment.onSectionLoaded((CubeSectionResult) obj);
    }

    public static Consumer create(QuestionPostFragment questionPostFragment) {
        return new PostSectionConsumer(questionPostFragment);
    }
}
