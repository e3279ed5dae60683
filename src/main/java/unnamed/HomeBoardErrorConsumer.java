package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for the likes request. It keeps the presenter alive until the subscription is
 * disposed.
 */
public final class HomeBoardErrorConsumer implements Consumer {
    private final HomeBoardPresenter presenter;

    private HomeBoardErrorConsumer(HomeBoardPresenter homeBoardPresenter) {
        this.presenter = homeBoardPresenter;
    }

    public static Consumer create(HomeBoardPresenter presenter) {
        return new HomeBoardErrorConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast assumes only Throwables arrive here.
        this.presenter.handleLikesError((Throwable) obj);
    }
}
