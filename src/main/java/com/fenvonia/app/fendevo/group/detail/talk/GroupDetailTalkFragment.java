/*
 * Shows a group's talk posts in a paged list and sets it up lazily, only once the fragment is both
 * visible and has a view. lazyLoad creates a GroupDetailTalkPresenter, which hands itself back
 * through setPresenter, then builds the adapter and scroll pager and calls onRefresh for the first
 * page. The presenter reports back through the View methods: list replace or append, single-item
 * updates, progress rings and the next-page lock. A new post is inserted at once as a temporary
 * item keyed by a temp id, and is later swapped for the server's talk or marked failed. Row
 * callbacks from the adapter open profiles and details, run popup actions (delete, modify,
 * report), and retry or clear failed posts.
 */
package com.fenvonia.app.fendevo.group.detail.talk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.dialog.ModifyDialogFragment;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.report.ReportDialogFragment;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.talk.post.TalkPostDialogFragment;
import com.fenvonia.app.fendevo.newbapul.view.talk.record.ProfileTalkRecordRecyclerAdapter;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ToastUtil;

import java.io.Serializable;

/**
 * Serves as the presenter's view and as the adapter's row listener, and is registered with
 * swipeRefreshLayout as its refresh listener in lazyLoad.
 */
public class GroupDetailTalkFragment extends FendevoFragment implements GroupDetailTalkContract.View, ProfileTalkRecordRecyclerAdapter.OnProfileTalkRecordListener {

    /**
     * Assigned only through setPresenter, which the presenter's constructor calls, so it stays
     * null until lazyLoad has run once.
     */
    private GroupDetailTalkContract.Presenter presenter;
    /**
     * Mirrors getUserVisibleHint so that onViewCreated can still start loading when the fragment
     * became visible before its view existed.
     */
    protected boolean mIsVisibleToUser;
    /**
     * Guards lazyLoad so it runs once per view. onDestroyView and onDetach reset it, so a new
     * view or a re-attached fragment builds a new presenter and adapter.
     */
    protected boolean mIsLazyLoading;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected GroupDetailTalkRecyclerAdapter mAdapter;

    // Fendevo View appear
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    // Fendevo Control
    protected boolean isLockNextPostLoading = false;
    /**
     * Starts false, so posting is allowed until onUpdateGroupInfo reports that the user is neither
     * manager nor member.
     */
    private boolean isNotMember = false;

    /**
     * Stays 0 when the arguments lack "groupId", and onRefresh then sends no list request.
     */
    private int groupId;

