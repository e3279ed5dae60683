/*
 * Adapts an RxJava error callback to FolderListPresenter, so a failed next-page load for the
 * folder list reaches handleNextFolderListError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for loading the next page of the folder list. It keeps the presenter alive until
 * the subscription is disposed.
 */
public final class FolderListNextErrorConsumer implements Consumer {
    private final FolderListPresenter presenter;

    private FolderListNextErrorConsumer(FolderListPresenter folderListPresenter) {
        this.presenter = folderListPresenter;
    }

    /**
     * Each call builds a new instance bound to the given presenter; nothing is cached or shared
     * between subscriptions.
     */
    public static Consumer create(FolderListPresenter presenter) {
        return new FolderListNextErrorConsumer(presenter);
    }

    /**
     * The Throwable is passed on unchanged, with no wrapping or logging here.
     */
    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast assumes only Throwables arrive here.
        this.presenter.handleNextFolderListError((Throwable) obj);
    }
}
