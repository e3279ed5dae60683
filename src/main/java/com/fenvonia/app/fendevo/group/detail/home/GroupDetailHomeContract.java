/*
 * Defines the two sides of the group home screen: a View that shows loading state, group info, the
 * activity list and the cover image, and a Presenter that issues the group requests, each of which
 * takes request headers plus the ids it needs.
 */
package com.fenvonia.app.fendevo.group.detail.home;

import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public interface GroupDetailHomeContract {
    /**
     * Callbacks the presenter uses to drive the screen; GroupDetailHomeFragment implements them by
     * writing into its adapter and progress views.
     */
    interface View extends BaseView<Presenter> {

        void showDownProgress();

        void stopDownProgress();

        void showUpProgress();

        void stopUpProgress();

        void stopSwipeRefresh();

        void onUpdateGroupInfo(GroupResult groupResult);

        void onUpdateGroupActivityList(ArrayList<GroupActivityResult> output);

        /**
         * While locked, the fragment answers cover image clicks with an uploading message instead
         * of opening the picker.
         */
        void setCoverImageUploadLock(boolean isLock);

        void onUpdateGroupCoverImage(String imageUri);
    }

    interface Presenter extends BasePresenter {

        void requestGroupInfo(Map<String, String> headers, int groupId);

        void requestGroupActivityList(Map<String, String> headers, int groupId);

        void requestEditGroupCoverImage(Map<String, String> headers, int groupId, File imageFile);

        void requestGroupJoin(Map<String, String> headers, int groupId);

        /**
         * The fragment passes the shareId and code from its arguments, and uses this only when the
         * user is not already invited.
         */
        void requestGroupJoinByShareCode(Map<String, String> headers, int shareId, String code);

        /**
         * The fragment passes the logged-in user's id as userId.
         */
        void requestGroupJoinCancel(Map<String, String> headers, int groupId, int userId);
    }
}
