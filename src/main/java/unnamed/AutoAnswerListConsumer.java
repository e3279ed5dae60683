/*
 * Adapts an RxJava Consumer to the uploading dialog: each value it receives is cast to a raw List
 * and passed to the fragment's onImageUploaded.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerUploadingDialogFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class AutoAnswerListConsumer implements Consumer {
    private final AutoAnswerUploadingDialogFragment fragment;

    private AutoAnswerListConsumer(AutoAnswerUploadingDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(AutoAnswerUploadingDialogFragment fragment) {
        return new AutoAnswerListConsumer(fragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast checks only that the value is a List, not the types of its elements; a value
        // that is not a List throws ClassCastException here.
        this.fragment.onImageUploaded((List) obj);
    }
}
