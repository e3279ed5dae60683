/*
 * Displays the logged-in user's folders in a paged, swipe-refreshable list and lets the user open,
 * create and delete them. Setup is deferred to lazyLoad, which runs once the fragment is both
 * visible and has a view, whichever of setUserVisibleHint or onViewCreated comes second. lazyLoad
 * builds the presenter, adapter and scroll listener, then calls onRefresh for the first page. User
 * actions go to mPresenter with default v1 headers, and results come back through the
 * FolderListContract.View callbacks, which update mAdapter. isLockNextPostLoading keeps the scroll
 * listener from sending a second next-page request while one is pending.
 */
package com.fenvonia.app.fendevo.newbapul.view.folder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderInput;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.MultiFolderRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.page.question.FolderItemActivity_;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

public class FolderListFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener, OnFolderViewItemClickListener, FolderListContract.View {

    public FolderListFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     * @return A new instance of FolderListFragment.
     */
    public static FolderListFragment newInstance() {
        return new FolderListFragment();
    }

    /**
     * Holds the folders and the next-page URL; it is created in lazyLoad, so the callbacks below
     * assume lazyLoad has already run.
     */
    protected MultiFolderRecyclerAdapter mAdapter;

    /**
     * mIsVisibleToUser mirrors the user-visible hint, and mIsLazyLoading marks that setup has run
     * for the current view; isLockNextPostLoading blocks further next-page requests while one is
     * pending.
     */
    protected boolean mIsVisibleToUser;
    protected boolean mIsLazyLoading;
    protected boolean isLockNextPostLoading = false;

    /**
     * Assigned only in setPresenter, which rejects null through checkNotNull.
     */
    protected FolderListContract.Presenter mPresenter;

