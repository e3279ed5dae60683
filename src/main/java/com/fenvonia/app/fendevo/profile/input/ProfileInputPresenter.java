/*
 * Presenter for the profile input screen: it builds an account API client for the v1 server and
 * registers itself with its view. putProfileInfo turns the set fields of a CubeLoginUserPut into
 * named multipart form parts and sends one of three request shapes, depending on how the face
 * image is handled. Each success or error callback first checks view.isActive, then merges the
 * result into the view or shows the status code, unlocks uploads and reports whether the edit
 * finished. requestCheckEmailExist asks whether an id exists and reports the answer through
 * onUpdateEmailValidation.
 */
package com.fenvonia.app.fendevo.profile.input;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.promotion.CubePromoJoinInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;
import net.fendevo.library.util.StringUtil;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileInputPresenter implements ProfileInputContract.Presenter {

    /**
     * Never null (the constructor rejects null), and it must not be used for callbacks unless
     * view.isActive() is true.
     */
    @NonNull
    private final ProfileInputContract.View view;

    @NonNull
    private final AccountApiServiceClient accountApi;

    /**
     * Constructing the presenter completes the wiring, because setPresenter is called on the view
     * here.
     */
    public ProfileInputPresenter(@NonNull ProfileInputContract.View view) {
        this.view = Preconditions.checkNotNull(view, "ProfileInputContract.View cannot be null!");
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
        // The form is validated in the view, not here; this only forwards the request while the
        // view is added.
        if (view.isActive()) {
            view.tryEditProfileInfo();
        }
    }


    @Override
    public void putProfileInfo(Map<String,String> v1Header, final CubeLoginUserPut user) {
        if (view.isActive()) {
            // The lock is set only while the view is active, but the request below is sent either
            // way.
            view.setProfileImageUploadLock(true);
        }

        // Only fields that are set become named parts. For example, a nickname "neo", grade 0 and
        // a null locale produce just a Nickname part.
        Map<String, RequestBody> body = new HashMap<>();
        if (!StringUtil.isNullorEmpty(user.nickname)) {
            body.put("Nickname", FileUtil.prepareBodyPart(user.nickname));
        }
        // A grade of zero or less is left out; a positive grade also adds IsGradeReliable=true.
        if (user.grade > 0) {
            body.put("Grade", FileUtil.prepareBodyPart(String.valueOf(user.grade)));
            body.put("IsGradeReliable", FileUtil.prepareBodyPart(String.valueOf(true)));
        }
        // A locale of None is matched by name, ignoring case, and left out.
        if (user.locale != null && !user.locale.name().equalsIgnoreCase(CubeEnums.FendevoLocale.None.name())) {
            body.put("Locale", FileUtil.prepareBodyPart(user.locale.name()));
        }
        if (user.isProfileReliable) {
            body.put("IsProfileReliable", FileUtil.prepareBodyPart(String.valueOf(true)));
        }
        if (user.email != null && user.email.isEmpty() == false) {
            body.put("Email", FileUtil.prepareBodyPart(user.email));
        }


        // There are three request shapes: removeFaceImage adds a RemoveFaceImage flag and sends no
        // file; otherwise an empty or null faceImage sends no file; otherwise faceImage is sent as
        // a file part. The removeFaceImage flag wins even when a faceImage path is set.
        if (user.removeFaceImage) {
            body.put("RemoveFaceImage", FileUtil.prepareBodyPart(String.valueOf(true)));

            NetworkRequest.performAsyncRequest(accountApi.putUserInfo(v1Header, body, null),
                    new Consumer<PrivateUserProfileResult>() {
                        @Override
                        public void accept(PrivateUserProfileResult result) throws Exception {
                            // On success the stored login user is updated from the result, uploads
                            // are unlocked and the edit is reported as finished.
                            if (view.isActive()) {
                                view.onUpdateV1toV2User(result);
                                view.setProfileImageUploadLock(false);
                                view.onProfileEditFinish(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (view.isActive()) {
                                // On failure the HTTP status code taken from the throwable is
                                // shown, and the lock is released just as on success.
                                view.showMessage(HttpStatusCode.getStatusCode(throwable));
                                view.setProfileImageUploadLock(false);
                                view.onProfileEditFinish(false);
                            }
                        }
                    });

        } else if (user.faceImage == null || user.faceImage.length() <= 0) {
            NetworkRequest.performAsyncRequest(accountApi.putUserInfo(v1Header, body, null),
                    new Consumer<PrivateUserProfileResult>() {
                        @Override
                        public void accept(PrivateUserProfileResult result) throws Exception {
                            if (view.isActive()) {
                                view.onUpdateV1toV2User(result);
                                view.setProfileImageUploadLock(false);
                                view.onProfileEditFinish(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (view.isActive()) {
                                view.showMessage(HttpStatusCode.getStatusCode(throwable));
                                view.setProfileImageUploadLock(false);
                                view.onProfileEditFinish(false);
                            }
                        }
                    });

        } else {
            // The faceImage string is used as a file path and sent under the part name
            // "FaceImage".
            MultipartBody.Part part = FileUtil.prepareFilePart("FaceImage", user.faceImage);
            NetworkRequest.performAsyncRequest(accountApi.putUserInfo(v1Header, body, part),
                    new Consumer<PrivateUserProfileResult>() {
                        @Override
                        public void accept(PrivateUserProfileResult result) throws Exception {
                            if (view.isActive()) {
                                view.onUpdateV1toV2User(result);
                                view.setProfileImageUploadLock(false);
                                view.onProfileEditFinish(true);
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (view.isActive()) {
                                view.showMessage(HttpStatusCode.getStatusCode(throwable));
                                view.setProfileImageUploadLock(false);
                                view.onProfileEditFinish(false);
                            }
                        }
                    });
        }
    }

    @Override
    public void requestCheckEmailExist(Map<String,String> v1Header, final String id) {
        // A successful call means the id check passed, so notifyEmailValid marks the email as
        // valid.
        NetworkRequest.asyncRequest(accountApi.getIdExists(id),
                this::notifyEmailValid,
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error marks the email as invalid, but only server errors (status 500
                        // and above) show a message; a 404, for example, gives no message.
                        if (view.isActive()) {
                            view.onUpdateEmailValidation(false);
                            int statusCode = HttpStatusCode.getStatusCode(throwable);
                            if (statusCode >= 500) {
                                view.showMessage(statusCode);
                            }
                        }
                    }
                });
    }

    /**
     * Public and declared with throws Exception so that it fits the success callback as a method
     * reference.
     */
    public void notifyEmailValid() throws Exception {
        if (view.isActive()) {
            view.onUpdateEmailValidation(true);
        }
    }

    @Override
    public void requestPostPromotionCode(Map<String,String> v1Header, CubePromoJoinInput input) {
    }



}