    public static GroupDetailTalkFragment newInstance(Bundle args) {
        GroupDetailTalkFragment fragment = new GroupDetailTalkFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Init Fragment
     */

    @Override
    public void setPresenter(GroupDetailTalkContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later inside a
        // callback.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass instead of using the argument.
        mIsVisibleToUser = getUserVisibleHint();

        // getView is null before onCreateView returns; in that case onViewCreated starts the load
        // instead.
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without this key, groupId keeps its default of 0.
        if (bundle != null && bundle.containsKey("groupId")) {
            groupId = bundle.getInt("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_detail_talk, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Whichever comes later, visibility or view creation, triggers lazyLoad; the
        // mIsLazyLoading guard turns the other call into a no-op.
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;

            // The reference is not kept, because the constructor assigns the presenter field
            // through setPresenter before this line returns.
            new GroupDetailTalkPresenter(this);

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);

            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setItemPrefetchEnabled(true);
            mAdapter = new GroupDetailTalkRecyclerAdapter();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // Removes any pager added by an earlier lazyLoad on this RecyclerView, so a single
            // listener requests pages.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Skips paging after the fragment is detached, because isActive is isAdded.
                    if (!isActive()) {
                        return;
                    }

                    // Pages only when scrolling stops and at least 5 items are loaded; with 10
                    // items, the next page is requested once the last visible position reaches 7.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getBasicItemCount() >= 5 && mRecyclerView.getLayoutManager() != null) {
                        int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (lastVisibleItemPosition >= mAdapter.getBasicItemCount() - 3 && !isLockNextPostLoading) {
                            // Locks before sending, so repeated idle events during the request
                            // cannot start a second one.
                            setLockNextTalkListLoading(true);

                            try {
                                presenter.requestNextGroupTalkList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getNextUrl());
                            } catch (Exception e) {
                                // If building the headers or starting the request throws, the lock
                                // is released so a later scroll can try again.
                                setLockNextTalkListLoading(false);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // The cast fails if the animator is not a SimpleItemAnimator; when it succeeds,
            // updateOneData rebinds rows without the change crossfade.
            try {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mAdapter.setOnProfileTalkRecordListener(this);

            // Loads the first page right after setup; later swipe gestures call the same method.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (!isActive()) return;

        // Empties the list before the request, so the old items disappear at once, even when
        // groupId is 0 and no request follows.
        mAdapter.clearData();

        try {
            Glide.get(getContext()).clearMemory();
        } catch (Exception e) {

        }

        if (groupId != 0) {
            presenter.requestGroupTalkList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), groupId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Lets lazyLoad set up the next view created for this fragment.
        mIsLazyLoading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mIsLazyLoading = false;
    }

    /**
     * Fragment Callback Method
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, and request codes without a case, leave the list
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case CommonValue.REQUEST_TALK_DETAIL: {
                if (data == null || data.getExtras() == null) return;

                Bundle extra = data.getExtras();

                if (extra.containsKey("talkId")) {
                    try {
                        if (presenter != null) {
                            // Refetches the talk that the detail screen returned, so that changes
                            // made there replace the row through onUpdateGroupTalk.
                            presenter.requestGroupTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), extra.getLong("talkId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } break;

            default: {

            } break;
        }
    }

    /**
     * BaseView override
     */

    @Override
    public boolean isActive() {
        // The presenter checks this before every view call, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void showMessage(int code) {
        ToastUtil.show(getContext(), code);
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
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextTalkListLoading(boolean isLocked) {
        isLockNextPostLoading = isLocked;
    }

    @Override
    public void onUpdateGroupTalkList(CubeTalkListOutput talkListOutput) {
        // Replaces the whole list and stores nextUrl for paging, then shows the empty message when
        // no basic items remain.
        mAdapter.updateDataList(talkListOutput.talkResults, talkListOutput.nextUrl);

        if (mAdapter.getBasicItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.empty_talk);
        }
    }

    @Override
    public void onAddGroupTalkList(CubeTalkListOutput talkListOutput) {
        // Appends the page and updates the stored nextUrl that the next scroll request uses.
        mAdapter.addDataList(talkListOutput.talkResults, talkListOutput.nextUrl);
    }

    @Override
    public void onUpdateGroupTalk(TalkResult talkResult) {
        mAdapter.updateOneData(talkResult);
    }

    @Override
    public void onAddGroupTalk(TalkResult talkResult, int tempId) {
        try {
            // tempId is the id given to the placeholder in postTalk, so the adapter can find the
            // row to replace.
            mAdapter.changeTempToRealTalk(tempId, talkResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToPostGroupTalk(int tempId) {
        try {
            // Flags the placeholder as failed so that its row can offer retry and clear; a missing
            // id is caught below.
            TalkResult temp = mAdapter.getDataById(tempId);
            temp.setConnectionFailed(true);

            mAdapter.updateOneData(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteTalk(int id) {
        try {
            // Used both for a server-side delete and for the optimistic removal in the popup's
            // delete action.
            mAdapter.deleteOneData(mAdapter.getDataById(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openReportPage(CubeEnums.Stuff reportType, long stuffId) {
        if (reportType == null || !isActive()) return;

        try {
            ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(reportType, stuffId);
            // Showing a dialog after the state is saved would make the fragment transaction throw
            // IllegalStateException, so the report page is skipped instead.
            if (isAfterSaveInstance()) {
                return;
            } else {
                reportDialogFragment.show(getChildFragmentManager(), "ReportDialog");
            }
        } catch (Exception e) {
            showMessage(getString(R.string.toastSomethingWrong));
        }
    }

    @Override
    public void onUpdateGroupInfo(GroupResult groupResult) {
        if (!isActive()) return;

        try {
            // If groupResult throws, isNotMember keeps its previous value.
            isNotMember = !groupResult.isManagerOrMember();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View Event Callback Method
     */

    @Override
    public void postTalk() {
        if (isNotMember) {
            ToastUtil.show(getContext(), getString(R.string.group_toast_errorPostTalkJoinGroupFirst));
        } else {
            TalkPostDialogFragment dialog = TalkPostDialogFragment.newInstance();
            dialog.setOnTalkPostListener(new TalkPostDialogFragment.OnTalkPostListener() {
                @Override
                public void onTalkPost(String text) {
                    if (!isActive()) return;

                    TalkResult talkResult = new TalkResult();
                    // The placeholder's id is the current item count, so with 12 items it gets
                    // tempId 12; the same number goes to the presenter so that onAddGroupTalk and
                    // onFailedToPostGroupTalk can find the row.
                    int tempId = mAdapter.getItemCount();
                    talkResult.setId(tempId);
                    talkResult.setText(text);
                    talkResult.setTime(System.currentTimeMillis());
                    talkResult.setTempComment(true);

                    // Inserted at the top before the request is sent, so the post appears
                    // immediately.
                    mAdapter.addData(talkResult, 0);
                    presenter.postGroupTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), groupId, text, tempId);
                }
            });

            if (isAfterSaveInstance()) {
                return;
            } else {
                dialog.show(getChildFragmentManager(), "TalkPostDialog");
            }
        }
    }

    @Override
    public void onUserProfileClick(int position) {
        try {
            ActivityUtil.openUserProfile(getContext(), mAdapter.getUserId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkMoreClick(int position, final RelativeLayout parentView, final ImageButton openPositionView) {
        try {
            PopupDialog popupDialog = new PopupDialog<TalkResult>();

            popupDialog.openPopupWindow(getContext(), mAdapter.getData(position), parentView, openPositionView, false, true, new PopupDialog.OnPopupUtilListener() {
                @Override
                public void onDelete(Serializable talk) {
                    deleteTalk((TalkResult) talk);
                }

                private void deleteTalk(TalkResult talk) {
                    if (!isActive()) return;

                    // Removes the talk from the list before the server call; if the delete fails,
                    // the presenter only shows a message and the row is not restored.
                    onDeleteTalk(talk.getId());
                    presenter.deleteGroupTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), talk.getId());
                }

                @Override
                public void onModify(Serializable talk) {
                    showModifyDialog((TalkResult) talk);
                }

                private void showModifyDialog(TalkResult talk) {
                    if (!isActive()) return;

                    try {
                        ModifyDialogFragment modifyDialog = ModifyDialogFragment.newInstance();
                        modifyDialog.setModifyObject(talk);
                        modifyDialog.setOnModifyListener(new OnModifyListener() {
                            @Override
                            public void onModifyRequest(Serializable modifyObject) {
                                applyModifiedTalk((TalkResult) modifyObject);
                            }

                            private void applyModifiedTalk(TalkResult modifyObject) {
                                if (!isActive()) return;

                                if (mAdapter != null) {
                                    // The edited copy is shown at once; the presenter does not
                                    // write the server's reply back into the list.
                                    mAdapter.updateOneData(modifyObject);
                                }
                                if (presenter != null) {
                                    presenter.modifyGroupTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), modifyObject);
                                }
                            }
                        });
                        modifyDialog.show(getChildFragmentManager(), "ModifyTalk");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReport(Serializable talk) {
                    reportTalk((TalkResult) talk);
                }

                private void reportTalk(TalkResult talk) {
                    if (!isActive()) return;

                    openReportPage(CubeEnums.Stuff.Talk, talk.getId());
                }

                @Override
                public void onShare(Serializable talk) {
                    shareTalk((TalkResult) talk);
                }

                private void shareTalk(TalkResult talk) {
                    if (!isActive()) return;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkDetailClick(int position) {
        try {
            Intent talkDetailIntent = new Intent(getContext(), TalkDetailActivity.class);
            // Passed as a long, the same type onActivityResult reads back under "talkId".
            talkDetailIntent.putExtra("talkId", (long) mAdapter.getId(position));

            // The result comes back to onActivityResult under REQUEST_TALK_DETAIL.
            startActivityForResult(talkDetailIntent, CommonValue.REQUEST_TALK_DETAIL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkRetryClick(int position) {
        try {
            TalkResult temp = mAdapter.getData(position);
            // Clears the failed flag before resending and reuses the item's id as the tempId, so
            // the same row receives the success or failure callback.
            temp.setConnectionFailed(false);
            mAdapter.updateOneData(temp);

            presenter.postGroupTalk(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), groupId, temp.getText(), temp.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkClearClick(int position) {
        try {
            // Removes only the local failed post; no server request is made.
            mAdapter.deleteOneData(mAdapter.getData(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkCommentUserProfileClick(int userId) {
        ActivityUtil.openUserProfile(getContext(), userId);
    }

}
