/*
 * Shows a group's home page as a header with group info over a list of group activities in a
 * swipe-to-refresh RecyclerView, and routes taps in them to the presenter or to other screens.
 * Setup is lazy: lazyLoad runs once the view exists and the fragment is visible, from either
 * setUserVisibleHint or onViewCreated, and ends in onRefresh, which clears the adapter and asks
 * the presenter for group info and activities. The presenter answers through the View callbacks,
 * which write into the adapter. A new cover image comes from a picker dialog through camera or
 * gallery results, is shown in the header at once, then is compressed and handed to the presenter,
 * while the lock flag blocks new picks.
 */
package com.fenvonia.app.fendevo.group.detail.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.group.detail.GroupDetailHomeRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.fragment.dialog.ImagePickerDialogFragment;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.group.GroupDetailHomeHeader;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailActivity;
import com.fenvonia.app.fendevo.page.group.GroupMemberActivity_;
import com.fenvonia.app.fendevo.page.group.GroupSettingActivity_;
import com.fenvonia.app.fendevo.page.group.GroupWaitingUserActivity_;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as the adapter's click listener, the image picker dialog's listener and the View the
 * presenter reports to.
 */
public class GroupDetailHomeFragment extends FendevoFragment implements GroupDetailHomeRecyclerAdapter.OnGroupDetailItemClickListener, ImagePickerDialogFragment.OnImagePickerDialogListener, GroupDetailHomeContract.View {
    // RecyclerView
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the header data and the activity rows; most handlers read the current GroupResult from
     * its header instead of keeping a copy, so header edits made here change what later clicks
     * see.
     */
    protected GroupDetailHomeRecyclerAdapter mAdapter;

    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    /**
     * Last value from setUserVisibleHint; onViewCreated checks it so a fragment shown before its
     * view existed still loads once the view is created.
     */
    protected boolean mIsVisibleToUser;
    /**
     * True between the first lazy load and view destruction or detach; it makes the one-time setup
     * run once per view and lets refresh proceed.
     */
    protected boolean mIsLazyLoading;

    // SwipeRefresh
    protected SwipeRefreshLayout swipeRefreshLayout;

    /* Arguments (Intent) */
    private int groupId;
    /**
     * shareCode and shareId keep null and 0 unless given in the arguments; they are used only when
     * accepting a join for a user who is not Invited.
     */
    private String shareCode;
    private int shareId;

    /**
     * Camera target file, and after a successful pick the file for the new cover; also passed to
     * mActivityResultForImage with each image result.
     */
    private File coverImageFile = null;
    /**
     * Set by the presenter through setCoverImageUploadLock and read only in onCoverImageClick.
     */
    private boolean coverImageUploadLocked = false;

