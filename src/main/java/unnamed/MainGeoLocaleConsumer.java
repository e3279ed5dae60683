/*
 * Adapts an RxJava Consumer so each geo-locale result reaches the main presenter's
 * handleGeoLocaleResult.
 */
package unnamed;

import com.fenvonia.api.api.model.GeoLocaleResult;
import com.fenvonia.app.fendevo.newbapul.view.main.MainPresenter;

import io.reactivex.functions.Consumer;


public final class MainGeoLocaleConsumer implements Consumer {
    private final MainPresenter presenter;

    private MainGeoLocaleConsumer(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    public static Consumer create(MainPresenter presenter) {
        return new MainGeoLocaleConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // Any emission that is not a GeoLocaleResult makes this cast throw ClassCastException.
        this.presenter.handleGeoLocaleResult((GeoLocaleResult) obj);
    }
}
