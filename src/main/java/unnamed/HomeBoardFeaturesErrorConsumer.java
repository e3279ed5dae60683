/*
 * Adapts RxJava's Consumer to HomeBoardPresenter.handleFeaturesError, so a features stream's
 * errors can be wired up with one factory call.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardPresenter;

import io.reactivex.functions.Consumer;


/**
 * Forwards an error from an RxJava stream to the presenter's features-error handler. Holds a
 * strong reference to the presenter for as long as the subscription lives.
 */
public final class HomeBoardFeaturesErrorConsumer implements Consumer {
    /**
     * Final and set once; every error from this consumer goes to the same presenter.
     */
    private final HomeBoardPresenter presenter;

    private HomeBoardFeaturesErrorConsumer(HomeBoardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns a new instance on each call. Two subscriptions built for the same presenter get
     * separate consumers that call the same handler.
     */
    public static Consumer create(HomeBoardPresenter presenter) {
        return new HomeBoardFeaturesErrorConsumer(presenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast assumes RxJava only hands Throwables to this consumer; anything else throws
        // ClassCastException.
        this.presenter.handleFeaturesError((Throwable) obj);
    }
}
