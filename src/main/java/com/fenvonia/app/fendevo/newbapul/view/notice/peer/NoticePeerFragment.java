/*
 * Shows the signed-in user's pending peer requests in a swipe-to-refresh list and acts as the view
 * side of NoticePeerContract. onViewCreated builds a NoticePeerPresenter, which registers itself
 * through setPresenter, then wires up the list and calls onRefresh for the first page. A refresh
 * clears the adapter and asks the presenter for the Pending list. Scrolling near the end asks for
 * the page at the adapter's next URL, guarded by isLockNextPostLoading, which the presenter
 * releases. Confirm and reject taps go to the presenter, whose results come back through
 * onUpdatePeerRequest and onDeletePeerRequest to change single rows.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.peer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.api.api.model.PeerQueryModel;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.peer.SimplePeerRequestRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.notice.OnPeerRequestItemClickListener;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;
import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

public class NoticePeerFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener, OnPeerRequestItemClickListener, NoticePeerContract.View {

    protected NoticePeerContract.Presenter mPresenter;

    protected SharedPref mSharedPref;
    protected GoogleAnalyticsFendevoTracker mTracker;

    /**
     * Reused on every refresh; onRefresh sets its type to Pending before turning it into the query
     * map.
     */
    protected PeerQueryModel mPeerQuery = new PeerQueryModel();

    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    protected ProgressBar progressBarLoadingUpRing, progressBarLoadingDownRing;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected SimplePeerRequestRecyclerAdapter mAdapter;

    /**
     * True while a next-page request is in flight, so further idle scroll events near the end do
     * not send duplicate requests; cleared by the presenter on success or error, or by the catch
     * in the scroll listener.
     */
    protected boolean isLockNextPostLoading = false;

    public static NoticePeerFragment newInstance() {
        return new NoticePeerFragment();
    }

    @Override
    public void setPresenter(NoticePeerContract.Presenter presenter) {
        // Called from the NoticePeerPresenter constructor, so mPresenter is non-null from the
        // moment that object is built.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The instance is not stored here; its constructor calls setPresenter(this), which is what
        // fills mPresenter. This must run before onRefresh at the end of this method, which uses
        // mPresenter.
        new NoticePeerPresenter(this, LocalDataSource.getInstance(getContext()));

        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);

        // RecyclerView > LayoutManager
        mLayoutManager = new LinearLayoutManager(getContext());

        // RecyclerView > Adapter
        mAdapter = new SimplePeerRequestRecyclerAdapter();

        // RecyclerView > Settings - LayoutManager, ItemAnimator, Adapter, ScrollListener
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Removing any earlier listeners leaves exactly one paging listener attached.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging is only checked once scrolling stops and while the fragment is still
                // added.
                if (isActive() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Lists shorter than 15 rows never trigger a next-page request.
                    if (mAdapter.getItemCount() >= 15) {
                        if (mRecyclerView.getLayoutManager() != null) {
                            // The next page is due when the last visible row is within the final
                            // ten. For example, with 20 rows, last visible index 10 gives 10 >= 20
                            // - 10, so the request fires; index 9 does not.
                            boolean lastItemReached = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 10;
                            if (lastItemReached) {
                                if (!isLockNextPostLoading) {
                                    // The lock is set before the call so that a second idle event
                                    // cannot slip in while the request is starting.
                                    setLockNextPeerRequestListLoading(true);
                                    try {
                                        mPresenter.requestNextPeerRequestList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getNextUrl());
                                    } catch (Exception e) {
                                        // If building headers or starting the request throws, no
                                        // presenter callback will release the lock, so it is
                                        // released here to allow a retry on the next scroll.
                                        setLockNextPeerRequestListLoading(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The cast throws if the animator is not a SimpleItemAnimator or is null; the catch keeps
        // setup going. Turning off change animations lets single-row updates such as
        // onUpdatePeerRequest rebind in place.
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mListener
        mAdapter.setOnPeerRequestItemClickListener(this);

        // Loads the first page straight away, using the same path as a swipe refresh.
        onRefresh();
    }


    @Override
    public boolean isActive() {
        // Used as the liveness check by the presenter and the scroll listener: results that arrive
        // after the fragment is detached are ignored.
        return isAdded();
    }

    @Override
    public void showUpProgress() {
        progressBarLoadingUpRing.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        progressBarLoadingUpRing.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showDownProgress() {
        progressBarLoadingDownRing.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        progressBarLoadingDownRing.setVisibility(android.view.View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        // Only turns the spinner off if it is showing, so a load that was not started by a swipe
        // leaves the layout untouched.
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLockNextPeerRequestListLoading(boolean locked) {
        isLockNextPostLoading = locked;
    }

    @Override
    public void showMessage(int errorCode) {
        ToastUtil.show(getContext(), errorCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdatePeerRequestList(@NonNull PeerListOutput output) {
        // Replaces the whole list and the stored next URL; the empty view is then shown with its
        // text only when the new list has no rows.
        mAdapter.updateDataList(output.getPeers(), output.nextUrl);
        if (mAdapter.getItemCount() > 0) {
            postEmptyView.setVisibility(android.view.View.GONE);
        } else {
            postEmptyView.setVisibility(android.view.View.VISIBLE);
            postEmptyTitle.setText(R.string.emptyNotification);
        }
    }

    @Override
    public void onAddPeerRequestList(@NonNull PeerListOutput output) {
        // Appends a later page and its next URL; the empty view is not touched here.
        mAdapter.addDataList(output.getPeers(), output.nextUrl);
    }

    @Override
    public void onUpdatePeerRequest(int peerRequestId) {
        try {
            // The lookup or the update may throw, for example when no row matches the id; the
            // exception is printed and the list is left unchanged.
            CubePeer peerRequest = mAdapter.getPeerRequestByPeerId(peerRequestId);
            peerRequest.setRelation(CubeEnums.RelationType.Friend);
            mAdapter.updateOneData(peerRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeletePeerRequest(int peerRequestId) {
        try {
            // Removes the matching row; any failure in the lookup or removal is printed and the
            // list stays as it was.
            CubePeer peerRequest = mAdapter.getPeerRequestByPeerId(peerRequestId);
            mAdapter.deleteOneData(peerRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        // Skipped while the fragment is detached or before onViewCreated has created the adapter.
        if (isActive() && mAdapter != null) {
            mAdapter.clearData();

            try {
                // Frees Glide's in-memory image cache before the list is reloaded; any failure is
                // ignored.
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {
            }

            mPeerQuery.setType(CubeEnums.RelationType.Pending);
            // Requests the first page for the logged-in user's id with the Pending query; results
            // return through onUpdatePeerRequestList.
            mPresenter.requestPeerRequestList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId(), mPeerQuery.toMap());
        }
    }

    @Override
    public void onProfileItemClick(int position) {
        try {
            ActivityUtil.openUserProfile(getContext(), mAdapter.getPeerRequest(position).getUserId());
            // Applies a slide-in transition to the profile screen; any failure, for example a
            // missing activity, is printed and ignored.
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirmClick(int position) {
        try {
            CubePeer peerRequest = mAdapter.getPeerRequest(position);
            // The row's user id is used both in the request body and as the id passed back to
            // onUpdatePeerRequest for finding the row.
            mPresenter.requestFriend(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), new RequestPeerInput(peerRequest.getUserId()), peerRequest.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRejectClick(int position) {
        try {
            CubePeer peerRequest = mAdapter.getPeerRequest(position);
            // Sends the row's user id, which deleteFriend also hands back to onDeletePeerRequest
            // to find the row to remove.
            mPresenter.deleteFriend(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), peerRequest.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
