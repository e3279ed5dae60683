/*
 * Adapts an RxJava Consumer into the diagnose popup presenter's error path. Each value given to
 * accept is cast to Throwable and passed to handleError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.FendevoDiagnosePopupPresenter;

import io.reactivex.functions.Consumer;


public final class FendevoDiagnosePopupErrorConsumer implements Consumer {
    private final FendevoDiagnosePopupPresenter presenter;

    private FendevoDiagnosePopupErrorConsumer(FendevoDiagnosePopupPresenter fendevoDiagnosePopupPresenter) {
        this.presenter = fendevoDiagnosePopupPresenter;
    }

    /**
     * The return type is the raw Consumer, so the compiler does not check what item type a
     * subscriber feeds this instance.
     */
    public static Consumer create(FendevoDiagnosePopupPresenter presenter) {
        return new FendevoDiagnosePopupErrorConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast throws ClassCastException for any value that is not a Throwable, so this
        // instance belongs on an error callback.
        this.presenter.handleError((Throwable) obj);
    }
}
