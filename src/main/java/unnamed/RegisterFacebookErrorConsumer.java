package unnamed;

import com.fenvonia.api.api.model.LoginResult;

import io.reactivex.functions.Consumer;


/**
 * RxJava error consumer that delivers the Throwable to Owner.onLoginError.
 */
public final class RegisterFacebookErrorConsumer implements Consumer {
    /** The anonymous profile listener of RegisterFacebookActivity that handles the server login's result (its type has no name in source). */
    public interface Owner {
        void onLoginSuccess(LoginResult result) throws Exception;
        void onLoginError(Throwable e) throws Exception;
    }
    private final Owner listener;

    private RegisterFacebookErrorConsumer(Owner handler) {
        this.listener = handler;
    }

    public static Consumer create(Owner handler) {
        return new RegisterFacebookErrorConsumer(handler);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast assumes it is only used on the error path, where the item is always a
        // Throwable.
        this.listener.onLoginError((Throwable) obj);
    }
}
