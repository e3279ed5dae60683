/*
 * RxJava Consumer that casts each emitted value to a raw List and hands it to the fragment's
 * updateCategories.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PostListConsumer implements Consumer {
    private final QuestionPostFragment fragment;

    private PostListConsumer(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-List value throws ClassCastException here, while a null passes the cast and
        // reaches the fragment.
        fragment.updateCategories((List) obj);
    }

    public static Consumer create(QuestionPostFragment questionPostFragment) {
        return new PostListConsumer(questionPostFragment);
    }
}
