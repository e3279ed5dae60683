/*
 * Casts each accepted value to Throwable and passes it to
 * FolderListPresenter.handleCreateFolderError; the presenter is its only state.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for folder creation. It keeps a strong reference to the presenter until the
 * subscription is disposed.
 */
public final class FolderListCreateErrorConsumer implements Consumer {
    /**
     * Final, so errors always reach the presenter set at creation.
     */
    private final FolderListPresenter presenter;

    private FolderListCreateErrorConsumer(FolderListPresenter folderListPresenter) {
        this.presenter = folderListPresenter;
    }

    /**
     * Returns a new consumer per call; every error it receives goes to the presenter given here.
     */
    public static Consumer create(FolderListPresenter presenter) {
        return new FolderListCreateErrorConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast assumes only Throwables arrive here.
        this.presenter.handleCreateFolderError((Throwable) obj);
    }
}
