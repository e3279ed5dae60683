/*
 * Casts each accepted value to Throwable and passes it to
 * FolderListPresenter.handleDeleteFolderError; the presenter is its only state.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for a folder delete. It keeps a strong reference to the presenter until the
 * subscription is disposed.
 */
public final class FolderListDeleteErrorConsumer implements Consumer {
    /**
     * Final, so errors always reach the presenter set at creation.
     */
    private final FolderListPresenter presenter;

    private FolderListDeleteErrorConsumer(FolderListPresenter folderListPresenter) {
        this.presenter = folderListPresenter;
    }

    /**
     * Returns a new consumer per call; every error it receives goes to the presenter given here.
     */
    public static Consumer create(FolderListPresenter presenter) {
        return new FolderListDeleteErrorConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast assumes only Throwables arrive here.
        this.presenter.handleDeleteFolderError((Throwable) obj);
    }
}
