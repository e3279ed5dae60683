/*
 * Lists users waiting to join a group and lets the host accept or reject each one. initGroup reads
 * the group from the host intent and points the shared adapter at that group's waiting members.
 * setupViews wires pull-to-refresh, paging near the end of the list, and an observer that updates
 * the empty state and the activity result. The adapter reports row decisions back through
 * GroupMemberAction to onGroupMemberConfirm, which calls the member editor and removes the row
 * once it is handled.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.list.InjectedGroupMemberWaitingAdapter;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.net.HttpURLConnection;

@EFragment(R.layout.fragment_group_waiting_user)
public class GroupWaitingUserFragment extends FendevoFragment
        implements SwipeRefreshLayout.OnRefreshListener, GroupMemberAction {

    @ViewById SwipeRefreshLayout swipeRefreshLayout;
    @ViewById ListView listView;
    @ViewById TextView emptyView;

    @Bean InjectedGroupMemberWaitingAdapter adapter;
    @Bean GroupMemberEditor memberEditor;

    /**
     * The group is parsed from the "group" intent extra. The host must supply that extra as JSON,
     * because initGroup reads group.id immediately afterwards.
     */
    GroupResult group;
    ProfileViewListener profileViewListener;

    @AfterInject
    void initGroup(){
        // Registering this fragment lets the adapter's accept and reject actions reach
        // onGroupMemberConfirm.
        adapter.setGroupMemberAction(this);

        // Profile taps are forwarded only when the host activity implements ProfileViewListener,
        // as GroupWaitingUserActivity does.
        if (mActivity instanceof ProfileViewListener) {
            profileViewListener = (ProfileViewListener)mActivity;
            adapter.setProfileViewListener(profileViewListener);
        }

        Intent intent = mActivity.getIntent();
        if (intent != null) {
            if (intent.hasExtra("group")) {
                group = (GroupResult) Text.fromJson(intent.getStringExtra("group"), GroupResult.class);
            }
        }
        adapter.setGroupId(group.id);
        // 가입 대기중 회원만 조회
        adapter.setGroupMembership(CubeEnums.GroupMembership.Waiting);
    }

    @AfterViews
    void setupViews(){
        swipeRefreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        swipeRefreshLayout.setOnRefreshListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads once scrolling settles, the last visible row is within five
                // of the end, no refresh is running, and the adapter has more data. For example,
                // with 20 rows and row 15 last visible, 15 >= 20 - 5 holds, so loadNext runs.
                if (scrollState == SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() >= listView.getCount() - 5
                        && !swipeRefreshLayout.isRefreshing()
                        && adapter.hasNext()) {
                    adapter.loadNext();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // The observer can fire after the fragment is detached, when getString and the
                // views are no longer usable, so all work is skipped in that case.
                if (isAdded()) {
                    // Any data change stops the pull-to-refresh spinner, which also covers a
                    // refresh started by onRefresh.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    if (adapter.isEmpty()) {
                        emptyView.setText(getString(R.string.group_empty_noWaitingMembers));
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    // 패치된 데이터가 있으니까 이 액티비티를 호출한 액티비티에는 결과를 OK라고 알려준다
                    mActivity.setResult(Activity.RESULT_OK);
                }
            }
        });

        listView.setAdapter(adapter);
        // The first load starts only after the adapter is attached to the list, so the observer is
        // already registered when the data arrives.
        adapter.refresh();
    }

    @Override
    public void onRefresh() {
        adapter.refresh();
    }

    @Override
    public void onGroupMemberConfirm(final CubeGroupMember cubeGroupMember, boolean confirm) {
        if (confirm) {
            memberEditor.accept(group.id, cubeGroupMember.userId, new GroupMemberApiListener() {
                @Override
                public void onSuccess(int statusCode, CubeGroupMember member) {
                    // On success the row is removed using the user id from the server response.
                    adapter.remove(member.userId);
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onFailure(int statusCode, String content) {
                    // A 404 also removes the row and does so even when the fragment is detached.
                    // Other failures show a toast only while attached, with separate messages for
                    // 403 and 401.
                    if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        adapter.remove(cubeGroupMember.userId);

                    } else if (isAdded()) {
                        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            Toast.makeText(mActivity, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(mActivity, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } else {
            // Rejection deletes the membership by sending a one-element id array. Because the
            // success callback returns only an id, the row is removed using the tapped member's
            // user id. On failure the row stays.
            memberEditor.delete(group.id, new int[]{cubeGroupMember.userId}, new DeleteApiListener() {
                @Override
                public void onSuccess(long id) {
                    adapter.remove(cubeGroupMember.userId);
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onFailure(int statusCode, String content) {
                    if (isAdded()) {
                        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            Toast.makeText(mActivity, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(mActivity, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
