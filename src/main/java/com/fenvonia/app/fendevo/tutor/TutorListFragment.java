/*
 * Shows a paged, pull-to-refresh list of tutor profiles and is the view side for
 * TutorListPresenter. Setup is deferred: lazyLoad runs once the fragment is both visible and has a
 * view, triggered by whichever of setUserVisibleHint and onViewCreated comes last. It creates the
 * presenter, which registers itself through setPresenter, then the adapter and the scroll
 * listener, and then starts the first refresh. A refresh clears the adapter and requests the first
 * page. Scrolling near the end requests the next page under a lock flag that the presenter clears.
 * Like toggles and profile taps arrive through the adapter's item listener.
 */
package com.fenvonia.app.fendevo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.activity.tutor.TutorProfileActivity_;
import com.fenvonia.app.fendevo.adapter.recyclerview.tutor.HeaderSimpleTutorRecyclerViewAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

/**
 * 과외 선생님 목록을 조회하는 Fragment
 */
public class TutorListFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener, OnTutorViewItemClickListener, TutorListContract.View {

    /**
     * Filled only through setPresenter, which the presenter's constructor calls during lazyLoad;
     * it is unset before that.
     */
    protected TutorListContract.Presenter mPresenter;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;
    protected TextView postEmptyAddAction;

    /**
     * Null until lazyLoad runs, which is why onRefresh checks it.
     */
    protected HeaderSimpleTutorRecyclerViewAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Copy of the visibility hint, so onViewCreated can tell that the page became visible before
     * its view existed.
     */
    protected boolean mIsVisibleToUser;
    /**
     * Guards lazyLoad so setup and the first refresh run once per view; onDestroyView clears it.
     */
    protected boolean mIsLazyLoading;

    /**
     * Its map, categories and grade flags are read on every first-page request.
     */
    protected TutorQueryInput mTutorQuery = new TutorQueryInput();
    /**
     * True while a next-page request is pending; the scroll listener starts no other request until
     * it is cleared.
     */
    protected boolean isLockNextPostLoading = false;

    public static TutorListFragment newInstance() {
        return new TutorListFragment();
    }

