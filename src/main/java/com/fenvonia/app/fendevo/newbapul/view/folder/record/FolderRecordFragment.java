/*
 * Lets a pager page defer its first load until it is both shown and has a view, then serves as the
 * passive view of a folder list presenter, whose answers replace, append, change or remove cells
 * in the adapter. Three flags are shared with the subclass: mIsVisibleToUser follows the pager's
 * hint, mIsLazyLoading is cleared along with the view, and isLockNextPostLoading is set through
 * setLockNextFolderListLoading. Taps, long presses and the create cell each end in another screen
 * or in a presenter call that carries default headers built at that moment.
 */
package com.fenvonia.app.fendevo.newbapul.view.folder.record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderInput;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListContract;
import com.fenvonia.app.fendevo.newbapul.view.folder.profile.ProfileFolderRecordRecyclerAdapter;
import com.fenvonia.app.fendevo.page.question.FolderItemActivity_;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.util.StringUtil;

/**
 * Base of a folder page in a pager (ProfileFolderRecordFragment): the views of the list layout,
 * loading once the page is both visible and made (lazyLoad, given by the subclass), and the
 * FolderListContract.View answers. A tap opens the folder's items (FolderItemActivity_, 1021), a
 * long press on one's own folder offers to delete it, and the create-new cell asks for a name.
 */
public abstract class FolderRecordFragment extends FendevoFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnFolderViewItemClickListener, FolderListContract.View {

    /**
     * Null until setPresenter runs, which is why the dialog callbacks check it.
     */
    protected FolderListContract.Presenter mPresenter;
    protected ProfileFolderRecordRecyclerAdapter mAdapter;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    protected boolean mIsVisibleToUser;
    protected boolean mIsLazyLoading;
    protected boolean isLockNextPostLoading = false;

    /**
     * Makes the presenter, the adapter and the listeners, then loads; runs once per view.
     */
    protected abstract void lazyLoad();

    @Override
    public void setPresenter(FolderListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = getUserVisibleHint();
        // The hint can arrive before the view exists (getView() null), and onViewCreated then does
        // the load; e.g. hint true before creation: no load here, mIsVisibleToUser is true, and
        // onViewCreated calls lazyLoad. Both paths can fire for one view, so lazyLoad has to guard
        // itself to run once.
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so the next view made for this fragment starts its lazy load
        // afresh.
        mIsLazyLoading = false;
    }

    @Override
    public boolean isActive() {
        // False once the fragment is no longer added, so the presenter can tell not to touch the
        // widgets.
        return isAdded();
    }

    @Override
    public void showUpProgress() {
        // These widgets must be bound before the presenter reports progress, or the call throws a
        // NullPointerException.
        progressBarLoadingUpRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        // The check leaves the layout alone when no pull is running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextFolderListLoading(boolean mIsTrue) {
        isLockNextPostLoading = mIsTrue;
    }

    @Override
    public void showMessage(int resId) {
        // Numeric messages are shown with the Scrap kind; string ones go out plain.
        ToastUtil.show(getContext(), resId, CubeEnums.Stuff.Scrap);
    }

    @Override
    public void showMessage(@Nullable String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onUpdateFolderList(@NonNull CubeFolderListOutput cubeFolderListOutput) {
        // Replaces the whole list and its next-page address, as for a first load or a refresh;
        // onAddFolderList appends instead.
        mAdapter.updateDataList(cubeFolderListOutput.getFolders(), cubeFolderListOutput.nextUrl);
    }

    @Override
    public void onAddFolderList(@NonNull CubeFolderListOutput cubeFolderListOutput) {
        mAdapter.addDataList(cubeFolderListOutput.getFolders(), cubeFolderListOutput.nextUrl);
    }

    @Override
    public void onUpdateFolder(@NonNull FolderResult folderResult) {
        mAdapter.updateOneData(folderResult);
    }

    @Override
    public void onAddFolder(@NonNull FolderResult folderResult) {
        mAdapter.addData(folderResult);
    }

    @Override
    public void onDeleteFolder(int folderId) {
        try {
            // If the id can't be found or removed, the exception is printed and the list stays as
            // it is.
            mAdapter.deleteOneData(mAdapter.getDataById(folderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFolderItemClick(int position) {
        try {
            // The folder travels both as its id and as the whole object; the result code it comes
            // back with decides in onActivityResult whether the list reloads.
            FolderResult folderResult = mAdapter.getData(position);
            Intent intent = new Intent(getContext(), FolderItemActivity_.class);
            intent.putExtra("folderId", folderResult.getId());
            intent.putExtra("folder", folderResult);
            startActivityForResult(intent, CommonValue.REQUEST_FOLDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one's own folders of type User can be deleted; default folders show why not.
     */
    @Override
    public void onFolderItemLongClick(int position) {
        try {
            final FolderResult folderResult = mAdapter.getData(position);
            // Someone else's folder: the long press does nothing, with no message.
            if (folderResult.getUserId() != SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                return;
            }
            if (folderResult.getFolderType() != CubeEnums.FolderType.User) {
                showMessage(getString(R.string.folder_toast_deleteFolderNotAllowed, folderResult.getTitle()));
                return;
            }
            // E.g. a folder "Math" with 5 items gets the message naming its 5 items as deleted
            // too; with 0 items the plain delete message is used.
            String alertMessage = folderResult.getItemCount() > 0
                    ? getString(R.string.folder_dialog_deleteFolderAndItemsAlsoDeleted, folderResult.getTitle(), folderResult.getItemCount())
                    : getString(R.string.folder_dialog_deleteFolder, folderResult.getTitle());
            new AlertDialog.Builder(getContext())
                    .setMessage(alertMessage)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is removed from the adapter here; the cell goes only once
                            // onDeleteFolder is called.
                            if (mPresenter != null) {
                                mPresenter.deleteFolder(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), folderResult.getId());
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateFolderItemClick(int position) {
        // Inflated with a null parent, since the dialog supplies its own container.
        View inputFolderName = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_single_edit_text, null);
        TextView textViewDialogTitle = (TextView) inputFolderName.findViewById(R.id.textViewDialogTitle);
        final EditText editTextDialogInput = (EditText) inputFolderName.findViewById(R.id.editTextDialogInput);

        textViewDialogTitle.setText(R.string.folderTitleSetting);
        new AlertDialog.Builder(getContext())
                .setView(inputFolderName)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmFolderName(editTextDialogInput.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * An empty name is refused with a message.
     */
    public void onConfirmFolderName(String folderName) {
        // Whitespace-only names are refused too: "   " trims to empty and shows the message, while
        // "  Math " is sent as "Math".
        if (StringUtil.isNullorEmpty(folderName) || folderName.trim().isEmpty()) {
            showMessage(getString(R.string.validateFolderNoTitle));
        } else if (mPresenter != null) {
            mPresenter.createFolder(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), new CubeFolderInput(folderName.trim()));
        }
    }

    /**
     * A folder that came back changed (items removed or renamed) reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_FOLDER matches the code used in onFolderItemClick; a cancel or any other result
        // leaves the list untouched, and onRefresh is the subclass's refresh.
        if (requestCode == CommonValue.REQUEST_FOLDER && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
