package com.fenvonia.app.fendevo.intro.error;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * The contract between the re-login dialog and its presenter (IntroErrorPresenter): the same steps
 * as the intro's login (password or Naver sign-in, v2 token, profile).
 */
public interface IntroErrorContract
{
  /**
   * Every callback from the presenter is gated on isActive, so implementations may assume they are
   * attached when called.
   */
  interface View extends BaseView<Presenter>
  {
    @Override
    boolean isActive();
  
    boolean validateLogin();
    
    void runValidationAnimation();
    
    /**
     * false hides the login button and shows progress in its place; true reverses this.
     */
    void setLoginButtonEnable(boolean isEnable);
    
    /**
     * Only enables or disables the login entry points; it does not change visibility.
     */
    void setAllButtonsEnable(boolean isEnable);
    
    void onLoginSucceed(@NonNull LoginResult loginResult);
    
    void onNaverLoginSucceed(@NonNull LoginResult loginResult);
    
    void onUserInfoSucceed(@NonNull PrivateUserProfileResult userInfo, Intent intent);
    
    void setTokenV1(@NonNull LoginResult loginResult);
    
    void setTokenV2(@NonNull TokenResult tokenResult);
  
    void setLoginUserInfo(@NonNull PrivateUserProfileResult userInfo);
    
    @Override
    void showMessage(@Nullable String message);
  
    @Override
    void showMessage(int statusCode);
  
    /**
     * statusCode is an HTTP status; 0 or any unmapped value falls back to the generic status
     * message.
     */
    void showLoginErrorMessage(int statusCode);
    
    void showReOpenErrorMessage();
    
    void showNaverErrorMessage(int statusCode);
    
    /**
     * Final step: sets the result and starts the given intent, then finishes the host activity.
     */
    void getInitInfoAndFinish(Intent intent);
    
    /**
     * Token step: checks that authentication is stored, then reloads the user's profile before
     * finishing.
     */
    void getInitInfoAndFinish(int userId, Intent intent);
  }
  
  /**
   * Each request method is asynchronous, and its result comes back through the matching View
   * method.
   */
  interface Presenter extends BasePresenter
  {
    void requestLogin(Map<String, String> parameter, String url);
  
    void requestNaverLogin(NaverLoginInput naverLoginInput);
  
    void requestV2Token(Map<String, String> header, TokenInput accessToken, int userId, Intent intent);
  
    void requestMyInfo(Map<String, String> header, String url, Intent intent);
  }
}
