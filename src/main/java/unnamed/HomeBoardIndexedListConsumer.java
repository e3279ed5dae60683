/*
 * Adapts an RxJava Consumer so each emitted list goes to the home board presenter's handleLikes,
 * together with an index captured at creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class HomeBoardIndexedListConsumer implements Consumer {
    private final HomeBoardPresenter presenter;
    /**
     * Set once in the constructor, so a separate instance is needed for each index.
     */
    private final int index;

    private HomeBoardIndexedListConsumer(HomeBoardPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public static Consumer create(HomeBoardPresenter presenter, int index) {
        return new HomeBoardIndexedListConsumer(presenter, index);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The index comes first and the raw-cast list second. An emission that is not an ArrayList
        // throws ClassCastException.
        this.presenter.handleLikes(this.index, (ArrayList) obj);
    }
}