    /**
     * The Bundle may carry the keys "groupId", "code" and "shareId", which onCreate reads.
     */
    public static GroupDetailHomeFragment newInstance(Bundle args) {
        GroupDetailHomeFragment instance = new GroupDetailHomeFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void setPresenter(GroupDetailHomeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Assigned only in setPresenter; lazyLoad constructs a presenter without storing it, so the
     * requests in onRefresh rely on setPresenter having been called.
     */
    protected GroupDetailHomeContract.Presenter mPresenter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back rather than using the parameter, so the field matches what the base
        // class now reports.
        mIsVisibleToUser = getUserVisibleHint();

        // Without a view the widgets used by lazyLoad are still null; in that case onViewCreated
        // triggers the load later.
        if( mIsVisibleToUser && getView() != null ) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is read only when present, so missing keys leave groupId and shareId at 0 and
        // shareCode at null.
        Bundle arguments = getArguments();
        if( arguments != null ) {
            if( arguments.containsKey("groupId") ) {
                this.groupId = arguments.getInt("groupId");
            }
            if( arguments.containsKey("code") ) {
                this.shareCode = arguments.getString("code");
            }
            if( arguments.containsKey("shareId") ) {
                this.shareId = arguments.getInt("shareId");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views below are looked up once here and reused by every progress and refresh
        // callback.
        View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);
        // Swipe Refresh Layout
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        // Recycler View
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        // Progress Bar Loading
        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);

        // Post Empty View
        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the case where the fragment became visible before its view existed and
        // setUserVisibleHint skipped the load.
        if( mIsVisibleToUser ) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {

        // Keeps the presenter, adapter and listeners from being built twice for the same view when
        // visibility toggles.
        if( !mIsLazyLoading ) {

            // Set before onRefresh runs at the end, since onRefresh returns early while this flag
            // is false.
            mIsLazyLoading = true;

            // Presenter
            new GroupDetailHomePresenter(this, LocalDataSource.getInstance(getContext()));

            // SwipeRefresh
            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            // Pulling to refresh calls this fragment's onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);

            // Recycler View
            mLayoutManager = new LinearLayoutManager(getContext());
            mAdapter = new GroupDetailHomeRecyclerAdapter();

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // If the item animator is not a SimpleItemAnimator, or is null, the cast throws; the
            // exception is printed and setup continues with change animations left on.
            try {
                // 리사이클러뷰 아이템 깜빡임 방지 코드
                ((android.support.v7.widget.SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Routes header and row taps to the on...Click handlers below.
            mAdapter.setOnGroupDetailItemClickListener(this);

            // Request Data
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset so a recreated view repeats the full setup.
        mIsLazyLoading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Also cleared on detach, so a reattached fragment runs the full setup again.
        mIsLazyLoading = false;
    }

    /**
     * Do Refresh Data
     */
    @Override
    public void onRefresh() {
        // isActive is false once the fragment is no longer added, so late refreshes from results
        // or pulls do nothing.
        if( isActive() ) {
            // Before lazyLoad there is no adapter or presenter, so a refresh at that point would
            // fail; it simply returns.
            if( !mIsLazyLoading ) {
                return;
            }

            // Rows are cleared first so stale entries do not stay on screen while the new requests
            // are in flight.
            mAdapter.clearData();

            // Clears Glide's memory cache so changed images such as the cover are fetched again;
            // any error here is ignored.
            try { Glide.get(getContext()).clearMemory(); } catch (Exception e) {}

            // Request Data
            if( groupId != 0 ) {
                // Info and activities are two independent requests, answered through
                // onUpdateGroupInfo and onUpdateGroupActivityList; with groupId 0 neither is sent
                // and the list stays empty.
                mPresenter.requestGroupInfo(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), groupId);
                mPresenter.requestGroupActivityList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), groupId);
            }
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showMessage(int messageCode) {
        // The code is resolved to a toast text in the context of the Group type.
        ToastUtil.show(getContext(), messageCode, CubeEnums.Stuff.Group);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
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
        // Only a running refresh spinner is stopped; calling this when idle changes nothing.
        if( swipeRefreshLayout.isRefreshing() ) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onUpdateGroupInfo(GroupResult groupResult) {
        // A fresh header is built from the result, then the same result is handed to the host
        // through onFendevoFragmentListener when one is set.
        mAdapter.updateHeaderData(new GroupDetailHomeHeader(groupResult));

        if( onFendevoFragmentListener != null ) {
            onFendevoFragmentListener.onDeliverData(groupResult);
        }
    }

    @Override
    public void onUpdateGroupActivityList(ArrayList<GroupActivityResult> output) {
        // Replaces the activity rows with the delivered list; the second argument is passed as
        // null.
        mAdapter.updateDataList(output, null);
    }

    @Override
    public void setCoverImageUploadLock(boolean isLock) {
        coverImageUploadLocked = isLock;
    }

    @Override
    public void onUpdateGroupCoverImage(String imageUri) {
        try {
            // Puts the uri from the presenter into the existing header and redraws it; any
            // exception is printed and the current header stays as it is.
            GroupDetailHomeHeader headerData = mAdapter.getHeaderData();
            headerData.getGroupResult().bannerImage = imageUri;
            mAdapter.updateHeaderData(headerData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCoverImageClick() {
        // While an upload is locked the picker is not offered; the user sees the uploading message
        // instead.
        if( coverImageUploadLocked ) {
            showMessage(getString(R.string.titleUploading));
        }
        else {
            ImagePickerDialogFragment fragment = ImagePickerDialogFragment.newInstance(CubeEnums.Stuff.Group);
            fragment.setOnImagePickerDialogListener(this);
            // Showing a dialog after the state has been saved would throw, so the picker is
            // skipped in that case.
            if( !isAfterSaveInstance() ) {
                fragment.show(getChildFragmentManager(), "ImagePickerDialogFragment");
            }
        }
    }

    @Override
    public void onGroupActivityClick(int position) {
        try {
            GroupActivityResult data = mAdapter.getData(position);

            Intent intent;
            // Each type opens a detail screen: a Question by its own id; a Reply opens its parent
            // question with replyId set, e.g. id 42 with parent 7 gives questionId 7 and replyId
            // 42; a Talk by its id as a long; a TalkComment opens its parent talk. Other types do
            // nothing.
            switch (data.getActivity()) {
                case Question:
                    intent = new Intent(getContext(), QuestionDetailActivity.class);
                    intent.putExtra("questionId", data.getId());
                    startActivity(intent);
                    ActivityUtil.openAnimation(getActivity());
                    break;

                case Reply:
                    intent = new Intent(getContext(), QuestionDetailActivity.class);
                    intent.putExtra("questionId", (int) data.getParentId());
                    intent.putExtra("replyId", data.getId());
                    startActivity(intent);
                    ActivityUtil.openAnimation(getActivity());
                    break;

                case Talk:
                    intent = new Intent(getContext(), TalkDetailActivity.class);
                    intent.putExtra("talkId", (long) data.getId());
                    startActivity(intent);
                    ActivityUtil.openAnimation(getActivity());
                    break;

                case TalkComment:
                    intent = new Intent(getContext(), TalkDetailActivity.class);
                    intent.putExtra("talkId", data.getParentId());
                    startActivity(intent);
                    ActivityUtil.openAnimation(getActivity());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityUserProfileClick(int position) {
        try {
            // The position maps to the row's author through the adapter; failures such as a bad
            // position are printed and ignored.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getUserId(position));
            ActivityUtil.openAnimation(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupMemberClick() {
        try {
            GroupResult groupResult = mAdapter.getHeaderData().getGroupResult();
            // Users who are neither manager nor member get no response to the tap.
            if( groupResult.isManagerOrMember() ) {
                Intent intent = new Intent(getContext(), GroupMemberActivity_.class);
                intent.putExtra("group", Text.toJson(groupResult));
                // Returning RESULT_OK with this request code makes onActivityResult refresh the
                // page.
                startActivityForResult(intent, CommonValue.REQUEST_MEMBER_ADD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupShare() {
        try {
            GroupResult groupResult = mAdapter.getHeaderData().getGroupResult();
            // The share URL is recorded with the tracker, then sent as text made from the
            // formatted owner name and group title, a newline, and the same URL.
            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.공유, GoogleAnalyticsFendevoTracker.TrackAction.그룹공유, ShareResolver.toUrl(groupResult));
            ShareUtil.onShareTextToOtherApps(getContext(), String.format(getString(R.string.titleGroupShareText), UserUtil.getDisplayName(getContext(), groupResult.user), groupResult.title) + "\n" + ShareResolver.toUrl(groupResult));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupJoinWaitingList() {
        try {
            GroupResult groupResult = mAdapter.getHeaderData().getGroupResult();
            Intent intent = new Intent(getContext(), GroupWaitingUserActivity_.class);
            intent.putExtra("group", Text.toJson(groupResult));
            // Uses the same request code as the member list, so an OK result from the waiting list
            // also refreshes.
            startActivityForResult(intent, CommonValue.REQUEST_MEMBER_ADD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupJoinRequest() {
        try {
            GroupDetailHomeHeader headerData = mAdapter.getHeaderData();
            // The header switches to Waiting before the request is sent, so the button updates at
            // once; the check keeps a second tap from sending another join request.
            if( CubeEnums.GroupMembership.Waiting != headerData.getGroupResult().membership ) {
                headerData.getGroupResult().membership = CubeEnums.GroupMembership.Waiting;
                mAdapter.updateHeaderData(headerData);
                mPresenter.requestGroupJoin(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), headerData.getGroupResult().id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupInviteAccept() {
        try {
            GroupResult groupResult = mAdapter.getHeaderData().getGroupResult();
            // An Invited user joins by group id; any other user joins through the shareId and
            // shareCode taken from the arguments.
            if( groupResult.membership == CubeEnums.GroupMembership.Invited ) {
                mPresenter.requestGroupJoin(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), groupResult.id);
            }
            else {
                mPresenter.requestGroupJoinByShareCode(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), shareId, shareCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupInviteReject() {
        try {
            GroupResult groupResult = mAdapter.getHeaderData().getGroupResult();
            if( groupResult.membership == CubeEnums.GroupMembership.Invited ) {
                // Invited users decline through a join cancel for the logged-in user; for anyone
                // else, rejecting simply closes the hosting activity.
                mPresenter.requestGroupJoinCancel(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), groupResult.id, SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId());
            }
            else {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK stops here, including camera and gallery results, which
        // then never reach mActivityResultForImage.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case CommonValue.REQUEST_MEMBER_ADD:
                onRefresh();
                break;

            case CommonValue.REQUEST_SETTING:
                // A "delete" extra closes the screen; any other OK result from settings refreshes
                // the page.
                if( data != null && data.hasExtra("delete") ) {
                    getActivity().finish();
                }
                else {
                    onRefresh();
                }
                break;

            default:
                if (mActivityResultForImage != null) {
                    // Camera and gallery codes fall through to here; coverImageFile is passed so
                    // the camera result can be matched to the file it was asked to write, and the
                    // outcome comes back to mFendevoActivityResultListener.
                    mActivityResultForImage.onActivityResult(requestCode, resultCode, data, getContext(), coverImageFile, mFendevoActivityResultListener);
                }
                break;
        }
    }

    /**
     * Opens the settings screen with the current group as JSON; an OK result is handled in the
     * REQUEST_SETTING branch.
     */
    public void openGroupSetting() {
        if( isActive() ) {
            try {
                Intent intent = new Intent(getContext(), GroupSettingActivity_.class);
                intent.putExtra("group", Text.toJson(mAdapter.getHeaderData().getGroupResult()));
                startActivityForResult(intent, CommonValue.REQUEST_SETTING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ActivityResultForImage.OnFendevoActivityResultListener mFendevoActivityResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String Uri) {
            switch (requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                case CommonValue.REQUEST_ALBUM:
                    // The String parameter is used as a file path, and that file becomes the cover
                    // image and the camera target for later picks.
                    coverImageFile = new File(Uri);
                    try {
                        GroupDetailHomeHeader headerData = mAdapter.getHeaderData();
                        // The header shows the local file right away, before the upload finishes;
                        // onUpdateGroupCoverImage later replaces it with the presenter's uri.
                        headerData.getGroupResult().bannerImage = coverImageFile.getAbsolutePath();
                        mAdapter.updateHeaderData(headerData);

                        // The file is passed through ImageUtil.compressImageFile with the value
                        // 800 before the presenter uploads it; any exception here skips the
                        // upload.
                        ImageUtil.compressImageFile(coverImageFile, 800);
                        mPresenter.requestEditGroupCoverImage(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), headerData.getGroupResult().id, coverImageFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onFailActivityResult(int requestCode) {
            // Each failure gets its own message; other request codes are ignored.
            switch (requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;

                case CommonValue.REQUEST_ALBUM:
                    ToastUtil.show(getContext(), getString(R.string.error_imagePick_cannotLoadImage));
                    break;
            }
        }
    };

    @Override
    public void onImagePickerFromCamera() {
        try {
            // A file is created only when none is held, so later camera picks reuse whatever file
            // coverImageFile holds, including one set by an earlier successful pick.
            if( coverImageFile == null ) {
                coverImageFile = FileUtil.createImageFile(getContext(), null);
            }
            FendevoUtil.openCamera(this, CommonValue.REQUEST_NORMAL_CAMERA, coverImageFile);
        } catch (NoCameraFoundException | IOException e) {
            // A missing camera or a file creation error is shown to the user as a toast with the
            // exception's message.
            ToastUtil.show(getContext(), e.getMessage());
        }
    }

    @Override
    public void onImagePickerFromGallery() {
        // The picked image comes back through onActivityResult under REQUEST_ALBUM.
        FendevoUtil.openGallery(this, CommonValue.REQUEST_ALBUM);
    }
}
