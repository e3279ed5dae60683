/*
 * Adapts an RxJava Consumer so each unread-inbox result is handed to the main presenter's
 * handleInboxUnreadResult.
 */
package unnamed;

import com.fenvonia.api.api.model.InboxUnreadResult;
import com.fenvonia.app.fendevo.newbapul.view.main.MainPresenter;

import io.reactivex.functions.Consumer;


public final class MainInboxUnreadConsumer implements Consumer {
    private final MainPresenter presenter;

    private MainInboxUnreadConsumer(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    public static Consumer create(MainPresenter presenter) {
        return new MainInboxUnreadConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // An emission of any other type fails this cast with ClassCastException.
        this.presenter.handleInboxUnreadResult((InboxUnreadResult) obj);
    }
}
