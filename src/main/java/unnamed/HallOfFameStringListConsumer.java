/*
 * Adapts an RxJava Consumer that forwards each emitted list, with a label fixed at creation, to
 * the hall-of-fame presenter's onNetworkListLoaded.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.halloffame.HallOfFamePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class HallOfFameStringListConsumer implements Consumer {
    private final HallOfFamePresenter presenter;
    /**
     * Fixed when create is called, so every list this instance receives is reported under the same
     * label.
     */
    private final String label;

    private HallOfFameStringListConsumer(HallOfFamePresenter presenter, String label) {
        this.presenter = presenter;
        this.label = label;
    }

    public static Consumer create(HallOfFamePresenter presenter, String label) {
        return new HallOfFameStringListConsumer(presenter, label);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Only the list is cast, and because the cast is raw, the element type is not checked
        // here.
        this.presenter.onNetworkListLoaded(this.label, (ArrayList) obj);
    }
}
