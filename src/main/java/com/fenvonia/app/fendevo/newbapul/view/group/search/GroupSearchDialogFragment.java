/*
 * Shows a dialog with a search box and a list of study groups, paired with
 * GroupSearchDialogPresenter. onViewCreated creates the presenter, which registers itself through
 * setPresenter, then sets up the adapter, runs an initial search with an empty term and starts
 * throttled searches on text changes. Scrolling near the end of the list asks the presenter for
 * the next page, guarded by lockNextSearch, which the presenter clears when that request finishes.
 * The presenter calls back into the view methods to replace or append results, show progress and
 * show messages, checking isActive first.
 */
package com.fenvonia.app.fendevo.newbapul.view.group.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.group.detail.GroupDetailActivity;
import com.fenvonia.app.fendevo.listener.group.OnGroupItemClickListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

public class GroupSearchDialogFragment
        extends FendevoDialogFragment
        implements OnGroupItemClickListener,
                    GroupSearchDialogContract.View {

    private EditText searchBar;
    private ListView resultList;
    private ProgressBar downProgress;

    private GroupSearchArrayAdapter adapter;

    private GroupSearchDialogContract.Presenter presenter;

    /**
     * Set to true just before a next-page request. The presenter clears it on success or error,
     * and it is cleared at once when no next URL exists, so further idle scroll events do not
     * start a second request for the same page.
     */
    private boolean lockNextSearch;

    /**
     * Minimum gap between searches started by text changes. lastSearchTime starts at 0, so the
     * first change always searches.
     */
    private final long searchIntervalMillis = 50;
    private long lastSearchTime = 0;

    public GroupSearchDialogFragment() {
    }

    public static GroupSearchDialogFragment newInstance() {
        return new GroupSearchDialogFragment();
    }

    @Override
    public void setPresenter(GroupSearchDialogContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_group_search, container, false);
        searchBar = (EditText) view.findViewById(R.id.groupSearchBar);
        resultList = (ListView) view.findViewById(R.id.groupSearchResultList);
        downProgress = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // the presenter registers itself through setPresenter
        new GroupSearchDialogPresenter(this);

        adapter = new GroupSearchArrayAdapter(getContext(), R.layout.item_group, new ArrayList<>());
        adapter.setItemClickListener(this);
        resultList.setAdapter(adapter);
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isActive()) return;
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Paging starts only when the list holds at least 15 items and the last
                    // visible row is among the last 10. For example, with 20 items it starts once
                    // row 10 or later is visible.
                    if (adapter.getCount() >= 15 && resultList.getLastVisiblePosition() >= adapter.getCount() - 10) {
                        // when you began download while downloading, return
                        if (!lockNextSearch) {
                            setLockNextGroupSearch(true);
                            // getNextUrl throws when there is no next page. The lock is then
                            // released here, because no request was sent that would clear it.
                            try {
                                presenter.requestNextSearchGroupList(
                                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                        adapter.getNextUrl());
                            } catch (Exception e) {
                                setLockNextGroupSearch(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {}
        });

        // An initial search with an empty term fills the list before the user types, using the
        // logged-in user's locale.
        presenter.searchGroup(
                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                "",
                SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale());

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isAdded()) return;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isAdded()) return;
                // Throttles by time alone: a change within 50 ms of the last search is skipped.
                // For example, changes at 0, 30 and 60 ms send searches only at 0 and 60 ms.
                if (lastSearchTime <= System.currentTimeMillis() - searchIntervalMillis) {
                    lastSearchTime = System.currentTimeMillis();
                    presenter.searchGroup(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                            s.toString(),
                            SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isAdded()) return;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // set custom width of dialog
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(64f);
            params.height = ConvertUtil.convertDpToPixel(360f);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    // --------------------------------------------------------------------------------------
    // SHOW MESSAGE
    // --------------------------------------------------------------------------------------
    @Override
    public void showMessage(int code) {
        ToastUtil.show(getContext(), code);
    }

    @Override
    public void showMessage(@Nullable String str) {
        ToastUtil.show(getContext(), str);
    }

    // --------------------------------------------------------------------------------------
    // HTTP DOWNLOAD PROGRESS
    // --------------------------------------------------------------------------------------
    @Override
    public void showDownProgress() {
        downProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        downProgress.setVisibility(View.GONE);
    }

    // --------------------------------------------------------------------------------------
    // Control search request
    // --------------------------------------------------------------------------------------
    @Override
    public void setLockNextGroupSearch(boolean isLocked) {
        lockNextSearch = isLocked;
    }

    // --------------------------------------------------------------------------------------
    // GROUP SEARCH
    // --------------------------------------------------------------------------------------
    @Override
    public void onUpdateGroupSearchList(StudyGroupListOutput output) {
        // A new search replaces the whole list and its next URL, while onAddGroupSearchList keeps
        // the current rows and adds the page after them.
        adapter.replaceGroups(output.getGroups(), output.nextUrl);
    }

    @Override
    public void onAddGroupSearchList(StudyGroupListOutput output) {
        adapter.appendGroups(output.getGroups(), output.nextUrl);
    }

    @Override
    public void onGroupItemClick(int position) {
        // Opens the group detail screen with the clicked group's id under the extra key groupId.
        // Any exception, such as a position no longer in the adapter, is printed and the click is
        // ignored.
        try {
            Intent intent = new Intent(getContext(), GroupDetailActivity.class);
            intent.putExtra("groupId", adapter.getItem(position).getId());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupJoinClick(int position) {
    }

}
