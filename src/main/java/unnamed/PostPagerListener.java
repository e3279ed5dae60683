/*
 * Connects the QuestionNewPostPagerAdapter listener callback to a QuestionPostFragment: when an
 * image is removed in the pager, removeImageFile is called with the same key.
 */
package unnamed;

import com.fenvonia.app.fendevo.adapter.viewpager.pager.QuestionNewPostPagerAdapter;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

public final class PostPagerListener implements QuestionNewPostPagerAdapter.OnQuestionNewPostPagerListener {
    private final QuestionPostFragment fragment;

    private PostPagerListener(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void onRemovedImage(String key) {
        // The key is passed on as received; this class keeps no keys of its own, so mapping a key
        // to a file is left to the fragment.
        fragment.removeImageFile(key);
    }

    public static QuestionNewPostPagerAdapter.OnQuestionNewPostPagerListener create(QuestionPostFragment questionPostFragment) {
        return new PostPagerListener(questionPostFragment);
    }
}
