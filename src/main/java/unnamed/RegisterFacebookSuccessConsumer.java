package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.page.register.RegisterFacebookActivity;

import io.reactivex.functions.Consumer;


/**
 * RxJava consumer that delivers each LoginResult to FacebookLoginHandler.onLoginSuccess.
 */
public final class RegisterFacebookSuccessConsumer implements Consumer {
    private final RegisterFacebookActivity.FacebookLoginHandler listener;

    private RegisterFacebookSuccessConsumer(RegisterFacebookActivity.FacebookLoginHandler handler) {
        this.listener = handler;
    }

    public static Consumer create(RegisterFacebookActivity.FacebookLoginHandler handler) {
        return new RegisterFacebookSuccessConsumer(handler);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A raw Consumer: an item that is not a LoginResult throws ClassCastException.
        this.listener.onLoginSuccess((LoginResult) obj);
    }
}
