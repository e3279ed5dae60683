package com.fenvonia.app.fendevo.util.account;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.util.LocaleUtil;
import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorCheckException;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorException;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorPaidCheckException;
import com.fenvonia.app.fendevo.interactor.account.SimpleAccountInterActor;
import com.fenvonia.app.fendevo.util.Logger;
import com.nhn.android.naverlogin.OAuthLogin;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.Locale;

import net.fendevo.library.util.StringUtil;

import unnamed.FacebookLogoutListener;

/**
 * Simple 앱에서 계정에 대한 상태 정보를 저장하는 Helper Singleton Class
 * <p/>
 * 설정한 Login User가 변경되면, 변경된 모든 정보를 설정한 Instance에 변경한다.
 */
public class SimpleAccountInfo implements SimpleAccountInterActor.OnFinishedListener {

    /**
     * 싱글톤 Instance
     */
    private static SimpleAccountInfo instance = null;
    /**
     * Logger Helper Util
     */
    private Logger logger = Logger.getInstance();
    /**
     * Android Context
     */
    private Context context = null;
    /**
     * Login한 User
     */
    private PrivateUserProfileResult loginUser = null;
    /**
     * Login한 User가 튜터일 경우 튜터 ID
     */
    private String tutorId = null;
    /**
     * 내 튜터아이디를 이미 체크했는가?
     */
    private boolean tutorChecked = false;
    /**
     * Login한 User가 튜터인 경우 TutorProfileResult
     */
    private PublicTutorProfileResult tutorInfo = null;
    /**
     * User 주소 정보
     */
    private Address address = null;
    /**
     * User 주소 정보를 이미 가져왔는가?
     */
    private boolean addressLoaded = false;
    /**
     * TutorMembership 정보
     */
    private TutorMembershipResult tutorMembership = null;
    /**
     * TutorMembership 정보를 이미 가져왔는가?
     */
    private boolean membershipLoaded = false;
    /**
     * Interactor Instance
     */
    private SimpleAccountInterActor interactor;
    /**
     * Google Analytics Tracker
     **/
    private Tracker tracker;

    /**
     * Private Constructor
     */
    private SimpleAccountInfo(Context pContext) {
        context = pContext;
        interactor = new SimpleAccountInterActor();
    }

    /**
     * Account Information Singleton Getter Method
     *
     * @param pContext Android Context Object
     * @return Account Information Singleton Object
     */
    public synchronized static SimpleAccountInfo getInstance(Context pContext) {
        // The application context is stored rather than the passed one, so the singleton does not
        // hold an Activity alive.
        if (instance == null) {
            instance = new SimpleAccountInfo(pContext.getApplicationContext());
        }

        return instance;
    }

