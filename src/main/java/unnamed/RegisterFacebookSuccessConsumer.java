/*
 * The success half of a consumer pair that shares the Owner interface with
 * RegisterFacebookErrorConsumer. One Owner object therefore receives both outcomes of an RxJava
 * login subscription.
 */
package unnamed;

import com.fenvonia.api.api.model.LoginResult;

import io.reactivex.functions.Consumer;


/**
 * RxJava consumer that delivers each LoginResult to Owner.onLoginSuccess.
 */
public final class RegisterFacebookSuccessConsumer implements Consumer {
    /**
     * Typed by RegisterFacebookErrorConsumer.Owner, so changes to that interface affect this class
     * too.
     */
    private final RegisterFacebookErrorConsumer.Owner listener;

    private RegisterFacebookSuccessConsumer(RegisterFacebookErrorConsumer.Owner handler) {
        this.listener = handler;
    }

    public static Consumer create(RegisterFacebookErrorConsumer.Owner handler) {
        return new RegisterFacebookSuccessConsumer(handler);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Raw Consumer: an emitted item that is not a LoginResult throws ClassCastException here.
        this.listener.onLoginSuccess((LoginResult) obj);
    }
}
