/*
 * Rx error callback that passes each Throwable to the static
 * BoardListPresenter.ignoreDeleteLikeError, so it needs no presenter instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListDeleteLikeErrorConsumer implements Consumer {
    /**
     * Holds no state, so this one shared instance serves every caller of create.
     */
    private static final BoardListDeleteLikeErrorConsumer INSTANCE = new BoardListDeleteLikeErrorConsumer();

    private BoardListDeleteLikeErrorConsumer() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BoardListPresenter.ignoreDeleteLikeError((Throwable) obj);
    }
}
