/*
 * Adapts an RxJava Consumer so each emitted list is forwarded to the home board presenter's
 * saveLikes. A label and an index, both captured at creation, are passed along with it.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class HomeBoardLabeledListConsumer implements Consumer {
    private final HomeBoardPresenter presenter;
    private final String label;
    /**
     * The label and index are fixed per instance. A different pair needs a new create call.
     */
    private final int index;

    private HomeBoardLabeledListConsumer(HomeBoardPresenter presenter, String label, int index) {
        this.presenter = presenter;
        this.label = label;
        this.index = index;
    }

    public static Consumer create(HomeBoardPresenter presenter, String label, int index) {
        return new HomeBoardLabeledListConsumer(presenter, label, index);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The argument order is label, then index, then the raw-cast list. The list's element type
        // is not checked here.
        this.presenter.saveLikes(this.label, this.index, (ArrayList) obj);
    }
}
