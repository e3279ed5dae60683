package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action for a folder delete. It remembers the index of the deleted item when it is
 * created.
 */
public final class FolderListDeleteAction implements Action {
    private final FolderListPresenter presenter;
    private final int index;

    private FolderListDeleteAction(FolderListPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public static Action create(FolderListPresenter presenter, int index) {
        return new FolderListDeleteAction(presenter, index);
    }

    @Override
    public void run() throws Exception {
        // The index is fixed at creation, so it may point at a different item if the list changed
        // meanwhile.
        this.presenter.handleDeletedFolder(this.index);
    }
}