    /**
     * 로그인한 유저를 설정하고, 그 유저에 따라 다른 Property를 모두 수정하는 메소드
     *
     * @param pLoginUser 로그인한 유저
     */
    public synchronized void setLoginUser(final PrivateUserProfileResult pLoginUser) {
        // A null user or one with id 0 is ignored, so an empty profile never overwrites the
        // current login user or the cached copy.
        if (pLoginUser != null && pLoginUser.getId() != 0) {
            loginUser = pLoginUser;

            // Preference에 서버에서 가져온 User Profile 캐싱
            try {
                // The profile is cached as JSON under "LoginUserInfo" so getLoginUser can return
                // it before the server answers.
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString("LoginUserInfo", (new Gson()).toJson(pLoginUser))
                        .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

            logger.d("유저 정보 갱신 성공!");

            // 유저의 닉네임 변경
            FendevoCubeApi2.SetUserDisplayName(context, pLoginUser.getDisplayName());

            // 유저의 Locale
            applyLocale(loginUser.getId(), loginUser.getLocale());

            // Set Crashlytics User Info
            Crashlytics.setUserIdentifier(String.valueOf(pLoginUser.getId()));
            Crashlytics.setUserName(pLoginUser.getUsername());
            Crashlytics.setUserEmail(pLoginUser.getEmail());

            // 유저의 구글 애널리틱스 UID 설정
            try {
                if (tracker == null) {
                    tracker = DefaultApplication_.getInstance().getTracker();
                }
                // getLoginUser is reentrant here because both methods are synchronized on this
                // instance.
                tracker.set("&uid", getLoginUser().getUsername());
            } catch (Exception ex) {// 구글 애널리틱스 관련 오류 발생시 무시
            }

            // 로그인 User의 정보가 바뀌었으므로, 기존 Tutor Id관련된 정보 모두 재생성한다.
            interactor.getTutorId(context, loginUser.getId(), this);
        }
    }

    /**
     * 로그인한 유저를 가져오는 메소드
     *
     * @return loginUser 로그인 유저 객체
     */
    public synchronized PrivateUserProfileResult getLoginUser() {
        // Never returns null: a blank profile with id 0 stands in until a real one is set.
        if (loginUser == null) {
            loginUser = new PrivateUserProfileResult();
        }

        // 없으면 API OAuth API를 통해 유저 정보 가져오기
        if (loginUser.getId() == 0) {
            if (FendevoCubeApi2.getInstance().HasAuthentication(context, CubeEnums.Server.v1)) {
                // The fetch is asynchronous; its result arrives through onUserSuccess and
                // setLoginUser, not in this call.
                interactor.getMeInfo(context, SimpleAccountInfo.this);
            }

            // Preference에 캐싱된 유저 정보 가져오기
            try {
                String cachedLoginUserInfo = PreferenceManager.getDefaultSharedPreferences(context).getString("LoginUserInfo", "");
                if (!StringUtil.isNullorEmpty(cachedLoginUserInfo)) {
                    PrivateUserProfileResult cachedUserInfo = (new Gson()).fromJson(cachedLoginUserInfo, PrivateUserProfileResult.class);

                    if (cachedUserInfo != null && cachedUserInfo.getId() != 0) {
                        // The cached copy is returned directly, skipping the GradeFlag default
                        // below, and is not stored in loginUser.
                        return cachedUserInfo;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 유저의 레벨이 존재하지 않으면 NONE 레벨 설정
        if (loginUser.getGradeFlag() == null) {
            // Guarantees callers a non-null grade flag on the returned instance.
            loginUser.setGradeFlag(CubeEnums.GradeFlag.None);
        }

        return loginUser;
    }

    /**
     * 유저의 주소를 갱신하는 메소드
     *
     * @param pAddress 유저의 주소
     */
    private synchronized void updateAddress(Address pAddress) {
        if (pAddress != null) {
            addressLoaded = true;
            address = pAddress;
            logger.d("SUCCEED TO UPDATE USER ADDRESS");
        }
    }

    /**
     * 유저의 주소를 가져오는 메소드 - 유저가 아직 주소를 설정한 적이 없다면 공백 주소 제공한다.
     *
     * @return address 유저의 주소
     */
    public Address getAddress() {
        if (address == null) {
            address = new Address();
        }

        // ( 1 ) 유저가 튜터인 경우 - 튜터 정보에서 주소 쓰기
        try {
            if (isTutor()) {
                // A tutor's address comes from the tutor profile, not the separately loaded user
                // address.
                return tutorInfo.getAddress();
            } else if (!addressLoaded) {
                // - 아직 유저 주소를 가져오지 않았다면, 가져오기
                interactor.getUserAddress(context, SimpleAccountInfo.this);
            }
        }
        // ( 2 ) 튜터 여부를 아직 체크하지 않은 경우
        catch (NotTutorCheckException e) {
            if (!addressLoaded) {
                // - 아직 유저 주소를 가져오지 않았다면, 가져오기
                interactor.getUserAddress(context, SimpleAccountInfo.this);
            }
        }

        return address;
    }

    /**
     * 로그인한 유저가 튜터일 경우, 그 튜터 정보를 갱신하는 메소드
     *
     * @param pInfo 유저의 튜터 정보
     */
    public synchronized void setTutorInfo(PublicTutorProfileResult pInfo) {
        // A profile without a tutor id is ignored, leaving tutor status unchecked rather than set
        // to non-tutor.
        if (pInfo != null && !StringUtil.isNullorEmpty(pInfo.getTutorId())) {
            tutorInfo = pInfo;
            tutorId = pInfo.getTutorId();
            tutorChecked = true;
            logger.d("SUCCEED TO UPDATE TUTOR INFORMATION");

            // 유저가 튜터일경우, 결재한 튜터인지 체크 가져오기
            interactor.getTutorMembership(context, tutorId, SimpleAccountInfo.this);
        }
    }

    /**
     * 로그인한 유저가 튜터일 경우, 그 튜터의 정보를 가져오는 메소드 - 아직 설정하지 않은 상태라면 빈 튜터 정보를 리턴
     *
     * @return tutorInfo 유저의 튜터 정보
     * @throws NotTutorException 유저가 튜터가 아닌 경우 Exception 발생
     */
    public synchronized PublicTutorProfileResult getTutorInfo() throws NotTutorException {
        // 튜터 여부 체크를 하고 튜터가 아니어서 TutorId를 선언하지 않은 경우 Exception 리턴
        if (tutorChecked && StringUtil.isNullorEmpty(tutorId)) {
            // Throws only when the check has finished and found no tutor id; before the check, a
            // blank profile is returned.
            throw new NotTutorException("User is not a tutor!");
        }

        if (tutorInfo == null) tutorInfo = new PublicTutorProfileResult();

        // V2 API OAuth에 대한 권한이 있고, 갖고 있는 튜터 ID가 없다면 가져오기
        if (FendevoCubeApi2.getInstance().HasAuthentication(context, CubeEnums.Server.v2)) {
            // hasTutorId also covers a tutorInfo replaced by the blank placeholder above while
            // tutorId is still set.
            if (StringUtil.isNullorEmpty(tutorId) || !hasTutorId()) {
                if (loginUser != null && loginUser.getId() != 0) {
                    interactor.getTutorId(context, loginUser.getId(), this);
                }
            }
        }

        return tutorInfo;
    }

    /**
     * 로그인한 유저의 튜터 정보가 없다고 설정하는 메소드
     */
    public synchronized void setNoTutor() {
        logger.d("SET NO TUTOR");
        tutorId = null;
        tutorInfo = null;
        // - 튜터 정보 여부를 알게되었으므로 이제 true로 변경
        tutorChecked = true;
    }

    /**
     * 로그인한 유저의 튜터 정보를 다시 요청하는 메소드
     */
    public synchronized void renewTutorInfo() {
        if (loginUser != null && loginUser.getId() != 0) {
            logger.d("RENEW MY TUTOR INFORMATION");
            interactor.getTutorId(context, loginUser.getId(), this);
        }
    }

    /**
     * 로그인한 유저가 튜터일 경우, 그 튜터의 멤버쉽에 대한 정보를 설정하는 메소드
     *
     * @param pTutorMembership 유저의 튜터 멤버쉽 정보
     */
    public synchronized void setTutorMembershipInfo(TutorMembershipResult pTutorMembership) {
        if (pTutorMembership != null) {
            tutorMembership = pTutorMembership;
            membershipLoaded = true;
            logger.d("SUCCEED TO UPDATE TUTOR MEMBERSHIP");
        }
    }

    /**
     * 튜터에 아이디가 있는가?
     *
     * @return 현재 유저가 튜터 ID를 갖고있는가?
     */
    private synchronized boolean hasTutorId() {
        return (tutorInfo != null && !StringUtil.isNullorEmpty(tutorInfo.getTutorId()));
    }

    /**
     * 로그인한 유저가 튜터인가 아닌가를 체크하는 메소드
     *
     * @return tutor 로그인한 유저가 튜터인가 아닌가 체크 결과,
     * @throws NotTutorCheckException 유저가 튜터 여부를 아직 체크하지 않아 생기는 Exception
     */
    public synchronized boolean isTutor() throws NotTutorCheckException {
        // 튜터 여부를 체크했는데 튜터 ID가 없으면 튜터가 아니다.
        if (StringUtil.isNullorEmpty(tutorId) && tutorChecked == true) {
            return false;
        } else if (!tutorChecked) {
            throw new NotTutorCheckException("User didn't check if he is user or not!");
            // 튜터 ID를 가져와서 체크되었다면 튜터이다.
        } else {
            return true;
        }
    }

    /**
     * 현재 로그인한 유저가 튜터인고, 그 멤버쉽이 결재상태인가 아닌가를 리턴하는 메소드
     *
     * @return isTutorPaid 결제해서 가르치고 있는 튜터인가?
     * @throws NotTutorPaidCheckException 멤버쉽 정보를 가져오지 않아 멤버쉽에 대한 결재 여부를 알 수 없는 경우
     */
    public synchronized boolean isTutorPaid() throws NotTutorPaidCheckException, NotTutorCheckException {
        // Membership must be loaded first; the caller then also needs tutor status checked, or
        // isTutor throws.
        if (!membershipLoaded) {
            throw new NotTutorPaidCheckException("User didn't check if tutor is paid or not!");
        }

        return (isTutor() && membershipLoaded && tutorMembership != null && tutorMembership.isInUse());
    }

    /**
     * 언어에 따른 현재 앱 Locale 설정
     *
     * @param pLocale 변경하려는 Locale
     */
    private void applyLocale(int pUserId, CubeEnums.FendevoLocale pLocale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());

        // 유저 ID가 설정되지 않았거나, 유저의 locale이 설정되지 않은 경우 - 시스템 Locale 이용하기
        if (pUserId == 0 || pLocale == CubeEnums.FendevoLocale.None) {
            String systemLanguage = System.getProperty("user.language", "en");
            String systemCountry = System.getProperty("user.region", "US");
            String systemVariant = System.getProperty("user.variant", "");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(new Locale(systemLanguage, systemCountry, systemVariant));
            } else {
                config.locale = new Locale(systemLanguage, systemCountry, systemVariant);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(LocaleUtil.toLocale(pLocale));
            } else {
                config.locale = LocaleUtil.toLocale(pLocale);
            }
        }

        // The configuration is applied to the application resources, then the JVM default locale
        // is aligned so formatting matches the string resources.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        // Update Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above the first entry of the locale list is used; an empty list falls back
            // to the single locale field.
            if (config.getLocales().size() > 0) {
                Locale.setDefault(config.getLocales().get(0));
            } else {
                Locale.setDefault(config.locale);
            }
        } else {
            Locale.setDefault(config.locale);
        }
    }

    /**
     * 현재 로그인 User 관련 정보 삭제
     */
    public void clearUser() {
        loginUser = null;
        tutorInfo = null;
        address = null;
        tutorMembership = null;
        tutorId = null;
        tutorChecked = false;
        addressLoaded = false;
        membershipLoaded = false;
        // Preference에 저장한 User Profile 지우기
        try {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .remove("LoginUserInfo")
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 로그 아웃하는 메소드 - 각 OAuth 별로 Logout한다.
     */
    public synchronized boolean logout() {

        try {
            // Preference Clear
            PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();

            // Instance Clear
            clearUser();

            // Facebook Logout
            try {
                // Each provider logout has its own try, so one failing does not stop the others.
                SimpleFacebook simpleFacebook = SimpleFacebook.getInstance();

                if (simpleFacebook != null) {
                    simpleFacebook.logout(FacebookLogoutListener.getInstance());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Naver Logout
            try {
                OAuthLogin oauthLoginInstance = OAuthLogin.getInstance();

                if (oauthLoginInstance != null) {
                    oauthLoginInstance.logout(context);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Logout 성공 체크
            if (FendevoCubeApi2.getInstance().HasAuthentication(context, CubeEnums.Server.v1) ||
                    FendevoCubeApi2.getInstance().HasAuthentication(context, CubeEnums.Server.v2)) {
                return false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    public static void noOp() {
    }

    /*==================================================================================================
    // INTERACTOR DIFFERENT RESPONSES
    +================================================================================================*/
    @Override
    public void onUserSuccess(PrivateUserProfileResult pPrivateUserProfileResult) {
        setLoginUser(pPrivateUserProfileResult);
    }

    @Override
    public void onUserFailure(int statusCode) {

    }

    @Override
    public void onError(int statusCode) {

    }

    @Override
    public void onTutorIdSuccess(PublicTutorProfileResult pTutorInfo) {
        setTutorInfo(pTutorInfo);
    }

    @Override
    public void onTutorIdFailure(int statusCode) {
        // Only status 204 marks the user as a non-tutor; other failures leave tutor status
        // unchecked so a later call retries.
        if (204 == statusCode) {
            setNoTutor();
        }
    }

    @Override
    public void onGetUserAddressSuccess(final Address address) {
        updateAddress(address);
    }

    @Override
    public void onGetUserAddressFailure(int statusCode) {
        // 유저 주소가 없으면 그대로 놔두기
    }

    @Override
    public void onGetTutorMemberShipSuccess(TutorMembershipResult pTutorMembershipResult) {
        setTutorMembershipInfo(pTutorMembershipResult);
    }

    @Override
    public void onGetTutorMemberShipFailure(int statusCode) {
        // 멤버쉽 가져오는 로직이 에러가 나면 그대로 놔두기
    }
}
