/*
 * Adapts an RxJava Consumer so each emitted list is passed to the hall-of-fame presenter's
 * onCacheLoaded.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.halloffame.HallOfFamePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class HallOfFameListConsumer implements Consumer {
    private final HallOfFamePresenter presenter;

    private HallOfFameListConsumer(HallOfFamePresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(HallOfFamePresenter presenter) {
        return new HallOfFameListConsumer(presenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Because this is a raw ArrayList cast, the element type is not checked here. A mismatch
        // surfaces only where the elements are read.
        this.presenter.onCacheLoaded((ArrayList) obj);
    }
}
