/*
 * Builds the sign-up dialog, which offers three routes: an email and password form, a Naver login
 * (shown only for the Korean locale) and RegisterFacebookActivity. The fragment is the passive
 * view of IntroRegisterContract: it validates fields and swaps icons locally, and passes each
 * network step (id check, register, token exchange, profile fetch) to the presenter, which reports
 * back through the View callbacks below. Every route first requires the agreement toggle to be
 * selected. Each successful route builds an Intent for ProfileInputActivity_ and hands it to
 * presenter.requestV2Token. getInitInfoAndFinish(Intent) then starts that Intent and finishes the
 * host activity. Buttons are disabled while an external login runs and re-enabled on failure or
 * cancel.
 */
package com.fenvonia.app.fendevo.intro.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.CubeStatic;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.api.api.util.LocaleUtil;
import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.register.RegisterFacebookActivity;
import com.fenvonia.app.fendevo.profile.ProfileInputActivity_;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.RegexUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.renewal.util.NaverLogin;
import com.nhn.android.naverlogin.data.OAuthErrorCode;

import java.util.Locale;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

public class IntroRegisterDialogFragment extends FendevoDialogFragment implements View.OnClickListener, IntroRegisterContract.View {

    private android.widget.Button registerButton;
    private ImageView idClearIcon;
    private TextView validationText;
    private ImageView idCheckIcon;
    private ImageView passwordCheckIcon;
    private ImageView passwordConfirmCheckIcon;
    private RelativeLayout validationContainer;
    private RelativeLayout idContainer;
    private RelativeLayout passwordContainer;
    private RelativeLayout passwordConfirmContainer;
    private RelativeLayout facebookLoginLayout;
    private RelativeLayout naverLoginLayout;
    /**
     * Assigned only through setPresenter; nothing in this class sets it directly, so every
     * presenter call relies on setPresenter having run first.
     */
    private IntroRegisterContract.Presenter presenter;
    private EditText idEditText;
    private EditText passwordEditText;
    private EditText passwordConfirmEditText;
    private ProgressBar loadingProgressBar;
    /**
     * An ImageView used as a checkbox: its selected state is the agreement flag that startLogin
     * checks before any route.
     */
    private ImageView agreementCheckbox;
    private TextView agreementText;
    private TextView termsLinkText;
    /**
     * Created in onCreate for every locale, but given a result callback only when the locale is
     * koKR.
     */
    @Nullable private NaverLogin naverLogin;

    /**
     * Identifies the RegisterFacebookActivity result in onActivityResult; any other request code
     * with RESULT_OK is ignored there.
     */
    private final int facebookRequestCode = 0xcb;
    /**
     * Becomes true only after the presenter reports a failed id check. From then on, every edit of
     * a well-formed email re-runs the check while the user types.
     */
    private boolean idCheckRequested = false;

    public static IntroRegisterDialogFragment newInstance() {
        return new IntroRegisterDialogFragment();
    }

