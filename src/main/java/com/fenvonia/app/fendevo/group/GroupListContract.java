/*
 * Contract between the group list screen and its presenter. The presenter loads the first page or
 * a refreshed page, which updates the list under the upper progress indicator and the swipe
 * refresh, and further pages, which are appended under the lower indicator. The presenter can also
 * reload a single group or join one, and it checks isActive before each callback.
 */
package com.fenvonia.app.fendevo.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface GroupListContract {

    interface View extends BaseView<GroupListContract.Presenter> {

        @Override
        boolean isActive();

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        void onAddGroupList(@NonNull StudyGroupListOutput output);

        void onUpdateGroupList(@NonNull StudyGroupListOutput output);

        void onUpdateGroup(@NonNull StudyGroupResult groupResult);

        /**
         * GroupListPresenter calls this with false once a next-page request succeeds or fails, so
         * another page may then be requested.
         */
        void setLockNextGroupListLoading(boolean locked);

        @Override
        void showMessage(int messageId);

        @Override
        void showMessage(@Nullable String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * queries also shape the cache key that GroupListPresenter builds for the first page.
         */
        void requestGroupList(Map<String, String> header, Map<String, Object> queries);

        void requestNextGroupList(Map<String, String> header, String url);

        void requestGroup(Map<String, String> header, int groupId);

        void joinGroup(Map<String, String> header, int groupId);

    }

}
