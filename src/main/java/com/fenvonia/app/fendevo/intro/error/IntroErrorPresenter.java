/*
 * Runs the sign-in requests for an IntroErrorContract.View and applies their results to it.
 * Id/password and Naver logins go through a v1 account service, while the v2 token exchange and
 * the profile fetch go through a v2 user service. Each request method hands an asynchronous call
 * to NetworkRequest, together with a success consumer and a failure consumer built around this
 * presenter. The token and profile consumers also receive the userId or Intent that must reach the
 * next step. Each handle method touches the view only while view.isActive() is true, so responses
 * that arrive for a detached view are dropped.
 */
package com.fenvonia.app.fendevo.intro.error;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.IntroErrorLoginResultConsumer;
import unnamed.IntroErrorFailureConsumer;
import unnamed.IntroErrorSuccessConsumer;
import unnamed.IntroErrorNaverErrorConsumer;
import unnamed.IntroErrorTokenConsumer;
import unnamed.IntroErrorTokenFailureConsumer;
import unnamed.IntroErrorProfileConsumer;
import unnamed.IntroErrorProfileFailureConsumer;

/**
 * This class represents the login scenario and has access to the view and the API services
 */
public class IntroErrorPresenter
  implements IntroErrorContract.Presenter
{

  /**
   * Never null after construction, because the constructor rejects a null view.
   */
  @NonNull
  private final IntroErrorContract.View view;
  
  private final AccountApiServiceClient accountService;
  private final UserApiServiceClient userService;
  
  public IntroErrorPresenter(@NonNull IntroErrorContract.View introView)
  {
    // Fields are assigned before setPresenter publishes this object, so the view never holds a
    // presenter whose services are still null.
    this.view = Preconditions.checkNotNull(introView, "introView cannot be null!");
    // The account client targets the v1 server, and the user client below targets v2.
    this.accountService =
        ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);
    this.userService = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2);
    this.view.setPresenter(this);
  }
  
  /**
   * No-op, because this presenter has nothing to register when the view starts.
   */
  @Override
  public void subscribe()
  {
  }
  
  /**
   * No-op, because nothing is registered in subscribe.
   */
  @Override
  public void unsubscribe()
  {
  }
  
  @Override
  public void requestLogin(Map<String, String> loginInput, String tokenUrl)
  {
    // If the view is gone or its own validation fails, no request is sent and the buttons keep
    // their state.
    if (view.isActive() && view.validateLogin())
    {
      // Hides the login button and disables every button so a second tap cannot start a duplicate
      // request; handleLoginError turns them back on.
      view.setLoginButtonEnable(false);
      view.setAllButtonsEnable(false);
      NetworkRequest.performAsyncRequest(accountService.getLoginResult(loginInput, tokenUrl),
          IntroErrorLoginResultConsumer.create(this), IntroErrorFailureConsumer.create(this));
    }
  }
  
  public void handleLoginResult(LoginResult loginResult) throws Exception
  {
    if (view.isActive())
    {
      // The v1 token is stored before onLoginSucceed so that the view's next request can
      // authenticate with it.
      view.setTokenV1(loginResult);
      view.onLoginSucceed(loginResult);
    }
  }
  
  public void handleLoginError(Throwable throwable) throws Exception
  {
    if (view.isActive())
    {
      view.setLoginButtonEnable(true);
      view.setAllButtonsEnable(true);
      // Converts the failure into an HTTP status code, which the view maps to its own error text.
      int errorCode = HttpStatusCode.getStatusCode(throwable);
      view.showLoginErrorMessage(errorCode);
      view.runValidationAnimation();
    }
  }
  
  @Override
  public void requestNaverLogin(NaverLoginInput naverLoginInput)
  {
    // Unlike requestLogin, this neither checks the view nor changes any buttons.
    NetworkRequest.performAsyncRequest(accountService.getNaverLoginResult(naverLoginInput),
        IntroErrorSuccessConsumer.create(this), IntroErrorNaverErrorConsumer.create(this));
  }
  
  public void handleNaverLoginResult(LoginResult loginResult) throws Exception
  {
    if (view.isActive())
    {
      view.setTokenV1(loginResult);
      view.onNaverLoginSucceed(loginResult);
    }
  }
  
  public void handleNaverLoginError(Throwable throwable) throws Exception
  {
    if (view.isActive())
    {
      // Only the shared enable state is restored, because the Naver request never hid the login
      // button.
      view.setAllButtonsEnable(true);
      int errorCode = HttpStatusCode.getStatusCode(throwable);
      view.showNaverErrorMessage(errorCode);
    }
  }
  
  @Override
  public void requestV2Token(Map<String, String> header, TokenInput accessToken, int userId, Intent intent)
  {
    // userId and intent are bound into the success consumer so that handleV2TokenResult receives
    // them unchanged.
    NetworkRequest.performAsyncRequest(userService.getV2Token(header, accessToken),
        IntroErrorTokenConsumer.create(this, userId, intent), IntroErrorTokenFailureConsumer.create(this));
  }
  
  public void handleV2TokenResult(int userId, Intent intent, TokenResult tokenResult)
    throws Exception
  {
    if (view.isActive())
    {
      view.setTokenV2(tokenResult);
      view.getInitInfoAndFinish(userId, intent);
    }
  }
  
  /**
   * The throwable is ignored here; the view shows one fixed message.
   */
  public void handleReOpenError(Throwable throwable) throws Exception
  {
    if (view.isActive())
    {
      view.showReOpenErrorMessage();
    }
  }
  
  @Override
  public void requestMyInfo(Map<String, String> header, String url, Intent intent)
  {
    // The intent travels with the profile consumer into handleUserInfoResult.
    NetworkRequest.performAsyncRequest(userService.getMyUserInfo(header, url),
        IntroErrorProfileConsumer.create(this, intent), IntroErrorProfileFailureConsumer.create(this));
  }
  
  public void handleUserInfoResult(Intent intent, PrivateUserProfileResult userInfo)
    throws Exception
  {
    if (view.isActive())
    {
      // The profile is stored before onUserInfoSucceed, so the view can read it back from storage.
      view.setLoginUserInfo(userInfo);
      view.onUserInfoSucceed(userInfo, intent);
    }
  }
  
  public void handleUserInfoError(Throwable throwable) throws Exception
  {
    if (view.isActive())
    {
      int errorCode = HttpStatusCode.getStatusCode(throwable);
      // Reuses the login error display with the failure's status code.
      view.showLoginErrorMessage(errorCode);
    }
  }
  
  
}
