/*
 * Shows one user's folders as a three-column grid inside a profile tab and loads them only the
 * first time the tab is lazily opened. lazyLoad creates a FolderListPresenter for this fragment,
 * wires swipe refresh and the scroll listener, and calls onRefresh to fetch the first page. The
 * presenter passes results back through onUpdateFolderList, and the scroll listener asks for
 * further pages while a lock keeps only one such request in flight. Scroll positions and refreshes
 * are also passed on to scrollTabHolder along with this tab's page index.
 */
package com.fenvonia.app.fendevo.newbapul.view.folder.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListPresenter;
import com.fenvonia.app.fendevo.newbapul.view.folder.record.FolderRecordFragment;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.Collections;

public class ProfileFolderRecordFragment extends FolderRecordFragment {

    private int userId;
    private int pageIndex;

    /**
     * The keys "userId" and "PageIndex" must match the ones read in onCreate exactly, or the
     * values are never restored.
     */
    public static ProfileFolderRecordFragment newInstance(int userId, int pageIndex) {
        ProfileFolderRecordFragment profileFolderRecordFragment = new ProfileFolderRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("PageIndex", pageIndex);

        profileFolderRecordFragment.setArguments(bundle);



        return profileFolderRecordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing bundle or key leaves the field at 0.
        Bundle arguments = getArguments();
        if (null != arguments) {
            if (arguments.containsKey("userId")) {
                userId = arguments.getInt("userId");
            }
            if (arguments.containsKey("PageIndex")) {
                pageIndex = arguments.getInt("PageIndex");
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are stored in fields inherited from FolderRecordFragment, which lazyLoad and
        // the presenter callbacks use later.
        View root = inflater.inflate(R.layout.fragment_default_recycler_swipe_c, container, false);

        // setting swipeRefreshLayout
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = root.findViewById(R.id.mRecyclerView);

        progressBarLoadingUpRing = root.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = root.findViewById(R.id.progressBarLoadingDownRing);

        postEmptyView = root.findViewById(R.id.postEmptyView);
        postEmptyTitle = root.findViewById(R.id.postEmptyTitle);

        return root;
    }

    @Override
    protected void lazyLoad() {
        // The flag makes the setup run once even when lazyLoad is called again, and
        // onCalcScrollHeight also uses it to wait for that setup.
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;
            // 프래젠터 생성
            new FolderListPresenter(this, LocalDataSource.getInstance(getContext()));

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);
            // The refresh spinner starts below the profile header instead of under the top edge of
            // the list.
            swipeRefreshLayout.setProgressViewOffset(true, (int) getResources().getDimension(R.dimen.profile_header_height),
                    (int) getResources().getDimension(R.dimen.profile_SwipeRefresh_end_offset));

            mLayoutManager = new GridLayoutManager(getContext(), 3);
            mAdapter = new ProfileFolderRecordRecyclerAdapter();

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // Old listeners are removed first, so the paging check is never attached more than
            // once.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // 스크롤이 안이동을 판단

                    if (isActive()) {
                        // Paging is considered only once scrolling stops and at least 15 items are
                        // loaded; with 30 items, reaching position 20 (30 - 10) starts the next
                        // request.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getBasicItemCount() >= 15 && mRecyclerView.getLayoutManager() != null) {
                            int lastVisibleItemPosition = ((GridLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();

                            if (lastVisibleItemPosition >= mAdapter.getBasicItemCount() - 10) {
                                // 10개가 남았을때 데이타 로딩을 시작한다.
                                if (!isLockNextPostLoading) {
                                    // The lock is set before the request, and the presenter clears
                                    // it when the page or its error comes back.
                                    setLockNextFolderListLoading(true);
                                    try {
                                        mPresenter.requestNextFolderList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getNextUrl());
                                    } catch (Exception error) {
                                        // If the call throws before a request is made, nothing
                                        // would clear the lock, so it is cleared here.
                                        setLockNextFolderListLoading(false);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Each scroll reports this tab's page index, so the holder can tell which tab
                    // moved.
                    if (scrollTabHolder != null)
                        scrollTabHolder.onScroll(recyclerView, pageIndex);
                }
            });

            // 애니메이션 효과 끄기
            try {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mAdapter.setOnFolderItemClickListener(this);

            // The first load goes through the same path as a pull-to-refresh.
            onRefresh(); // init data;
        }
    }

    @Override
    public void onRefresh() {
        if (isActive()) {
            try {
                // Glide's in-memory image cache is cleared before reloading, and any failure is
                // ignored.
                Glide.get(getContext()).clearMemory();
            } catch (Exception error) {
            }

            mPresenter.requestFolderList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), userId);

            if (null != scrollTabHolder) {
                // The holder is told after the request has started, and only if one has been set.
                scrollTabHolder.onTriggerRefresh();
            }
        }
    }

    @Override
    public void onUpdateFolderList(@NonNull CubeFolderListOutput output) {
        try {
            // The list is reversed in place, so the adapter gets the folders in the opposite order
            // to the one the server sent.
            Collections.reverse(output.getFolders());
        } catch (Exception error) {
            error.printStackTrace();
        }

        // The footer flag is true only when the logged-in user's id equals the userId of this
        // profile.
        mAdapter.updateFooterData((SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId() == userId) ? true : false);
        mAdapter.updateDataList(output.getFolders(), output.nextUrl);
    }


    public void onCalcScrollHeight() {
        if (isActive()) {
            // 높이를 계산한다.
            try {
                // Height is passed on only after lazyLoad has finished, while the list and holder
                // exist.
                if (mRecyclerView != null && scrollTabHolder != null && mIsLazyLoading) {
                    scrollTabHolder.onScroll(mRecyclerView, pageIndex);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }



}