    @Override
    public void setPresenter(TutorListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super, so the field matches the fragment's own state.
        mIsVisibleToUser = getUserVisibleHint();

        // Without a view there is nothing to set up yet; onViewCreated then makes the call
        // instead.
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) rootView.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) rootView.findViewById(R.id.postEmptyTitle);
        postEmptyAddAction = (TextView) rootView.findViewById(R.id.postEmptyAddAction);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a hint that arrived before the view was created.
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;
            // The presenter is not stored here; its constructor calls setPresenter, which fills
            // mPresenter.
            new TutorListPresenter(this, LocalDataSource.getInstance(getContext()));

            swipeRefreshLayout.setColorSchemeResources(R.color.GoldDefault_ffc200);
            swipeRefreshLayout.setOnRefreshListener(this);

            // Indeterminate tint lists need API 21, so older devices keep the default ring colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBarLoadingUpRing.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.GoldDefault_ffc200)));
                progressBarLoadingDownRing.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.GoldDefault_ffc200)));
            }

            mLayoutManager = new LinearLayoutManager(getContext());
            mAdapter = new HeaderSimpleTutorRecyclerViewAdapter();

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // Removes any earlier listener, so one paging listener is attached.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (isActive()) {
                        // Example: with 20 basic items, a next page is requested once scrolling
                        // stops with the last visible position at 10 or more. This needs at least
                        // 15 items loaded and no pending request.
                        if ((newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getBasicItemCount() >= 15
                                && mRecyclerView.getLayoutManager() != null
                                && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 10)
                                && !isLockNextPostLoading) {
                            // The lock is set before the request, so a second idle event cannot
                            // start a duplicate.
                            setLockNextTutorListLoading(true);

                            try {
                                mPresenter.requestNextTutorList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getNextUrl());
                            } catch (Exception e) {
                                // If building the headers or the request throws, the lock is
                                // released so a later scroll can retry.
                                setLockNextTutorListLoading(false);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // The cast fails if the animator is not a SimpleItemAnimator; that case is only
            // logged.
            try {
                ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mAdapter.setOnTutorViewItemClickListener(this);

            // Loads the first page, which needs the adapter and presenter set above.
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Allows lazyLoad to rebuild the presenter and adapter after the view is created again.
        mIsLazyLoading = false;
    }

    // MVP View
    @Override
    public boolean isActive() {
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
        // Turns off the spinner only when it is running.
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLockNextTutorListLoading(boolean lock) {
        isLockNextPostLoading = lock;
    }

    @Override
    public void showMessage(int statusCode) {
        // Passes the status code with the tutor type to ToastUtil.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Tutor);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdateTutorList(@NonNull CubeTutorProfileListOutput output) {
        // Replaces the rows and hands over nextUrl, which the scroll listener later reads through
        // getNextUrl.
        mAdapter.updateDataList(output.getTutorProfileResults(), output.nextUrl);

        // Decided by the basic item count after the replacement; an empty page shows the fixed
        // no-tutor text.
        if (mAdapter.getBasicItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText("해당 과외 선생님이 없습니다.");
        }
    }

    @Override
    public void onAddTutorList(@NonNull CubeTutorProfileListOutput output) {
        // Appends the page and passes its nextUrl on for the following scroll.
        mAdapter.addDataList(output.getTutorProfileResults(), output.nextUrl);
    }

    @Override
    public void onUpdateTutor(@NonNull PublicTutorProfileResult tutor) {
        mAdapter.updateOneData(tutor);
    }

    @Override
    public void onAddTutorLike(String tutorId) {
        // Any exception from the lookup or the row update is only logged, leaving the list as it
        // was.
        try {
            PublicTutorProfileResult tutor = mAdapter.getTutor(tutorId);
            tutor.setTutorLike(true);

            mAdapter.updateOneData(tutor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteTutorLike(String tutorId) {
        try {
            PublicTutorProfileResult tutor = mAdapter.getTutor(tutorId);
            tutor.setTutorLike(false);

            mAdapter.updateOneData(tutor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateTutorLikeList(@NonNull ArrayList<TutorLikeResult> tutorLikes) {
        // One row update per entry; an empty list changes nothing.
        for (TutorLikeResult tutorLike : tutorLikes) {
            onAddTutorLike(tutorLike.getTutorId());
        }
    }

    @Override
    public void onUpdateTutorState(CubeEnums.TutorProfileState tutorProfileState) {
        // Puts the profile state into the adapter's header, then scrolls to the top so the header
        // can be seen; errors while scrolling are only logged.
        mAdapter.updateHeaderData(tutorProfileState);

        try {
            mRecyclerView.measure(0, 0);
            mRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Before lazyLoad, mAdapter is null and mPresenter is unset, so a refresh at that point
        // does nothing.
        if (isActive() && mAdapter != null) {
            // The list is emptied first and is refilled through onUpdateTutorList from the cached
            // or the fetched result.
            mAdapter.clearData();

            try {
                // Clears Glide's memory cache; any failure here is ignored so the request still
                // goes out.
                Glide.get(getContext()).clearMemory();
            } catch (Exception ignored) {
            }

            mPresenter.requestTutorList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                    mTutorQuery.toMap(), mTutorQuery.getCategories(), mTutorQuery.getGradeFlags());
        }
    }

    @Override
    public void onTutorLike(boolean isSelected, int position) {
        try {
            if (isSelected) {
                mPresenter.postTutorLike(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getTutorId(position));
            } else {
                mPresenter.deleteTutorLike(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getTutorId(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileItemClick(ImageView v, int position) {
        try {
            // A failure in the analytics call is ignored so it cannot block opening the profile.
            mTracker.sendEvent(
                    GoogleAnalyticsFendevoTracker.TrackCategory.바로과외,
                    GoogleAnalyticsFendevoTracker.TrackAction.과외프로필,
                    GradeUtil.convertGradeToString(getContext(), SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag()));
        } catch (Exception ignored) { }

        try {
            // Sends both the user id and the tutor id of the tapped row; any failure shows a
            // generic toast instead.
            Intent profileIntent = new Intent(getContext(), TutorProfileActivity_.class);
            profileIntent.putExtra("userId", mAdapter.getUserId(position));
            profileIntent.putExtra("tutor_id", mAdapter.getTutorId(position));

            startActivity(profileIntent);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.toastSomethingWrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LOG.d("requestCode in TutorListFragment : " + requestCode);

        // Only an OK result from tutor setting or registration reloads the list; other results
        // leave it unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_TUTOR_SETTING:
                case CommonValue.REQUEST_TUTOR_REGISTER:
                    onRefresh();
                    break;
            }
        }
    }
}
