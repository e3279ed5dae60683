/*
 * Adapts an RxJava Consumer so each emitted product is passed to the main presenter's
 * handleRecentProductResult.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.app.fendevo.newbapul.view.main.MainPresenter;

import io.reactivex.functions.Consumer;


public final class MainProductConsumer implements Consumer {
    private final MainPresenter presenter;

    private MainProductConsumer(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    public static Consumer create(MainPresenter presenter) {
        return new MainProductConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast requires a CubeProduct. Any other emission throws ClassCastException before the
        // presenter runs.
        this.presenter.handleRecentProductResult((CubeProduct) obj);
    }
}
