/*
 * Shows the login dialog, offering id/password, Naver and Facebook sign-in, and serves as the View
 * for an IntroLoginPresenter created in onViewCreated. Every sign-in path builds an Intent for
 * ProfileInputActivity_ and asks the presenter for a v2 token using the v1 access token. Once a
 * token exists it reloads the user's profile, then starts that Intent and finishes the host
 * activity. Buttons stay disabled while a request runs, and most failures re-enable them and show
 * a message both in the validation line and as a toast. Facebook sign-in runs in
 * RegisterFacebookActivity and comes back through onActivityResult.
 */
package com.fenvonia.app.fendevo.intro.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.fenvonia.app.fendevo.page.register.RegisterFacebookActivity;
import com.fenvonia.app.fendevo.profile.ProfileInputActivity_;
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

import unnamed.IntroLoginIdFocusListener;
import unnamed.IntroLoginPasswordFocusListener;

/**
 * Dialog that provides login&register
 *
 */
public class IntroLoginDialogFragment extends FendevoDialogFragment
  implements View.OnClickListener, IntroLoginContract.View
{
  
  /**
   * Assigned only through setPresenter, which rejects null.
   */
  private IntroLoginContract.Presenter presenter;
  
  private Button loginButton;
  
  private EditText idEditText;
  
  private EditText passwordEditText;
  
  private TextView validationTextView;
  
  private TextView findIdOrPasswordTextView;
  
  private ImageView idClearImageView;
  
  private RelativeLayout validationLayout;
  
  private RelativeLayout facebookLoginLayout;
  
  private RelativeLayout naverLoginLayout;
  
  private RelativeLayout idContainerLayout;
  
  private RelativeLayout passwordContainerLayout;
  
  private ProgressBar loadingProgressBar;
  
  /**
   * Counts login failures reported as 400 or 404. It is only ever incremented, so it lasts for the
   * life of this fragment instance.
   */
  private int failureCount;
  
  /**
   * Identifies the Facebook sign-in result in onActivityResult.
   */
  private final int facebookRequestCode = 203;
  
  /**
   * Created in onCreate whatever the locale, but initialised only for koKR in onViewCreated.
   */
  @Nullable
  private NaverLogin naverLogin;
  
  @SuppressWarnings("unused")
  public static IntroLoginDialogFragment newInstance()
  {
    return new IntroLoginDialogFragment();
  }
  
  
  @Override
  public void setPresenter(IntroLoginContract.Presenter presenter)
  {
    // Throws NullPointerException on a null presenter.
    this.presenter = Preconditions.checkNotNull(presenter);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.Default_Dialog_Fendevo);
    // The object is released in onDestroy.
    naverLogin = new NaverLogin(getActivity());
  }
  
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState)
  {
    // attachToRoot is false because the DialogFragment attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_intro_login_dialog, container, false);
    loginButton = (Button) view.findViewById(R.id.buttonLogin);
    idEditText = (EditText) view.findViewById(R.id.editTextLoginId);
    passwordEditText = (EditText) view.findViewById(R.id.editTextLoginPassword);
    validationTextView = (TextView) view.findViewById(R.id.textViewValidation);
    findIdOrPasswordTextView = (TextView) view.findViewById(R.id.textViewIdOrPasswordFind);
    idClearImageView = (ImageView) view.findViewById(R.id.imageViewLoginIdClear);
    validationLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutValidation);
    facebookLoginLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoginFacebook);
    naverLoginLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoginNaver);
    idContainerLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutIdContainer);
    passwordContainerLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutPasswordContainer);
    loadingProgressBar = (ProgressBar) view.findViewById(R.id.progressBarLoading);
    
    return view;
  }
  
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The new object is not kept here, so the presenter field is filled only if its constructor
    // calls setPresenter.
    new IntroLoginPresenter(this);
    loginButton.setOnClickListener(this);
    naverLoginLayout.setOnClickListener(this);
    facebookLoginLayout.setOnClickListener(this);
    idClearImageView.setOnClickListener(this);
    findIdOrPasswordTextView.setOnClickListener(this);
  
    idEditText.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }
  
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }
  
      @Override
      public void afterTextChanged(Editable s)
      {
        // Shows the clear icon whenever the id field has text, for example after setText from the
        // suggestion dialog.
        if (idEditText.length() > 0)
        {
          idClearImageView.setVisibility(View.VISIBLE);
        } else
        {
          idClearImageView.setVisibility(View.GONE);
        }
      }
    });
    
    idEditText.setOnFocusChangeListener(IntroLoginIdFocusListener.create(this));
  
    passwordEditText.setOnFocusChangeListener(IntroLoginPasswordFocusListener.create(this));
    
    // Naver sign-in is initialised and shown only when the locale resolves to koKR; otherwise its
    // layout is hidden and naverLogin.init is never called.
    if (LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).equals(CubeEnums.FendevoLocale.koKR))
    {
      naverLogin.init(new NaverLogin.OnNaverLoginResult()
      {
        @Override
        public void onSucceed(String accessToken)
        {
          // The token can arrive after the fragment is detached, and then no request is made.
          if (isActive())
          {
            presenter.requestNaverLogin(new NaverLoginInput(accessToken, CubeEnums.FendevoLocale.koKR));
          }
        }
        
        @Override
        public void onFailure(@Nullable OAuthErrorCode errorCode)
        {
          if (isActive())
          {
            // Status 0 falls through to the generic Naver message. The buttons disabled by the
            // Naver click are enabled again.
            showNaverErrorMessage(0);
            setLoginButtonEnable(true);
            setAllButtonsEnable(true);
          }
        }
      });
      naverLoginLayout.setVisibility(View.VISIBLE);
    } else
    {
      naverLoginLayout.setVisibility(View.GONE);
    }
    
    
    // setIndeterminateTintList exists only from API 21, so older devices keep the default tint.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      loadingProgressBar.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.White_ffffff)));
    }
  }
  
  /**
   * Hides the clear icon unless the field is focused and non-empty. When focus leaves a non-empty
   * id, it may offer a corrected id.
   */
  public void onIdFocusChanged(View v, boolean hasFocus)
  {
    idContainerLayout.setSelected(hasFocus);
    if (hasFocus && idEditText.length() > 0)
    {
      validationLayout.setVisibility(View.GONE);
      idClearImageView.setVisibility(View.VISIBLE);
    } else
    {
      idClearImageView.setVisibility(View.GONE);
    }
    if (!hasFocus && idEditText.length() > 0)
    {
      // A non-empty result is a suggested id, which the user can accept in a yes/no dialog.
      final String recommendedId = RegexUtil.checkRegisteredFendevoId(idEditText.getText().toString());
      if (!StringUtil.isNullorEmpty(recommendedId))
      {
        DialogUtil.showDefaultDialog(getContext(), new DialogUtilInput.Builder()
          .setMessage(getString(R.string.recommendEmail, recommendedId))
          .setPositiveButtonText(getString(R.string.label_yes))
          .setNegativeButtonText(getString(R.string.label_no))
          .setClickListener(new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              switch (which)
              {
                case DialogInterface.BUTTON_POSITIVE:
                  if (isActive())
                  {
                    // Accepting replaces the typed id; isActive guards against the dialog
                    // outliving the fragment.
                    idEditText.setText(recommendedId);
                  }
                  break;
                case DialogInterface.BUTTON_NEGATIVE:
                  if (dialog != null)
                  {
                    dialog.dismiss();
                  }
                  break;
              }
            }
          })
          .build());
      }
    }
  }
  
  public void onPasswordFocusChanged(View v, boolean hasFocus)
  {
    passwordContainerLayout.setSelected(hasFocus);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // getDialog() is null when the fragment is not shown as a dialog, and the window setup is then
    // skipped.
    if (getDialog() != null)
    {
      Window window = getDialog().getWindow();
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setGravity(Gravity.CENTER);
      // Wrap-content size on a transparent, centred window, so only the layout's own background
      // shows.
      window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Reports this screen to mTracker each time the dialog resumes.
    mTracker.setScreen("\ub85c\uadf8\uc778 \ud31d\uc5c5");
  }
  
  @Override
  public void onClick(View v)
  {
    if (v != null)
    {
      switch (v.getId())
      {
        case R.id.imageViewLoginIdClear:
          if (idEditText != null)
          {
            idEditText.setText("");
          }
          idClearImageView.setVisibility(View.GONE);
          break;
        case R.id.buttonLogin:
          // Sends whatever is typed; no check is made in this method.
          LoginInput loginInput = new LoginInput(idEditText.getText().toString(), passwordEditText.getText().toString());
          presenter.requestLogin(loginInput.toMap(), FendevoCubeUrl.TOKEN.toString(true, false));
          break;
        case R.id.textViewIdOrPasswordFind:
          mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인, GoogleAnalyticsFendevoTracker.TrackAction.비밀번호변경);
          final Locale locale = Locale.getDefault();
          // Language plus country with no separator, for example "en" and "US" become "enUS".
          String localeString = locale.getLanguage() + locale.getCountry();
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://www.study-app.example/info/?utm_source=study_android&utm_medium=referral&utm_campaign=not_applicable#/password?locale=" + localeString)));
          break;
        case R.id.relativeLayoutLoginFacebook:
          // Stays disabled until onActivityResult re-enables the buttons on a non-OK result.
          setAllButtonsEnable(false);
          Intent intent = new Intent(getActivity(), RegisterFacebookActivity.class);
          if (getActivity().getIntent() != null)
          {
            // Forwards the host activity's data URI to the Facebook activity.
            intent.setData(getActivity().getIntent().getData());
          }
          startActivityForResult(intent, facebookRequestCode);
          break;
        case R.id.relativeLayoutLoginNaver:
          // The Naver callbacks in onViewCreated re-enable the buttons on failure.
          setAllButtonsEnable(false);
          naverLogin.login();
          break;
      }
    }
  }
  
  @Override
  public boolean isActive()
  {
    // Treated as active only while attached to an activity.
    return isAdded();
  }
  
  @Override
  public boolean validateLogin()
  {
    boolean validateError;
    if (Text.isBlank(idEditText.getText().toString()))
    {
      showMessage(getString(R.string.validationEmailOrId));
      // showMessage runs first because it makes the validation layout visible, which the isShown
      // check in runValidationAnimation needs.
      runValidationAnimation();
      validateError = false;
    } else if (Text.isEmpty(passwordEditText.getText().toString()))
    {
      showMessage(getString(R.string.validationPassword));
      runValidationAnimation();
      validateError = false;
    } else
    {
      validateError = true;
    }
    // true means both fields passed: the id is checked with Text.isBlank and the password with
    // Text.isEmpty.
    return validateError;
  }
  
  @Override
  public void runValidationAnimation()
  {
    // isShown is false while the layout or any ancestor is hidden, so no animation plays then.
    if (validationTextView.isShown())
    {
      Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shack);
      validationTextView.startAnimation(animation);
    }
  }
  
  @Override
  public void setLoginButtonEnable(boolean isEnable)
  {
    // Swaps the button and the progress bar instead of calling setEnabled, which
    // setAllButtonsEnable handles.
    if (isEnable)
    {
      loadingProgressBar.setVisibility(View.GONE);
      loginButton.setVisibility(View.VISIBLE);
    } else
    {
      loginButton.setVisibility(View.GONE);
      loadingProgressBar.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public void setAllButtonsEnable(boolean isEnable)
  {
    // The null checks let this run before onCreateView has bound the views.
    if (loginButton != null)
    {
      loginButton.setEnabled(isEnable);
    }
    
    if (facebookLoginLayout != null)
    {
      facebookLoginLayout.setEnabled(isEnable);
    }
    
    if (naverLoginLayout != null)
    {
      naverLoginLayout.setEnabled(isEnable);
    }
  }
  
  @Override
  public void onLoginSucceed(@NonNull LoginResult loginResult)
  {
    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인,
        GoogleAnalyticsFendevoTracker.TrackAction.일반로그인, loginResult.getId());
    validationLayout.setVisibility(View.GONE);
    Intent intent = new Intent(getContext(), ProfileInputActivity_.class);
    // Carries the host activity's data URI on to the profile screen when one exists.
    if (getActivity().getIntent() != null && getActivity().getIntent().getData() != null)
    {
      intent.setData(getActivity().getIntent().getData());
    }
    // The v1 access token and v1 headers obtain the v2 token; loginResult.getId() becomes the
    // userId passed forward.
    presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
        new TokenInput(loginResult.getAccessToken()), loginResult.getId(), intent);
  }
  
  @Override
  public void onNaverLoginSucceed(@NonNull LoginResult loginResult)
  {
    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인,
        GoogleAnalyticsFendevoTracker.TrackAction.네이버로그인, loginResult.getId());
    Intent intent = new Intent(getContext(), ProfileInputActivity_.class);
    // Extras mark the profile Intent as a Naver OAuth sign-in with an empty password.
    intent.putExtra("oauth", true);
    intent.putExtra("provider", "naver");
    intent.putExtra("password", "");
    presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
        new TokenInput(loginResult.getAccessToken()), loginResult.getId(), intent);
  }
  
  @Override
  public void onUserInfoSucceed(@NonNull PrivateUserProfileResult userInfo, Intent intent)
  {
    // Only users in the Normal state continue; any other state shows a toast for status 403 and
    // stays in the dialog.
    if (userInfo.getUserState().equals(CubeEnums.UserState.Normal))
    {
      try
      {
        // Reads the profile just saved by setLoginUserInfo. The email extra is true only for a
        // non-empty email, and any exception also yields false.
        if (StringUtil.isNullorEmpty((SimpleAccountInfo.getInstance(getContext()).getLoginUser().getEmail())))
        {
          intent.putExtra("email", false);
        } else
        {
          intent.putExtra("email", true);
        }
      } catch (Exception e)
      {
        intent.putExtra("email", false);
      }
      getInitInfoAndFinish(intent);
    } else
    { //When user state is not Normal
      showMessage(403);
    }
  }
  
  @Override
  public void setTokenV1(@NonNull LoginResult loginResult)
  {
    // The v1 and v2 tokens are stored through separate SetAuthentication overloads on the same
    // instance.
    FendevoCubeApi2.getInstance().SetAuthentication(getContext(), loginResult);
  }
  
  @Override
  public void setTokenV2(@NonNull TokenResult tokenResult)
  {
    FendevoCubeApi2.getInstance().SetAuthentication(getContext(), tokenResult);
  }
  
  @Override
  public void setLoginUserInfo(@NonNull PrivateUserProfileResult userInfo)
  {
    SimpleAccountInfo.getInstance(getContext()).setLoginUser(userInfo);
  }
  
  @Override
  public void showMessage(@Nullable String message)
  {
    // Shows the text both inline in the validation line and as a toast.
    if (!validationLayout.isShown())
    {
      validationLayout.setVisibility(View.VISIBLE);
    }
    validationTextView.setText(message);
    ToastUtil.show(getContext(), message);
  }
  
  @Override
  public void showMessage(int statusCode)
  {
    // Toast only, with the validation line left unchanged.
    ToastUtil.show(getContext(), statusCode);
  }
  
  @Override
  public void showLoginErrorMessage(int statusCode)
  {
    // The counter is checked first, so from 15 failures on every code shows the forbidden message
    // and the count stops growing. For example, the 15th 400 raises it from 14 to 15 and still
    // shows errorLogin, and the next failure shows the forbidden message.
    if (failureCount >= 15)
    {
      showMessage(getString(R.string.loginFailed_forbidden_message));
    } else if (statusCode == 400 || statusCode == 404)
    {
      failureCount++;
      showMessage(getString(R.string.errorLogin));
    } else if (statusCode == 403)
    {
      showMessage(getString(R.string.errorMessage403));
    } else if (statusCode == 401)
    {
      showMessage(getString(R.string.errorMessage401));
    } else
    {
      showMessage(statusCode);
    }
  }
  
  @Override
  public void showReOpenErrorMessage()
  {
    showMessage(getString(R.string.toastSomethingWrong));
  }
  
  @Override
  public void showNaverErrorMessage(int statusCode)
  {
    // 401 and 403 share one message, and every other code, including 0, gets the generic Naver
    // text.
    if (statusCode == 403 || statusCode == 401)
    {
      showMessage(getString(R.string.errorMessage401));
    } else
    {
      showMessage(getString(R.string.errorNaverLoginUseOtherLoginMethods));
    }
  }
  
  @Override
  public void getInitInfoAndFinish(Intent intent)
  {
    if (getActivity() != null)
    {
      // The activity reports RESULT_OK with the Intent, starts it and finishes; nothing happens if
      // the fragment is detached.
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().startActivity(intent);
      getActivity().finish();
    }
  }
  
  @Override
  public void getInitInfoAndFinish(int userId, Intent intent)
  {
    // The profile is reloaded only when a stored authentication exists; otherwise the generic
    // error is shown.
    if (FendevoCubeApi2.getInstance().HasAuthentication(getContext()))
    { //Reload user's profile
      presenter.requestMyInfo(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
          FendevoCubeUrl.ME.toString(), intent);
    } else
    {
      showReOpenErrorMessage();
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-OK result, whatever the request code, re-enables the buttons.
    if (resultCode != Activity.RESULT_OK)
    {
      setAllButtonsEnable(true);
    } else
    {
      if (requestCode == facebookRequestCode)
      {
        if (data != null)
        {
          mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.가입및로그인,
              GoogleAnalyticsFendevoTracker.TrackAction.페이스북로그인, data.getIntExtra("userId", 0));
        }
        Intent intent = new Intent(getContext(), ProfileInputActivity_.class);
        if (getActivity().getIntent() != null && getActivity().getIntent().getData() != null)
        {
          intent.setData(getActivity().getIntent().getData());
        }
        if (data != null)
        {
          // Defaults to 0 when the Facebook result has no userId extra.
          int userId = data.getIntExtra("userId", 0);
          {
            // All extras from the Facebook result are copied onto the profile Intent.
            intent.putExtras(data.getExtras());
          }
          SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(getContext());
          // The token request uses the key stored in default SharedPreferences under
          // "AuthenticationKey".
          presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
              new TokenInput(pre.getString("AuthenticationKey", "")), userId, intent);
        } else
        {
          // An OK result with no data restores both the button and the enable state, and shows the
          // 401 message.
          setLoginButtonEnable(true);
          setAllButtonsEnable(true);
          showMessage(getString(R.string.errorMessage401));
        }
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Releases the Naver login object before the fragment finishes its own teardown.
    naverLogin.release();
    
    super.onDestroy();
  }
}
