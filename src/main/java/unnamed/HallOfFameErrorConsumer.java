/*
 * Wraps the hall-of-fame presenter as an RxJava Consumer that forwards each received Throwable to
 * onRequestError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.halloffame.HallOfFamePresenter;

import io.reactivex.functions.Consumer;


public final class HallOfFameErrorConsumer implements Consumer {
    private final HallOfFamePresenter presenter;

    private HallOfFameErrorConsumer(HallOfFamePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(HallOfFamePresenter presenter) {
        return new HallOfFameErrorConsumer(presenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast requires a Throwable, so this consumer fits only an error callback.
        this.presenter.onRequestError((Throwable) obj);
    }
}
