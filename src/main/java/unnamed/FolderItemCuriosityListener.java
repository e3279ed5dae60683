/*
 * Bridges the curiosity choice made in QuestionCuriosityDialogFragment back to a
 * FolderItemListFragment. The chosen CubeEnums.Curiosity is paired with the QuestionResult
 * captured when the listener was built. Because that result is fixed at creation, each different
 * question needs its own listener from create.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.page.question.FolderItemListFragment;
import com.fenvonia.app.fendevo.page.question.QuestionCuriosityDialogFragment;


public final class FolderItemCuriosityListener implements QuestionCuriosityDialogFragment.OnCuriosityListener {
    private final FolderItemListFragment fragment;
    /**
     * The question this listener was built for. It is sent with every selection, so a reused
     * listener always applies the curiosity to this same result.
     */
    private final QuestionResult result;

    private FolderItemCuriosityListener(FolderItemListFragment folderItemListFragment, QuestionResult questionResult) {
        this.fragment = folderItemListFragment;
        this.result = questionResult;
    }

    public static QuestionCuriosityDialogFragment.OnCuriosityListener create(FolderItemListFragment folderItemListFragment, QuestionResult questionResult) {
        return new FolderItemCuriosityListener(folderItemListFragment, questionResult);
    }

    @Override
    public void onCuriositySelected(CubeEnums.Curiosity curiosity) {
        // The captured result goes first and the selected curiosity second.
        this.fragment.applyCuriosity(this.result, curiosity);
    }
}
