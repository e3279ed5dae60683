/*
 * Splits the profile screen into a view that draws and a presenter that calls the servers. Each
 * presenter request takes the header map for its server (v1 or v2) and answers through one of the
 * view's callbacks, which BapullerDetailPresenter calls only while the view is active.
 */
package com.fenvonia.app.fendevo.profile.bapuller;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.io.File;
import java.util.Map;

/**
 * MVP contract for a user's profile: the user (v2) and answerer (v1) information, the cover image
 * of one's own profile, and the friend request or removal on another's.
 */
public interface BapullerDetailContract {

    interface Presenter extends BasePresenter {
        void requestBapullerInfo(Map<String, String> v1Header, int userId);

        void requestUserInfo(Map<String, String> v2Header, int userId);

        /**
         * A null file removes the cover image.
         */
        void requestEditCoverImage(Map<String, String> v1Header, File coverImage);

        void requestAddFriend(Map<String, String> v1Header, int userId);

        void requestDeleteFriend(Map<String, String> v1Header, int userId);
    }

    interface View extends BaseView<Presenter> {
        /**
         * Both locks are set true when a request starts and false when its answer, success or
         * error, reaches an active view.
         */
        void setCoverImageUploadLock(boolean isLock);

        void setPeerRequestLock(boolean isLock);

        void onUpdateUserInfo(PublicUserProfileResult output);

        void onUpdateBapullerInfo(BapullerProfileResult output);

        /**
         * The signed-in user's profile as the server saved it after an edit.
         */
        void onUpdateV1toV2User(PrivateUserProfileResult output);

        /**
         * Receives None after a removal the server accepted, otherwise the relation parsed from a
         * friend request's answer.
         */
        void onUpdatePeerButton(CubeEnums.RelationType type);
    }
}
