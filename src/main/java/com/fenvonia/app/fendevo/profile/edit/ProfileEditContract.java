/*
 * Describes the contract for editing the logged-in user's profile. The view collects and checks
 * the form, then passes the update to the presenter. The presenter sends it and reports the
 * outcome through the view's callbacks, such as onProfileEditFinish.
 */
package com.fenvonia.app.fendevo.profile.edit;

import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.io.File;
import java.util.Map;

public interface ProfileEditContract {
    interface View extends BaseView<Presenter> {
        void onUpdateV1toV2User(PrivateUserProfileResult result); //v1 -> v2 profile string -> number update 관련
        void setProfileImageUploadLock(boolean lock);

        void tryEditProfileInfo();

        void onProfileEditFinish(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {
        void requestEditProfileInfo();

        void requestEditProfileImage(Map<String, String> accessInfo, File profileImage);


        /**
         * Receives request headers as a string map and a fully built update model. The fragment
         * calls it only after its own nickname and grade checks pass.
         */
        void putProfileInfo(Map<String, String> accessInfo, CubeLoginUserPut inputModel);


    }
}
