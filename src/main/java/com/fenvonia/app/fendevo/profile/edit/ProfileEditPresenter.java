/*
 * Builds the multipart body for the signed-in user's profile PUT from a CubeLoginUserPut and
 * reports the outcome to the edit view. requestEditProfileInfo only passes the turn to the view's
 * tryEditProfileInfo, and the fields themselves come in through putProfileInfo.
 * requestEditProfileImage reuses putProfileInfo with an input in which only the image fields are
 * set. The upload lock is set before the call and cleared in both outcomes, and each outcome ends
 * with onProfileEditFinish.
 */
package com.fenvonia.app.fendevo.profile.edit;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import net.fendevo.library.network.NetworkRequest;

/**
 * Sends the profile edit (multipart PUT v1 account) and hands the saved profile back to the view.
 * The fields follow the API's own rules (FendevoCubeApi2 addUserPutParams): a blank nickname, a
 * grade of 0, an Unspecified gender and a region of 0 are left out; a slogan is sent even empty.
 */
public class ProfileEditPresenter implements ProfileEditContract.Presenter {

    @NonNull
    private final ProfileEditContract.View view;

    @NonNull
    private final AccountApiServiceClient accountApi;

    public ProfileEditPresenter(@NonNull ProfileEditContract.View view) {
        // The view must be non-null because each callback below uses it unchecked.
        this.view = Preconditions.checkNotNull(view, "ProfileEditContract.View cannot be null!");
        accountApi = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestEditProfileInfo() {
        if (view.isActive()) {
            view.tryEditProfileInfo();
        }
    }

    /**
     * Uploads a new face image alone.
     */
    @Override
    public void requestEditProfileImage(Map<String, String> accessInfo, File profileImage) {
        CubeLoginUserPut input = new CubeLoginUserPut();
        input.faceImage = profileImage;
        // A null file turns into removeFaceImage, so putProfileInfo sends RemoveFaceImage=true
        // with no part.
        input.removeFaceImage = profileImage == null;
        putProfileInfo(accessInfo, input);
    }

    @Override
    public void putProfileInfo(Map<String, String> accessInfo, CubeLoginUserPut user) {
        if (view.isActive()) {
            view.setProfileImageUploadLock(true);
        }

        Map<String, RequestBody> body = new HashMap<>();
        // Nickname goes through Text.isNotBlank, while Email below is checked only for null or
        // empty, so the two fields are filtered differently.
        if (Text.isNotBlank(user.nickname)) {
            body.put("Nickname", FileUtil.prepareBodyPart(user.nickname));
        }
        // A positive grade also marks the grade reliable: grade 3 sends Grade=3 and
        // IsGradeReliable=true, while 0 or less sends neither.
        if (user.grade > 0) {
            body.put("Grade", FileUtil.prepareBodyPart(String.valueOf(user.grade)));
            body.put("IsGradeReliable", FileUtil.prepareBodyPart(String.valueOf(true)));
        }
        if (user.gender != null && user.gender != CubeEnums.Gender.Unspecified) {
            body.put("Gender", FileUtil.prepareBodyPart(user.gender.name()));
        }
        if (user.regionId > 0) {
            body.put("RegionId", FileUtil.prepareBodyPart(String.valueOf(user.regionId)));
        }
        // Locale is filtered like gender: null and FendevoLocale.None are not sent.
        if (user.locale != null && user.locale != CubeEnums.FendevoLocale.None) {
            body.put("Locale", FileUtil.prepareBodyPart(user.locale.name()));
        }
        if (user.slogan != null) {
            body.put("Slogan", FileUtil.prepareBodyPart(user.slogan));
        }
        // Only a true flag is sent; false leaves the field out rather than sending false.
        if (user.isProfileReliable) {
            body.put("IsProfileReliable", FileUtil.prepareBodyPart(String.valueOf(true)));
        }
        if (user.email != null && !user.email.isEmpty()) {
            body.put("Email", FileUtil.prepareBodyPart(user.email));
        }

        // The remove flag wins over a file; an empty file is not sent.
        MultipartBody.Part part = null;
        if (user.removeFaceImage) {
            body.put("RemoveFaceImage", FileUtil.prepareBodyPart(String.valueOf(true)));
        } else if (user.faceImage != null && user.faceImage.length() > 0) {
            part = FileUtil.prepareFilePart("FaceImage", user.faceImage);
        }

        // body holds only the fields that passed their checks, and part is null unless a non-empty
        // face image is sent.
        NetworkRequest.performAsyncRequest(accountApi.putUserInfo(accessInfo, body, part),
                new Consumer<PrivateUserProfileResult>() {
                    @Override
                    public void accept(PrivateUserProfileResult result) throws Exception {
                        if (view.isActive()) {
                            // The saved profile goes to the view before the lock is lifted and
                            // before onProfileEditFinish(true), so the view has the new data when
                            // it learns the save is done.
                            view.onUpdateV1toV2User(result);
                            view.setProfileImageUploadLock(false);
                            view.onProfileEditFinish(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // On failure the message is shown first, then the lock is lifted, then
                            // onProfileEditFinish(false) reports the failed save.
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.setProfileImageUploadLock(false);
                            view.onProfileEditFinish(false);
                        }
                    }
                });
    }
}
