/*
 * Edits the logged-in user's profile. Setters change a profile object taken from the account store
 * and record image changes, apply sends them all in one PUT request, and get and getRoles read
 * user data from the API. buildLoginUserPut turns the edited state into the request body and
 * copies a field only where it differs from a fresh CubeLoginUserPut's default. After a successful
 * apply, the returned profile is copied field by field onto the stored login user and saved back,
 * so the account store matches the server's answer. Setters return this for chaining; changes made
 * after apply are only sent by a later apply.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.handler.GetAccountResponseHandler;
import com.fenvonia.api.api.listener.StringArrayApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.handler.GetUserRolesHandler;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.NicknameUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.File;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EBean
public class ProfileEditor
{

    @RootContext
    Context context;

    @Pref
    DefaultPrefs_ prefs;

    /**
     * Filled from the account store at injection. This needs a logged-in user, because the profile
     * setters dereference it.
     */
    PrivateUserProfileResult profile;

    /**
     * Files to upload; null means no change. A removal flag set at the same time wins, because
     * buildLoginUserPut applies removal after upload.
     */
    File faceImage = null;
    File bannerImage = null;
    boolean removeFaceImage;
    boolean removeBannerImage;

    @AfterInject
    void loadProfile(){
        profile = SimpleAccountInfo.getInstance(context).getLoginUser();
    }

    public ProfileEditor setLocale(CubeEnums.FendevoLocale locale){
        profile.setLocale(locale);
        // Also records in preferences that a locale was confirmed, before apply is called.
        prefs.App_LocaleConfirmation().put(true);
        return this;
    }

    public ProfileEditor setSlogan(String slogan){
        // Null becomes empty and surrounding whitespace is trimmed, so null or blank text clears
        // the slogan.
        if(slogan == null) slogan = "";
        profile.setSlogan(slogan.trim());
        return this;
    }

    public ProfileEditor setNickname(Context context, String nickname) throws IllegalArgumentException {
        if(nickname == null) nickname = "";
        // The rejected nickname becomes the exception message, and the profile is left unchanged.
        if(!NicknameUtil.isValidNickname(context, nickname)) throw new IllegalArgumentException(nickname);
        profile.setNickname(nickname);
        return this;
    }

    public ProfileEditor setEmail(String email){
        profile.setEmail(email);
        return this;
    }

    public ProfileEditor setGrade(CubeEnums.GradeFlag gradeFlag){
        // None is rejected here and is also never copied into the request.
        if(gradeFlag == CubeEnums.GradeFlag.None)
            throw new IllegalArgumentException("GradeFlag.None is not acceptable.");

        profile.setGradeFlag(gradeFlag);
        return this;
    }

    public ProfileEditor setRegionId(int regionId){
        profile.setRegionId(regionId);
        return this;
    }

    public ProfileEditor setGender(CubeEnums.Gender gender){
        // Null maps to Unspecified instead of keeping the previous gender.
        if(gender == null) gender = CubeEnums.Gender.Unspecified;
        profile.setGender(gender);
        return this;
    }

    public ProfileEditor setFaceImage(File faceImage){
        // A null file is ignored and does not clear an earlier choice; setRemoveFaceImage is the
        // way to drop the image.
        if(faceImage != null)
            this.faceImage = faceImage;
        return this;
    }

    public ProfileEditor setBannerImage(File bannerImage){
        if(bannerImage != null)
            this.bannerImage = bannerImage;
        return this;
    }

    public ProfileEditor setRemoveFaceImage(boolean remove){
        this.removeFaceImage = remove;
        return this;
    }

    public ProfileEditor setRemoveBannerImage(boolean remove){
        this.removeBannerImage = remove;
        return this;
    }

    public ProfileEditor setProfileReliable(boolean reliable){
        profile.setProfileReliable(reliable);
        return this;
    }

    /**
     * Needs a logged-in user and fetches that user's own profile.
     */
    public void get(GetAccountResponseHandler listener) {
        get(SimpleAccountInfo.getInstance(context).getLoginUser().getId(), listener);
    }

    public void get(int userId, final GetAccountResponseHandler listener) {
        FendevoCubeApi2.getInstance().GetUserInfo(context, userId, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Headers headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);

                PrivateUserProfileResult userProfile = PrivateUserProfileResult.FromJson(jsonObject);
                if(listener != null) listener.onSuccess(userProfile);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                if(listener != null)
                {
                    // A 401 goes to onUnAuthorized so callers can tell it apart from other errors.
                    if(statusCode == 401)
                        listener.onUnAuthorized(statusCode);
                    else
                        listener.onError(statusCode, response);
                }
            }
        });
    }

    // Apply 메소드가 호출될때 실제로 서버로 올려야하는 리스트 점검
    private CubeLoginUserPut buildLoginUserPut(){
        // Every field starts at the type's default, and a field is overwritten only when the
        // profile's value differs, so values equal to the defaults stay as they were.
        CubeLoginUserPut put = new CubeLoginUserPut();

        if(!Text.equals(profile.getSlogan(), put.slogan))
            put.slogan = profile.getSlogan();

        if(profile.getLocale() != put.locale)
            put.locale = profile.getLocale();

        if(profile.getGender() != put.gender)
            put.gender = profile.getGender();

        if(!Text.equals(profile.getEmail(), put.email))
            put.email = profile.getEmail();

        if(!Text.equals(profile.getNickname(), put.nickname))
            put.nickname = profile.getNickname();

        // Grades are compared by enum name against the flag whose ordinal is put.grade's default,
        // then sent as an ordinal. Example: with a default of 0 and a profile flag of ordinal 2
        // whose name differs, put.grade becomes 2.
        if(profile.getGradeFlag() != null)
            if(!profile.getGradeFlag().name().equalsIgnoreCase(CubeEnums.GradeFlag.values()[put.grade].name()))
                if(profile.getGradeFlag() != CubeEnums.GradeFlag.None)
                    put.grade = profile.getGradeFlag().ordinal();

        // Region 0 is treated as unset and is never copied.
        if(profile.getRegionId() != 0)
            if(profile.getRegionId() != put.regionId)
                put.regionId = profile.getRegionId();

        if(faceImage != null) {
            put.faceImage = this.faceImage;
            put.removeFaceImage = false;
        }

        if(bannerImage != null) {
            put.bannerImage = this.bannerImage;
            put.removeBannerImage = false;
        }

        // Removal runs after the upload block, so when both are set for the face image the file is
        // dropped and removal is sent.
        if(removeFaceImage) {
            put.faceImage = null;
            put.removeFaceImage = true;
        }

        if(removeBannerImage) {
            put.bannerImage = null;
            put.removeBannerImage = true;
        }

        // Only true is copied, so this request never sends false for the reliable flag.
        if(profile.isProfileReliable()) {
            put.isProfileReliable = profile.isProfileReliable();
        }
        return put;
    }

    public void apply(final GetAccountResponseHandler listener){

        FendevoCubeApi2.getInstance().PutUserInfo(context, buildLoginUserPut(), new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Headers headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);

                PrivateUserProfileResult result = PrivateUserProfileResult.FromJson(jsonObject);

                // A null result or one with id 0 counts as failure and is reported through onError
                // with the raw JSON, or an empty string.
                if(result != null && result.getId() != 0) {

                    try{
                        // Copies each returned field onto the stored login user, with displayName
                        // also taken from the nickname, then saves it. Any exception here is
                        // swallowed, and the listener is still notified.
                        PrivateUserProfileResult user = SimpleAccountInfo.getInstance(context).getLoginUser();
                        user.setEmail(result.getEmail());
                        user.setEmailConfirmed(result.isEmailConfirmed());
                        user.setFaceImage(result.getFaceImage());
                        user.setFaceImageSmall(result.getFaceImageSmall());
                        user.setGender(result.getGender());
                        user.setGenerateTime(result.getGenerateTime());
                        user.setGradeFlag(result.getGradeFlag());
                        user.setId(result.getId());
                        user.setGradeReliable(result.isGradeReliable());
                        user.setLockout(result.isLockout());
                        user.setProfileReliable(result.isProfileReliable());
                        user.setLocale(result.getLocale());
                        user.setLockoutEndDateUtc(result.getLockoutEndDateUtc());
                        user.setNickname(result.getNickname());
                        user.setDisplayName(result.getNickname());
                        user.setPhoneNumberConfirmed(result.isPhoneNumberConfirmed());
                        user.setRegionId(result.getRegionId());
                        user.setSlogan(result.getSlogan());
                        user.setUserState(result.getUserState());
                        user.setUsername(result.getUsername());
                        SimpleAccountInfo.getInstance(context).setLoginUser(user);
                    }
                    catch (Exception ex){

                    }

                    if(listener != null) listener.onSuccess(result);
                }
                else{
                    if(listener != null) listener.onError(i, jsonObject == null ? "" : jsonObject.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseBody) {
                super.onFailure(statusCode, headers, responseBody);
                // Same 401 routing as in get.
                if(statusCode == 401){
                    if(listener != null) listener.onUnAuthorized(statusCode);
                }
                else{
                    if(listener != null) listener.onError(statusCode, responseBody);
                }
            }
        });
    }

    /**
     * Needs a logged-in user; the roles come back through GetUserRolesHandler.
     */
    public void getRoles(final StringArrayApiListener listener) {
        FendevoCubeApi2.getInstance().GetUserRoles(context,
            SimpleAccountInfo.getInstance(context).getLoginUser().getId(),
            new GetUserRolesHandler(listener));
    }
}
