/*
 * Casts each accepted value to FolderResult and hands it to
 * FolderListPresenter.handleCreatedFolder.
 */
package unnamed;

import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Success callback for folder creation. It hands the created FolderResult to the presenter and
 * holds a strong reference to it.
 */
public final class FolderListCreateConsumer implements Consumer {
    /**
     * Never reassigned, so every emission reaches the same presenter.
     */
    private final FolderListPresenter presenter;

    private FolderListCreateConsumer(FolderListPresenter folderListPresenter) {
        this.presenter = folderListPresenter;
    }

    /**
     * Returns a new consumer per call; what it receives goes to the presenter given here, which is
     * the only state the consumer keeps.
     */
    public static Consumer create(FolderListPresenter presenter) {
        return new FolderListCreateConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The emission must be a FolderResult or the cast fails.
        this.presenter.handleCreatedFolder((FolderResult) obj);
    }
}
