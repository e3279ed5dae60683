/*
 * Defines the contract between the folder list screen and its presenter. The presenter loads,
 * pages, creates, modifies and deletes folders using the request headers it is passed, and reports
 * results back through the View callbacks.
 */
package com.fenvonia.app.fendevo.newbapul.view.folder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.fenvonia.api.api.model.CubeFolderInput;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.FolderUpdateInput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface FolderListContract {
    /**
     * isActive reports whether the view can still be updated. After a next-page request ends,
     * setLockNextFolderListLoading(false) must be called, or scroll paging stays blocked.
     */
    interface View extends BaseView<Presenter> {
        boolean isActive();
        void showUpProgress();
        void stopUpProgress();
        void showDownProgress();
        void stopDownProgress();

        void stopSwipeRefresh();

        void setLockNextFolderListLoading(boolean mIsTrue);

        void showMessage(@StringRes int resId);
        void showMessage(@Nullable String msg);

        void onUpdateFolderList(@NonNull CubeFolderListOutput cubeFolderListOutput);
        void onAddFolderList(@NonNull CubeFolderListOutput cubeFolderListOutput);

        void onUpdateFolder(@NonNull FolderResult folderResult);
        void onAddFolder(@NonNull FolderResult folderResult);
        void onDeleteFolder(int folderId);
    }
    interface Presenter extends BasePresenter {
        /**
         * requestFolderList loads the first page for a user id; requestNextFolderList follows the
         * next-page URL that the previous result supplied.
         */
        void requestFolderList(Map<String, String> headers, int userId);
        void requestNextFolderList(Map<String, String> headers, String nextApiUrl);
        void createFolder(Map<String, String> headers, CubeFolderInput cubeFolderInput);
        void modifyFolder(Map<String, String> headers, int folderId, FolderUpdateInput folderUpdateInput);
        void deleteFolder(Map<String, String> headers, int folderId);
    }
}
