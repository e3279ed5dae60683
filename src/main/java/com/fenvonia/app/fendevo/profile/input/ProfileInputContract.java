/*
 * Pairs a view that gathers, validates and locks the first profile form with a presenter whose
 * server calls all take a v1 header map: the profile PUT, an email-existence check and a
 * promotion-code post. The view side receives the saved profile, the end of the edit and an
 * email-validity flag.
 */
package com.fenvonia.app.fendevo.profile.input;

import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.promotion.CubePromoJoinInput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * Contract between the first-profile input view and its presenter (ProfileInputPresenter).
 */
public interface ProfileInputContract {

    interface View extends BaseView<Presenter> {

        /**
         * Validates the input and hands it to the presenter's putProfileInfo.
         */
        void tryEditProfileInfo();

        /**
         * true while the profile (with its image) is being sent.
         */
        void setProfileImageUploadLock(boolean isLock);

        void onUpdateV1toV2User(PrivateUserProfileResult output);

        void onProfileEditFinish(boolean isSuccess);

        void onUpdateEmailValidation(boolean isValid);
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes no input; the fields come from the view, which validates them in
         * tryEditProfileInfo.
         */
        void requestEditProfileInfo();

        void putProfileInfo(Map<String, String> v1Header, CubeLoginUserPut user);

        void requestCheckEmailExist(Map<String, String> v1Header, String id);

        void requestPostPromotionCode(Map<String, String> v1Header, CubePromoJoinInput input);
    }
}
