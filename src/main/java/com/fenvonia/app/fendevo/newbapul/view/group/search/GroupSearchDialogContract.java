/*
 * Defines the two sides of the group search dialog. The presenter runs the first search and paged
 * follow-up requests. The view shows progress, holds a lock against overlapping page loads, and
 * replaces or appends its list with each returned StudyGroupListOutput.
 */
package com.fenvonia.app.fendevo.newbapul.view.group.search;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface GroupSearchDialogContract {

    interface View extends BaseView<Presenter> {

        void showDownProgress();

        void stopDownProgress();

        void setLockNextGroupSearch(boolean isLocked);

        void onUpdateGroupSearchList(StudyGroupListOutput output);

        void onAddGroupSearchList(StudyGroupListOutput output);

    }

    interface Presenter extends BasePresenter {

        void searchGroup(Map<String, String> headers, String searchTerm,
                         CubeEnums.FendevoLocale fendevoLocale);

        void requestNextSearchGroupList(Map<String, String> headers, String nextUrl);

    }

}
