/*
 * Rx success callback that casts the emitted value to BoardPostResult and passes it to
 * BoardDetailPresenter.onPostLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;


public final class BoardDetailPostConsumer implements Consumer {
    private final BoardDetailPresenter presenter;

    private BoardDetailPostConsumer(BoardDetailPresenter boardDetailPresenter) {
        this.presenter = boardDetailPresenter;
    }

    public static Consumer create(BoardDetailPresenter boardDetailPresenter) {
        return new BoardDetailPostConsumer(boardDetailPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any type other than BoardPostResult throws ClassCastException here, before
        // the presenter is reached.
        this.presenter.onPostLoaded((BoardPostResult) obj);
    }
}
