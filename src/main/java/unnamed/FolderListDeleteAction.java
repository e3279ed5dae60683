/*
 * Wraps FolderListPresenter.handleDeletedFolder as an RxJava Action, binding the folder id when
 * create is called.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action for a folder delete. It remembers the id of the deleted folder when it is
 * created.
 */
public final class FolderListDeleteAction implements Action {
    private final FolderListPresenter presenter;
    /**
     * Stored as a primitive at creation; run always reports this same id, however many times it is
     * called.
     */
    private final int folderId;

    private FolderListDeleteAction(FolderListPresenter presenter, int folderId) {
        this.presenter = presenter;
        this.folderId = folderId;
    }

    /**
     * A new action per call, one per folder id.
     */
    public static Action create(FolderListPresenter presenter, int folderId) {
        return new FolderListDeleteAction(presenter, folderId);
    }

    @Override
    public void run() throws Exception {
        this.presenter.handleDeletedFolder(this.folderId);
    }
}
