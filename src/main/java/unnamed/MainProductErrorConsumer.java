/*
 * Supplies one shared error callback for the recent-product request. create returns the instance
 * made at class load every time, and accept casts each value to Throwable and passes it to a
 * static presenter method.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.main.MainPresenter;

import io.reactivex.functions.Consumer;


/**
 * Shared singleton error callback for the recent-product request. It needs no presenter because
 * the handler is static.
 */
public final class MainProductErrorConsumer implements Consumer {
    /**
     * Created once at class initialization; it has no fields, so one object serves every
     * subscription alike.
     */
    private static final MainProductErrorConsumer INSTANCE = new MainProductErrorConsumer();

    /**
     * Private, so the instance comes only from create.
     */
    private MainProductErrorConsumer() {
    }

    public static Consumer create() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // Static call, so no presenter state is reachable from here.
        MainPresenter.handleRecentProductError((Throwable) obj);
    }
}
