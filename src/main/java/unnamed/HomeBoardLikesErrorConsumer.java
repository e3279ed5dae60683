/*
 * Adapts RxJava's Consumer to HomeBoardPresenter.handleLikesError, so errors from the likes
 * request go to the presenter.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for the likes request. It keeps the presenter alive until the subscription is
 * disposed.
 */
public final class HomeBoardLikesErrorConsumer implements Consumer {
    /**
     * Final and set once; every error from this consumer goes to this presenter.
     */
    private final HomeBoardPresenter presenter;

    private HomeBoardLikesErrorConsumer(HomeBoardPresenter homeBoardPresenter) {
        this.presenter = homeBoardPresenter;
    }

    /**
     * Returns a new consumer on each call, even for the same presenter.
     */
    public static Consumer create(HomeBoardPresenter presenter) {
        return new HomeBoardLikesErrorConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast assumes only Throwables arrive here.
        this.presenter.handleLikesError((Throwable) obj);
    }
}