    @Override
    public void setPresenter(IntroRegisterContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so the field is never set to null
        // here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Default_Dialog_Fendevo);

        // Built unconditionally so that onDestroy can always call release on it, even in locales
        // where init is never called.
        naverLogin = new NaverLogin(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_register_dialog, container, false);

        registerButton = (Button) view.findViewById(R.id.buttonRegister);
        agreementText = (TextView) view.findViewById(R.id.textViewAgreement);
        validationText = (TextView) view.findViewById(R.id.textViewValidation);

        idClearIcon = (ImageView) view.findViewById(R.id.imageViewLoginIdClear);
        idCheckIcon = (ImageView) view.findViewById(R.id.imageViewLoginIdCheck);
        passwordCheckIcon = (ImageView) view.findViewById(R.id.imageViewLoginPwdCheck);
        passwordConfirmCheckIcon = (ImageView) view.findViewById(R.id.imageViewLoginPwdConfirmCheck);
        validationContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutValidation);
        idContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutIdContainer);
        passwordContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutPasswordContainer);
        passwordConfirmContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutPasswordConfirmContainer);

        idEditText = (EditText) view.findViewById(R.id.editTextLoginId);
        passwordEditText = (EditText) view.findViewById(R.id.editTextLoginPassword);
        passwordConfirmEditText = (EditText) view.findViewById(R.id.editTextLoginPasswordConfirm);

        naverLoginLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoginNaver);
        facebookLoginLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoginFacebook);

        loadingProgressBar = (ProgressBar) view.findViewById(R.id.progressBarLoading);

        agreementCheckbox = (ImageView) view.findViewById(R.id.agreementCheckbox);
        termsLinkText = (TextView) view.findViewById(R.id.showAgreement);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new instance is not kept here; the presenter field is filled only when setPresenter
        // is called.
        new IntroRegisterPresenter(this);

        String label = getString(R.string.intro_label_allowAgreement);
        final String ellipsize = getString(R.string.ellipsize);
        Spannable spannable = new SpannableString(label);
        // Bolds from the last occurrence of the ellipsize string to the end. If that string is
        // absent, lastIndexOf gives -1 and Math.max turns it into 0, so the whole label is bolded.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), Math.max(label.lastIndexOf(ellipsize), 0), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannable);

        final String label2 = getString(R.string.titleTextViewer);
        Spannable spannable2 = new SpannableString(label2);
        spannable2.setSpan(new UnderlineSpan(), 0, label2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsLinkText.setText(spannable2);

        // All seven clickable views share onClick, which dispatches on the view id.
        registerButton.setOnClickListener(this);
        naverLoginLayout.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        idClearIcon.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        termsLinkText.setOnClickListener(this);
        agreementCheckbox.setOnClickListener(this);

        idEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit makes the previous id-check result stale, so its icon is hidden.
                if (idCheckIcon.isShown()) {
                    idCheckIcon.setVisibility(View.GONE);
                }

                if (idEditText.length() > 0) {
                    idClearIcon.setVisibility(View.VISIBLE);
                } else {
                    idClearIcon.setVisibility(View.GONE);
                }

                // The order matters: validateEmail runs only when the first two tests pass, and it
                // shows an error message and an x icon on its own when the format fails. This
                // means typing after a failed check reports format errors live.
                if (idCheckRequested && s.length() > 0 && validateEmail()) {
                    presenter.requestIdExists(s.toString());
                }
            }
        });

        passwordConfirmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits to the confirm field update these icons. Once the confirm text
                // reaches CubeStatic.MinPasswordLength, the password icon shows o and the confirm
                // icon shows o or x depending on whether both strings match. Below that length,
                // only the confirm icon is hidden.
                if (passwordConfirmEditText.length() >= CubeStatic.MinPasswordLength) {
                    passwordCheckIcon.setVisibility(View.VISIBLE);
                    passwordCheckIcon.setImageResource(R.drawable.ic_login_o);
                    passwordConfirmCheckIcon.setVisibility(View.VISIBLE);
                    if (passwordConfirmEditText.getText().toString().contentEquals(passwordEditText.getText().toString())) {
                        passwordConfirmCheckIcon.setImageResource(R.drawable.ic_login_o);
                    } else {
                        passwordConfirmCheckIcon.setImageResource(R.drawable.ic_login_x);
                    }
                } else {
                    passwordConfirmCheckIcon.setVisibility(View.GONE);
                }
            }
        });

        idEditText.setOnFocusChangeListener(this::onIdFocusChanged);
        passwordEditText.setOnFocusChangeListener(this::onPasswordFocusChanged);
        passwordConfirmEditText.setOnFocusChangeListener(this::onPasswordConfirmFocusChanged);

        // Naver login is set up and shown only when the app locale resolves to koKR. Otherwise its
        // layout is GONE, so its onClick case cannot be reached.
        if (LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).equals(CubeEnums.FendevoLocale.koKR)) {
            naverLogin.init(new NaverLogin.OnNaverLoginResult() {
                @Override
                public void onSucceed(String accessToken) {
                    // The login SDK calls back asynchronously; isActive stops presenter calls and
                    // view updates after the fragment has been detached.
                    if (isActive()) {
                        presenter.requestNaverLogin(new NaverLoginInput(accessToken, CubeEnums.FendevoLocale.koKR));
                    }
                }

                @Override
                public void onFailure(@Nullable OAuthErrorCode error) {
                    if (isActive()) {
                        // Passing 0 matches neither 401 nor 403, so the generic
                        // use-other-login-methods message is shown. The buttons disabled by
                        // startLogin are then restored.
                        showNaverErrorMessage(0);
                        setRegisterButtonEnable(true);
                        setAllButtonsEnable(true);
                    }
                }
            });

            naverLoginLayout.setVisibility(View.VISIBLE);

        } else {
            naverLoginLayout.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setIndeterminateTintList exists only from API 21, so older devices keep the default
            // spinner color.
            loadingProgressBar.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.White_ffffff)));
        }
    }

    public void onIdFocusChanged(View view, boolean hasFocus) {
        idContainer.setSelected(hasFocus);
        // On gaining focus with existing text, the old validation message and result icon are
        // hidden and the clear icon takes their place. Every other case hides the clear icon.
        if (hasFocus && idEditText.length() > 0) {
            validationContainer.setVisibility(View.GONE);
            idCheckIcon.setVisibility(View.GONE);
            idClearIcon.setVisibility(View.VISIBLE);
        } else {
            idClearIcon.setVisibility(View.GONE);
        }
        // On leaving a non-empty field, validateEmail runs, and it shows its own error when the
        // format is wrong. A well-formed id triggers the suggestion check and the existence check.
        if (!hasFocus && idEditText.length() > 0 && validateEmail()) {
            // A non-empty result is a suggested replacement id, offered in a yes/no dialog. An
            // empty or null result skips the dialog.
            final String recommendedId = RegexUtil.checkRegisteredFendevoId(idEditText.getText().toString());
            if (!StringUtil.isNullorEmpty(recommendedId)) {
                DialogUtil.showDefaultDialog(getContext(),
                        new DialogUtilInput.Builder()
                                .setMessage(getString(R.string.recommendEmail, recommendedId))
                                .setPositiveButtonText(getString(R.string.label_yes))
                                .setNegativeButtonText(getString(R.string.label_no))
                                .setClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                if (isActive()) {
                                                    // setText fires the id TextWatcher, which re-checks
                                                    // the suggested id only if idCheckRequested is
                                                    // already true.
                                                    idEditText.setText(recommendedId);
                                                }
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                break;
                                        }
                                    }
                                })
                                .build()
                );
            }
            // Runs straight away, without waiting for the dialog answer, so it checks the id as
            // typed rather than the suggestion.
            presenter.requestIdExists(idEditText.getText().toString());
        }
    }

    public void onPasswordFocusChanged(View view, boolean hasFocus) {
        passwordContainer.setSelected(hasFocus);
    }

    public void onPasswordConfirmFocusChanged(View view, boolean hasFocus) {
        passwordConfirmContainer.setSelected(hasFocus);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog; in that case the window
        // setup is skipped.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // A transparent background and WRAP_CONTENT size let the layout's own shape define the
            // visible popup, centered on screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreen("회원가입 팝업");
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.relativeLayoutLoginFacebook:
                startLogin(LoginType.Facebook);
                break;
            case R.id.relativeLayoutLoginNaver:
                startLogin(LoginType.Naver);
                break;
            case R.id.buttonRegister:
                startLogin(LoginType.Fendevo);
                break;
            case R.id.imageViewLoginIdClear:
                if (idEditText != null) {
                    // Emptying the text also fires the TextWatcher, which hides the clear icon
                    // too; the explicit call below covers the null-field branch.
                    idEditText.setText("");
                }
                idClearIcon.setVisibility(View.GONE);
                break;
            case R.id.agreementCheckbox:
            case R.id.textViewAgreement:
                // The checkbox and its label both flip the same selected flag.
                agreementCheckbox.setSelected(!agreementCheckbox.isSelected());
                break;
            case R.id.showAgreement:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인, GoogleAnalyticsFendevoTracker.TrackAction.이용약관_개인정보보호정책);
                Locale currentLocale = Locale.getDefault();
                // Language and country are joined without a separator, so the ko-KR locale gives
                // "koKR", which matches the enum constant name. A locale with no country, such as
                // "en", gives "en", where valueOf throws and the fallback applies.
                String languageCountryAppendText = currentLocale.getLanguage() + currentLocale.getCountry();
                CubeEnums.FendevoLocale fendevoLocale;
                try {
                    fendevoLocale = CubeEnums.FendevoLocale.valueOf(languageCountryAppendText);
                } catch (Exception anye) {
                    // valueOf throws IllegalArgumentException for any name that is not a
                    // FendevoLocale constant, so unmatched locales open the terms page in enUS.
                    fendevoLocale = CubeEnums.FendevoLocale.enUS;
                }

                try {
                    ActivityUtil.openWebView(
                            getContext(),
                            Uri.parse("https://www.studyapp.example/info/?utm_source=app_android&utm_medium=referral&utm_campaign=not_applicable#/terms?locale=" + fendevoLocale.name()),
                            null
                    );
                } catch (Exception e) {
                    // Any failure while parsing or opening the web view is reported as the generic
                    // error, both in the validation area and as a toast.
                    showMessage(getString(R.string.toastSomethingWrong));
                }

                break;
        }
    }

    /**
     * Selects the branch in startLogin: the email form (Fendevo) or one of the two external
     * providers.
     */
    enum LoginType {
        Facebook, Naver, Fendevo
    }

    private void startLogin(LoginType loginType) {
        // The agreement gate applies to all three routes: without it, only a cancelable notice
        // appears and nothing is sent or disabled.
        if (!agreementCheckbox.isSelected()) {
            DialogUtil.showDefaultDialog(getContext(),
                    new DialogUtilInput.Builder()
                            .setMessage(getString(R.string.reject_agreement_message))
                            .setMiddleButtonText(getString(R.string.ok))
                            .setCancelable(true)
                            .build()
            );
            return;
        }

        switch (loginType) {
            case Fendevo:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인, GoogleAnalyticsFendevoTracker.TrackAction.회원가입버튼클릭);

                final String email = idEditText.getText().toString();
                // The nickname is the part before the first "@": "a@b" gives "a", and text with no
                // "@" is used whole. The bare "@" is excluded because "@".split("@") returns an
                // empty array, and indexing [0] would throw.
                final String appendedId = email.contains("@") && !email.equals("@") ? email.split("@")[0] : email;
                RegisterInput input = new RegisterInput();
                input.setUsername(email);
                input.setEmail(email);
                input.setNickname(appendedId);
                input.setPassword(passwordEditText.getText().toString());
                input.setConfirmPassword(passwordConfirmEditText.getText().toString());
                // The same LocaleUtil lookup with the enUS fallback that decides Naver visibility
                // also sets the account locale.
                input.setLocale(LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).name());
                input.setGrade(CubeEnums.GradeFlag.None);
                input.setGradeReliable(false);
                presenter.requestRegister(input);
                break;
            case Facebook:
                // Buttons stay disabled until onActivityResult, which re-enables them on any
                // non-OK result.
                setAllButtonsEnable(false);
                final Intent facebookIntent = new Intent(getActivity(), RegisterFacebookActivity.class);
                // The data of the activity's launching Intent is passed on, so the external route
                // keeps the same data as the email route does in onRegisterSucceed.
                if (getActivity().getIntent() != null) {
                    facebookIntent.setData(getActivity().getIntent().getData());
                }
                startActivityForResult(facebookIntent, facebookRequestCode);
                break;
            case Naver:
                setAllButtonsEnable(false);
                // The result arrives through the OnNaverLoginResult callbacks registered in
                // onViewCreated; init is only called in the koKR branch, which is the only one
                // where this layout is clickable.
                naverLogin.login();
                break;
        }
    }

    @Override
    public boolean isActive() {
        // isAdded is false before attach and after detach; asynchronous callbacks check it before
        // touching views or the activity.
        return this.isAdded();
    }

    @Override
    public boolean validateEmail() {
        boolean isSucceed = false;

        // Validation is not silent: on a format mismatch it shows the email-form message, replaces
        // the clear icon with an x, and shakes the message if visible.
        if (!RegexUtil.EMAIL_ADDRESS.matcher(idEditText.getText()).matches()) {
            runValidationAnimation();
            showMessage(getString(R.string.intro_validation_email_form));
            idClearIcon.setVisibility(View.GONE);
            idCheckIcon.setImageResource(R.drawable.ic_login_x);
            idCheckIcon.setVisibility(View.VISIBLE);
        } else {
            isSucceed = true;
        }
        return isSucceed;
    }

    @Override
    public boolean validatePasswordConfirm() {
        boolean isSuceed = false;
        // Checks run in order (empty id, email format, empty password, minimum length, mismatch),
        // and only the first failure is reported. True is returned only when all of them pass.
        idCheckIcon.setVisibility(View.GONE);
        if (Text.isEmpty(idEditText.getText().toString())) {
            // This runs before showMessage makes the container visible, so the shake plays only if
            // a message was already on screen.
            runValidationAnimation();
            showMessage(getString(R.string.validationEmailOrId));
            idCheckIcon.setImageResource(R.drawable.ic_login_x);
            idCheckIcon.setVisibility(View.VISIBLE);
        } else if (validateEmail()) {
            passwordCheckIcon.setVisibility(View.VISIBLE);
            if (Text.isEmpty(passwordEditText.getText().toString())) {
                showMessage(getString(R.string.validationPassword));
                passwordCheckIcon.setImageResource(R.drawable.ic_login_x);
                runValidationAnimation();
            } else if (passwordEditText.length() < CubeStatic.MinPasswordLength) {
                showMessage(getString(R.string.validationUserPasswdLength6));
                passwordCheckIcon.setImageResource(R.drawable.ic_login_x);
                runValidationAnimation();
            } else {
                passwordCheckIcon.setImageResource(R.drawable.ic_login_o);
                passwordConfirmCheckIcon.setVisibility(View.VISIBLE);
                // An exact string comparison; an empty confirm field against a valid password
                // counts as a mismatch.
                if (!passwordConfirmEditText.getText().toString().equals(passwordEditText.getText().toString())) {
                    showMessage(getString(R.string.validationPasswordMismatch));
                    passwordConfirmCheckIcon.setImageResource(R.drawable.ic_login_x);
                    runValidationAnimation();
                } else {
                    passwordConfirmCheckIcon.setImageResource(R.drawable.ic_login_o);
                    isSuceed = true;
                }
            }
        }
        return isSuceed;
    }

    @Override
    public void runValidationAnimation() {
        // isShown also requires every ancestor to be visible, so a hidden validation container
        // suppresses the shake.
        if (validationText.isShown()) {
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shack);
            validationText.startAnimation(shake);
        }
    }

    @Override
    public void setIdExistsResult(boolean isSucceed) {
        // true shows the o icon and clears any message. false shows the x icon and the validation
        // area, and turns on live re-checking through idCheckRequested.
        if (isSucceed) {
            idCheckIcon.setVisibility(View.VISIBLE);
            idCheckIcon.setImageResource(R.drawable.ic_login_o);
            idClearIcon.setVisibility(View.GONE);
            validationContainer.setVisibility(View.GONE);
        } else {
            idClearIcon.setVisibility(View.GONE);
            idCheckIcon.setImageResource(R.drawable.ic_login_x);
            idCheckIcon.setVisibility(View.VISIBLE);
            validationContainer.setVisibility(View.VISIBLE);
            // This flag is never reset in this class, so once set, live checking stays on for the
            // dialog's lifetime.
            idCheckRequested = true;
        }
    }

    @Override
    public void setRegisterButtonEnable(boolean enable) {
        // Enabled means the register button is visible; disabled replaces it with the progress
        // spinner in the same place.
        if (enable) {
            loadingProgressBar.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAllButtonsEnable(boolean enable) {
        // Null checks let this be called before onCreateView has bound the views, or after they
        // are gone.
        if (registerButton != null) {
            registerButton.setEnabled(enable);
        }
        if (facebookLoginLayout != null) {
            facebookLoginLayout.setEnabled(enable);
        }
        if (naverLoginLayout != null) {
            naverLoginLayout.setEnabled(enable);
        }
    }

    @Override
    public void onRegisterSucceed(@NonNull LoginResult loginResult) {
        mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인, GoogleAnalyticsFendevoTracker.TrackAction.회원가입성공);
        validationContainer.setVisibility(View.GONE);

        // Launch data is copied only when present; the "register" extra tells the profile screen
        // that it follows an email sign-up.
        final Intent intent = new Intent(getContext(), ProfileInputActivity_.class);
        if (getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
            intent.setData(getActivity().getIntent().getData());
        }
        intent.putExtra("register", true);
        // The v1 access token from the sign-up result is sent with v1 default headers and
        // exchanged for a v2 token. The prepared Intent travels with it until
        // getInitInfoAndFinish.
        presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), new TokenInput(loginResult.getAccessToken()), loginResult.getId(), intent);
    }

    @Override
    public void onNaverRegisterSucceed(@NonNull LoginResult loginResult) {
        mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인, GoogleAnalyticsFendevoTracker.TrackAction.네이버로그인, loginResult.getId());

        final Intent intent = new Intent(getContext(), ProfileInputActivity_.class);
        // Unlike the email route, no launch data is copied; these extras mark an OAuth account
        // with an empty password.
        intent.putExtra("oauth", true);
        intent.putExtra("provider", "naver");
        intent.putExtra("password", "");
        presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), new TokenInput(loginResult.getAccessToken()), loginResult.getId(), intent);
    }

    @Override
    public void onUserInfoSucceed(@NonNull PrivateUserProfileResult userResult, Intent profileIntent) {
        // Only a Normal user state reaches the profile screen; any other state shows the toast for
        // status 403 and the dialog stays open.
        if (userResult.getUserState().equals(CubeEnums.UserState.Normal)) {
            try {
                // The "email" extra records whether the stored login user has a non-empty email.
                if (StringUtil.isNullorEmpty(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getEmail())) {
                    profileIntent.putExtra("email", false);
                } else {
                    profileIntent.putExtra("email", true);
                }
            } catch (Exception e) {
                // Any failure while reading the stored account, for example when no login user has
                // been saved yet, is treated as having no email.
                profileIntent.putExtra("email", false);
            }
            getInitInfoAndFinish(profileIntent);
        } else {
            showMessage(403);
        }
    }

    @Override
    public void setTokenV1(@NonNull LoginResult loginResult) {
        // Stores the v1 login result as the current authentication for the shared API client.
        FendevoCubeApi2.getInstance().SetAuthentication(getContext(), loginResult);
    }

    @Override
    public void setTokenV2(@NonNull TokenResult tokenResult) {
        // The same store as setTokenV1, given the v2 TokenResult.
        FendevoCubeApi2.getInstance().SetAuthentication(getContext(), tokenResult);
    }

    @Override
    public void setLoginUserInfo(@NonNull PrivateUserProfileResult userResult) {
        SimpleAccountInfo.getInstance(getContext()).setLoginUser(userResult);
    }

    @Override
    public void showMessage(@Nullable String message) {
        // Text messages are shown twice: in the inline validation area, made visible if needed,
        // and as a toast.
        if (!validationContainer.isShown()) {
            validationContainer.setVisibility(View.VISIBLE);
        }
        validationText.setText(message);
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void showMessage(int statusCode) {
        // Status-code messages appear only as a toast and leave the inline validation area as it
        // is.
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showRegisterErrorMessage(int statusCode) {
        // Maps server status codes: 400 and 404 share the login error, 409 means the id is taken,
        // and any unlisted code goes to the toast-only overload.
        switch (statusCode) {
            case 400:
            case 404:
                showMessage(getString(R.string.errorLogin));
                break;
            case 403:
                showMessage(getString(R.string.errorMessage403));
                break;
            case 401:
                showMessage(getString(R.string.errorMessage401));
                break;
            case 409:
                showIdExistErrorMessage();
                break;
            default:
                showMessage(statusCode);
                break;
        }
    }

    @Override
    public void showIdExistErrorMessage() {
        showMessage(getString(R.string.validationIdExist));
    }

    @Override
    public void showReOpenErrorMessage() {
        showMessage(getString(R.string.toastSomethingWrong));
    }

    @Override
    public void showNaverErrorMessage(int statusCode) {
        switch (statusCode) {
            case 403:
            case 401:
                // 401 and 403 share the unauthorized message; every other code, including the 0
                // sent by onFailure, suggests another login method.
                showMessage(getString(R.string.errorMessage401));
                break;
            default:
                showMessage(getString(R.string.errorNaverLoginUseOtherLoginMethods));
        }
    }

    public void getInitInfoAndFinish(Intent profileIntent) {
        // When the fragment is detached, getActivity() is null and nothing happens. Otherwise the
        // result is set before finish, so the caller receives RESULT_OK with the profile Intent.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, profileIntent);
            getActivity().startActivity(profileIntent);
            getActivity().finish();
        }
    }

    @Override
    public void getInitInfoAndFinish(int userId, Intent profileIntent) {
        // The profile fetch needs the authentication stored by setTokenV1 or setTokenV2; without
        // it, the user is asked to reopen the app.
        if (FendevoCubeApi2.getInstance().HasAuthentication(getContext())) {
            presenter.requestMyInfo(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), FendevoCubeUrl.ME.toString(), profileIntent);
        } else {
            showReOpenErrorMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a user cancel in RegisterFacebookActivity, re-enables the
        // buttons disabled in startLogin and stops there.
        if (resultCode != Activity.RESULT_OK) {
            setAllButtonsEnable(true);
            return;
        }

        // Only the RegisterFacebookActivity result is handled; a missing "userId" extra is tracked
        // and used as 0.
        if (requestCode == facebookRequestCode) {
            if (data != null) {
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인, GoogleAnalyticsFendevoTracker.TrackAction.페이스북로그인, data.getIntExtra("userId", 0));
            }

            final Intent intent = new Intent(getContext(), ProfileInputActivity_.class);
            if (getActivity().getIntent() != null) {
                if (getActivity().getIntent().getData() != null) {
                    intent.setData(getActivity().getIntent().getData());
                }
            }


            if (data != null) {
                final int userId = data.getIntExtra("userId", 0);
                // All result extras are copied into the profile Intent, so whatever
                // RegisterFacebookActivity returned reaches ProfileInputActivity_.
                intent.putExtras(data.getExtras());
                SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getContext());
                // The v1 token is read from default preferences under "AuthenticationKey", which
                // defaults to an empty string when no value is stored.
                final String accessToken = setting.getString("AuthenticationKey", "");
                presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), new TokenInput(accessToken), userId, intent);

            } else {
                // An OK result with no data restores the register button and the other buttons,
                // then reports an unauthorized error.
                setRegisterButtonEnable(true);
                setAllButtonsEnable(true);
                showMessage(getString(R.string.errorMessage401));
            }
        }
    }

    @Override
    public void onDestroy() {
        // naverLogin is always created in onCreate, so it is non-null here; it is released before
        // the superclass teardown.
        naverLogin.release();
        super.onDestroy();
    }

}
