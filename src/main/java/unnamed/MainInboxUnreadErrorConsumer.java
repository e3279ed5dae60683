/*
 * Routes errors from the inbox unread-count request to one presenter. create builds a new consumer
 * around it, and accept casts the value to Throwable and calls an instance handler, unlike the
 * static handlers used by the geo-locale and product consumers.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.main.MainPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for the inbox unread-count request. It holds a strong reference to the presenter.
 */
public final class MainInboxUnreadErrorConsumer implements Consumer {
    private final MainPresenter presenter;

    private MainInboxUnreadErrorConsumer(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    public static Consumer create(MainPresenter presenter) {
        // A new consumer per call, since each one carries its own presenter.
        return new MainInboxUnreadErrorConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast assumes only Throwables arrive here.
        this.presenter.handleInboxUnreadError((Throwable) obj);
    }
}
