/*
 * Relays AdapterView item clicks to a QuestionPostFragment's onCategorySelected and passes all
 * four callback arguments unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostFragment;

public final class PostItemClickListener implements AdapterView.OnItemClickListener {
    private final QuestionPostFragment fragment;

    private PostItemClickListener(QuestionPostFragment questionPostFragment) {
        this.fragment = questionPostFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position and id are forwarded exactly as the adapter reports them; no bounds check
        // happens here, so the fragment must handle any range checking itself.
        fragment.onCategorySelected(adapterView, view, position, id);
    }

    public static AdapterView.OnItemClickListener create(QuestionPostFragment questionPostFragment) {
        return new PostItemClickListener(questionPostFragment);
    }
}
