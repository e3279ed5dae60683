/*
 * Casts each accepted value to CubeFolderListOutput and passes it to
 * FolderListPresenter.handleNextFolderList.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Success callback for loading the next page of the folder list. It holds a strong reference to
 * the presenter.
 */
public final class FolderListNextConsumer implements Consumer {
    /**
     * Never reassigned, so every page delivered to this consumer reaches the same presenter, in
     * the order the values arrive.
     */
    private final FolderListPresenter presenter;

    private FolderListNextConsumer(FolderListPresenter folderListPresenter) {
        this.presenter = folderListPresenter;
    }

    /**
     * Returns a new consumer per call, bound to the presenter passed in.
     */
    public static Consumer create(FolderListPresenter presenter) {
        return new FolderListNextConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The emission must be a CubeFolderListOutput or the cast fails.
        this.presenter.handleNextFolderList((CubeFolderListOutput) obj);
    }
}