    @Override
    public void setPresenter(FolderListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back instead of using the argument. lazyLoad is attempted only when a
        // view exists; otherwise onViewCreated picks it up.
        mIsVisibleToUser = getUserVisibleHint();
        if(mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        final View rootView = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing =(ProgressBar) rootView.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) rootView.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) rootView.findViewById(R.id.postEmptyTitle);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the visible hint arrived before the view existed.
        if(mIsVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        // Runs only once per view; the flag is reset in onDestroyView, so a recreated view
        // rebuilds the presenter, adapter and listeners.
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;
            // Create the presenter
            new FolderListPresenter(FolderListFragment.this, LocalDataSource.getInstance(getContext()));

            // Set up initial views
            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(FolderListFragment.this);

            mLayoutManager = new LinearLayoutManager(getContext());
            mAdapter = new MultiFolderRecyclerAdapter();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // Removes any earlier scroll listeners so that only the one added below runs.
            mRecyclerView.clearOnScrollListeners();

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //몇개 이상 컨텐츠가 보여졌을 때만 다음 페이지 불러오는 로직 구현
                    if (isActive() && newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getBasicItemCount() >= 15 && mRecyclerView.getLayoutManager() != null
                            && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 10
                            && !isLockNextPostLoading) {
                        // Paging fires when scrolling stops, the list has at least 15 items and
                        // the last visible position is within 10 of the end. With 20 items,
                        // reaching position 10 triggers it; with 14 items it never fires. The lock
                        // is set before the request and released here only if building or sending
                        // the request throws; otherwise it stays set until
                        // setLockNextFolderListLoading(false) is called.
                        setLockNextFolderListLoading(true);
                        try {
                            mPresenter.requestNextFolderList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                    mAdapter.getNextUrl());
                        } catch (Exception e) {
                            setLockNextFolderListLoading(false);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Forwards every scroll to scrollTabHolder when one is set, always with 0 as
                    // the second argument.
                    if(scrollTabHolder != null) {
                        scrollTabHolder.onScroll(recyclerView, 0);
                    }
                }
            });
            // The cast fails if the item animator is not a SimpleItemAnimator; the exception is
            // printed and setup continues.
            try {
                // NOTE : to remove blinking effect of recyclerView's item when it updated.
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set the listener
            mAdapter.setOnFolderItemClickListener(FolderListFragment.this);
            // Starts the first-page load as the last setup step, after the adapter and the
            // listeners that the result callbacks use exist.
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets lazyLoad run again after the view is recreated.
        mIsLazyLoading = false;
    }

    @Override
    public boolean isActive() {
        // Tied to isAdded(), so it turns false once the fragment is no longer added to its
        // activity.
        return isAdded();
    }

    @Override
    public void showUpProgress() {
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
        // Clears the spinner only when it is showing, so calls after a load not started by a swipe
        // have no effect.
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextFolderListLoading(boolean mIsTrue) {
        isLockNextPostLoading = mIsTrue;
    }

    @Override
    public void showMessage(int resId) {
        // The resource-id overload passes CubeEnums.Stuff.Question to ToastUtil; the String
        // overload does not.
        ToastUtil.show(getContext(), resId, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onUpdateFolderList(@NonNull CubeFolderListOutput cubeFolderListOutput) {
        // Replaces the whole list and its next-page URL. When zero items remain, postEmptyView is
        // shown with the emptyUserReply text.
        mAdapter.updateDataList(cubeFolderListOutput.getFolders(), cubeFolderListOutput.nextUrl);
        if(mAdapter.getBasicItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.emptyUserReply);
        }
    }

    @Override
    public void onAddFolderList(@NonNull CubeFolderListOutput cubeFolderListOutput) {
        // Appends a page without touching postEmptyView; only onUpdateFolderList decides the empty
        // state.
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
            // Looks the folder up by id in the adapter; any exception from the lookup or the
            // removal is only printed.
            mAdapter.deleteOneData(mAdapter.getDataById(folderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if(isActive()) {
            try {
                // Glide's memory cache is cleared on each refresh, and any failure there is
                // ignored so the request still goes out.
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {}
            // Always requests the first page for the logged-in user's id; nothing happens while
            // the fragment is not added.
            mPresenter.requestFolderList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId());
        }
    }

    @Override
    public void onFolderItemClick(int position) {
        try {
            FolderResult folderResult = mAdapter.getData(position);
            // Passes both the id and the FolderResult itself, and starts the activity for a result
            // with CommonValue.REQUEST_FOLDER.
            Intent intent = new Intent(getContext(), FolderItemActivity_.class);
            intent.putExtra("folderId", folderResult.getId());
            intent.putExtra("folder", folderResult);
            startActivityForResult(intent, CommonValue.REQUEST_FOLDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFolderItemLongClick(int position) {
        try {
            final FolderResult folderResult = mAdapter.getData(position);
            // Only folders owned by the logged-in user react; a long press on another user's
            // folder does nothing.
            if(folderResult.getUserId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                // A folder whose type is not User gets only a toast naming it, and no dialog.
                if(folderResult.getFolderType() != CubeEnums.FolderType.User) {
                    // 디폴트 폴더는 삭제 불가
                    showMessage(getString(R.string.folder_toast_deleteFolderNotAllowed, folderResult.getTitle()));
                } else {
                    // The message depends on the item count: a folder with 3 items uses
                    // folder_dialog_deleteFolderAndItemsAlsoDeleted with its title and 3, and a
                    // folder with 0 items uses folder_dialog_deleteFolder with just the title.
                    String alertMessage = folderResult.getItemCount()>0 ? getString(R.string.folder_dialog_deleteFolderAndItemsAlsoDeleted, folderResult.getTitle(), folderResult.getItemCount())
                            : getString(R.string.folder_dialog_deleteFolder, folderResult.getTitle());
                    DialogUtil.showDefaultDialog(getContext(),
                            new DialogUtilInput.Builder()
                                    .setMessage(alertMessage)
                                    .setPositiveButtonText(getString(R.string.ok))
                                    .setNegativeButtonText(getString(R.string.cancel))
                                    .setClickListener((dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_NEGATIVE : {
                                                if(dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                break;
                                            }
                                            case DialogInterface.BUTTON_POSITIVE: {
                                                // This handler only sends the delete request;
                                                // removing the row from the list is left to
                                                // onDeleteFolder.
                                                if(mPresenter != null) {
                                                    // 삭제!!
                                                    mPresenter.deleteFolder(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), folderResult.getId());
                                                }
                                                if(dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                break;
                                            }
                                        }
                                    }).build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateFolderItemClick(int position) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View inputFolderName = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_single_edit_text, null);
        TextView textViewDialogTitle = (TextView) inputFolderName.findViewById(R.id.textViewDialogTitle);
        EditText editTextDialogInput = (EditText) inputFolderName.findViewById(R.id.editTextDialogInput);

        textViewDialogTitle.setText(R.string.folderTitleSetting);
        new AlertDialog.Builder(getContext())
                .setView(inputFolderName)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onConfirmFolderName(editTextDialogInput, dialogInterface, i))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
        // Posted so the keyboard is requested only after the view is attached inside the shown
        // dialog.
        inputFolderName.post(() -> showSoftKeyboard(editTextDialogInput));
    }

    public void onConfirmFolderName (EditText editTextDialogInput, DialogInterface dialogInterface, int i) {
        // An empty or null name only shows the validateFolderNoTitle toast. The AlertDialog's
        // positive button has already closed the dialog by then, so the user must open it again.
        String inputFolderName = editTextDialogInput.getText().toString();
        if(StringUtil.isNullorEmpty(inputFolderName)) {
            showMessage(getString(R.string.validateFolderNoTitle));
        } else {
            if (editTextDialogInput != null) {
                // Hides the keyboard that showSoftKeyboard opened, before the create request is
                // sent.
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editTextDialogInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if(mPresenter != null) {
                // Only the typed name goes into CubeFolderInput; adding the new folder to the list
                // is left to onAddFolder.
                CubeFolderInput cubeFolderInput = new CubeFolderInput(inputFolderName);
                mPresenter.createFolder(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), cubeFolderInput);
            }
        }
    }

    public void showSoftKeyboard(EditText editText){
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        inputMethodManager.showSoftInput(editText, 0);
    }

}
