/*
 * Declares the register screen's view and presenter as nested package-private interfaces. The
 * presenter exposes register, Naver login, id-existence, v2 token and profile requests. The view
 * exposes the validation checks, button toggles, token and user-info storage, success callbacks
 * and error messages those requests report into.
 */
package com.fenvonia.app.fendevo.intro.register;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public class IntroRegisterContract {

    interface View extends BaseView<Presenter> {

        boolean validateEmail();

        boolean validatePasswordConfirm();

        void setRegisterButtonEnable(boolean enable);

        // Communication
        void setIdExistsResult(boolean exists);

        void runValidationAnimation();

        void setTokenV1(@NonNull LoginResult response);

        void setTokenV2(@NonNull TokenResult response);

        void onRegisterSucceed(@NonNull LoginResult response);

        void onUserInfoSucceed(@NonNull PrivateUserProfileResult response, Intent intent);

        void onNaverRegisterSucceed(@NonNull LoginResult response);

        void setLoginUserInfo(@NonNull PrivateUserProfileResult response);

        /**
         * Takes the same request code and Intent pair that requestV2Token accepts as its trailing
         * parameters.
         */
        void getInitInfoAndFinish(int requestCode, Intent intent);

        void setAllButtonsEnable(boolean enable);

        @Override
        void showMessage(int messageResId);

        // Error messages
        void showRegisterErrorMessage(int errorType);

        void showNaverErrorMessage(int errorType);

        void showIdExistErrorMessage();

        void showReOpenErrorMessage();

        /**
         * The login presenter checks its equivalent of this before every view update, so late
         * responses are ignored once the screen is gone.
         */
        @Override
        boolean isActive();

    }

    interface Presenter extends BasePresenter {

        void requestRegister(RegisterInput body);

        void requestNaverLogin(NaverLoginInput naverLoginBody);

        void requestIdExists(String email);

        /**
         * The header map and TokenInput form the call itself; the int and Intent travel alongside
         * as context, matching getInitInfoAndFinish's parameters.
         */
        void requestV2Token(Map<String, String>header, TokenInput body, int requestCode, Intent intent);

        void requestMyInfo(Map<String, String>header, String userId, Intent intent);

    }
}
