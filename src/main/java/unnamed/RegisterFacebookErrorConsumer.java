package unnamed;

import com.fenvonia.app.fendevo.page.register.RegisterFacebookActivity;

import io.reactivex.functions.Consumer;


/**
 * RxJava error consumer that delivers the Throwable to FacebookLoginHandler.onLoginError.
 */
public final class RegisterFacebookErrorConsumer implements Consumer {
    private final RegisterFacebookActivity.FacebookLoginHandler listener;

    private RegisterFacebookErrorConsumer(RegisterFacebookActivity.FacebookLoginHandler handler) {
        this.listener = handler;
    }

    public static Consumer create(RegisterFacebookActivity.FacebookLoginHandler handler) {
        return new RegisterFacebookErrorConsumer(handler);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast assumes it is only used on the error path, where the item is always a
        // Throwable.
        this.listener.onLoginError((Throwable) obj);
    }
}
