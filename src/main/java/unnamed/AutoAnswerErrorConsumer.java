/*
 * Adapts an RxJava Consumer to the uploading dialog: each value it receives is cast to Throwable
 * and passed to the fragment's onUploadError.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerUploadingDialogFragment;

import io.reactivex.functions.Consumer;


public final class AutoAnswerErrorConsumer implements Consumer {
    private final AutoAnswerUploadingDialogFragment fragment;

    private AutoAnswerErrorConsumer(AutoAnswerUploadingDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(AutoAnswerUploadingDialogFragment fragment) {
        return new AutoAnswerErrorConsumer(fragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The Consumer is raw, so any object can arrive here; a value that is not a Throwable
        // makes the cast throw ClassCastException before the fragment is called.
        this.fragment.onUploadError((Throwable) obj);
    }
}
