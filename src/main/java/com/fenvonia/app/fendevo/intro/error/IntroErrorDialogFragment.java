package com.fenvonia.app.fendevo.intro.error;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.LoginInput;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.api.api.util.LocaleUtil;
import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.renewal.util.NaverLogin;
import com.nhn.android.naverlogin.data.OAuthErrorCode;

import unnamed.IntroErrorIdFocusListener;
import unnamed.IntroErrorPasswordFocusListener;

/**
 * Re-login dialog shown when the stored sign-in is refused at start (the splash): the user signs in
 * again with id and password (or Naver), and the main activity starts over with the new tokens.
 */
public class IntroErrorDialogFragment extends FendevoDialogFragment
    implements View.OnClickListener, IntroErrorContract.View {

    private IntroErrorContract.Presenter presenter;

    private Button loginButton;
    private EditText idEditText;
    private EditText passwordEditText;
    private TextView validationTextView;
    private ImageView idClearImageView;
    private RelativeLayout validationLayout;
    private RelativeLayout facebookLoginLayout;
    private RelativeLayout naverLoginLayout;
    private RelativeLayout idContainerLayout;
    private RelativeLayout passwordContainerLayout;
    private ProgressBar loadingProgressBar;

    @Nullable
    private NaverLogin naverLogin;

    public static IntroErrorDialogFragment newInstance() {
        return new IntroErrorDialogFragment();
    }

    @Override
    public void setPresenter(IntroErrorContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Default_Dialog_Fendevo);
        // Without a sign-in the app cannot go on, so the dialog is not cancelable.
        setCancelable(false);
        naverLogin = new NaverLogin(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_login_dialog, container, false);
        loginButton = (Button) view.findViewById(R.id.buttonLogin);
        idEditText = (EditText) view.findViewById(R.id.editTextLoginId);
        passwordEditText = (EditText) view.findViewById(R.id.editTextLoginPassword);
        validationTextView = (TextView) view.findViewById(R.id.textViewValidation);
        idClearImageView = (ImageView) view.findViewById(R.id.imageViewLoginIdClear);
        validationLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutValidation);
        facebookLoginLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoginFacebook);
        naverLoginLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoginNaver);
        idContainerLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutIdContainer);
        passwordContainerLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutPasswordContainer);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.progressBarLoading);
        // The re-login asks for the same account again; a new Facebook sign-in goes through the intro.
        facebookLoginLayout.setVisibility(View.GONE);
        view.findViewById(R.id.textViewIdOrPasswordFind).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new IntroErrorPresenter(this);
        loginButton.setOnClickListener(this);
        naverLoginLayout.setOnClickListener(this);
        idClearImageView.setOnClickListener(this);
        idEditText.setOnFocusChangeListener(IntroErrorIdFocusListener.create(this));
        passwordEditText.setOnFocusChangeListener(IntroErrorPasswordFocusListener.create(this));
        showMessage(getString(R.string.errorMessage401));

        if (LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).equals(CubeEnums.FendevoLocale.koKR)) {
            naverLogin.init(new NaverLogin.OnNaverLoginResult() {
                @Override
                public void onSucceed(String accessToken) {
                    if (isActive()) {
                        presenter.requestNaverLogin(new NaverLoginInput(accessToken, CubeEnums.FendevoLocale.koKR));
                    }
                }

                @Override
                public void onFailure(@Nullable OAuthErrorCode errorCode) {
                    if (isActive()) {
                        showNaverErrorMessage(0);
                        setLoginButtonEnable(true);
                        setAllButtonsEnable(true);
                    }
                }
            });
            naverLoginLayout.setVisibility(View.VISIBLE);
        } else {
            naverLoginLayout.setVisibility(View.GONE);
        }
    }

    public void onIdFocusChanged(View v, boolean hasFocus) {
        idContainerLayout.setSelected(hasFocus);
        idClearImageView.setVisibility(hasFocus && idEditText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void onPasswordFocusChanged(View v, boolean hasFocus) {
        passwordContainerLayout.setSelected(hasFocus);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.imageViewLoginIdClear:
                idEditText.setText("");
                idClearImageView.setVisibility(View.GONE);
                break;
            case R.id.buttonLogin:
                LoginInput loginInput = new LoginInput(idEditText.getText().toString(), passwordEditText.getText().toString());
                presenter.requestLogin(loginInput.toMap(), FendevoCubeUrl.TOKEN.toString(true, false));
                break;
            case R.id.relativeLayoutLoginNaver:
                setAllButtonsEnable(false);
                naverLogin.login();
                break;
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public boolean validateLogin() {
        if (Text.isBlank(idEditText.getText().toString())) {
            showMessage(getString(R.string.validationEmailOrId));
            runValidationAnimation();
            return false;
        } else if (Text.isEmpty(passwordEditText.getText().toString())) {
            showMessage(getString(R.string.validationPassword));
            runValidationAnimation();
            return false;
        }
        return true;
    }

    @Override
    public void runValidationAnimation() {
        if (validationTextView.isShown()) {
            validationTextView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shack));
        }
    }

    @Override
    public void setLoginButtonEnable(boolean isEnable) {
        loadingProgressBar.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        loginButton.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAllButtonsEnable(boolean isEnable) {
        if (loginButton != null) {
            loginButton.setEnabled(isEnable);
        }
        if (naverLoginLayout != null) {
            naverLoginLayout.setEnabled(isEnable);
        }
    }

    @Override
    public void onLoginSucceed(@NonNull LoginResult loginResult) {
        validationLayout.setVisibility(View.GONE);
        presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
            new TokenInput(loginResult.getAccessToken()), loginResult.getId(), new Intent(getContext(), MainFendevoActivity.class));
    }

    @Override
    public void onNaverLoginSucceed(@NonNull LoginResult loginResult) {
        presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
            new TokenInput(loginResult.getAccessToken()), loginResult.getId(), new Intent(getContext(), MainFendevoActivity.class));
    }

    @Override
    public void onUserInfoSucceed(@NonNull PrivateUserProfileResult userInfo, Intent intent) {
        if (userInfo.getUserState().equals(CubeEnums.UserState.Normal)) {
            getInitInfoAndFinish(intent);
        } else {
            setLoginButtonEnable(true);
            setAllButtonsEnable(true);
            showMessage(403);
        }
    }

    @Override
    public void setTokenV1(@NonNull LoginResult loginResult) {
        FendevoCubeApi2.getInstance().SetAuthentication(getContext(), loginResult);
    }

    @Override
    public void setTokenV2(@NonNull TokenResult tokenResult) {
        FendevoCubeApi2.getInstance().SetAuthentication(getContext(), tokenResult);
    }

    @Override
    public void setLoginUserInfo(@NonNull PrivateUserProfileResult userInfo) {
        SimpleAccountInfo.getInstance(getContext()).setLoginUser(userInfo);
    }

    @Override
    public void showMessage(@Nullable String message) {
        validationLayout.setVisibility(View.VISIBLE);
        validationTextView.setText(message);
    }

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showLoginErrorMessage(int statusCode) {
        if (statusCode == 400 || statusCode == 404) {
            showMessage(getString(R.string.errorLogin));
        } else if (statusCode == 403) {
            showMessage(getString(R.string.errorMessage403));
        } else if (statusCode == 401) {
            showMessage(getString(R.string.errorMessage401));
        } else {
            showMessage(statusCode);
        }
    }

    @Override
    public void showReOpenErrorMessage() {
        showMessage(getString(R.string.toastSomethingWrong));
    }

    @Override
    public void showNaverErrorMessage(int statusCode) {
        if (statusCode == 403 || statusCode == 401) {
            showMessage(getString(R.string.errorMessage401));
        } else {
            showMessage(getString(R.string.errorNaverLoginUseOtherLoginMethods));
        }
    }

    /**
     * The main activity starts over with the new sign-in, and this one closes.
     */
    @Override
    public void getInitInfoAndFinish(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void getInitInfoAndFinish(int userId, Intent intent) {
        if (FendevoCubeApi2.getInstance().HasAuthentication(getContext())) {
            presenter.requestMyInfo(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                FendevoCubeUrl.ME.toString(), intent);
        } else {
            showReOpenErrorMessage();
        }
    }

    @Override
    public void onDestroy() {
        naverLogin.release();
        super.onDestroy();
    }
}
