/*
 * Shows the member list of a group and lets the user pick members for the operation the host
 * activity asked for: one member to become manager, or several members to remove. The group
 * arrives as a GroupViewEvent on the Otto bus, which sets the adapter's group id and loads the
 * first page. Further pages load when scrolling nears the end, and typing in the search box
 * triggers a debounced search. A loading flag stops overlapping requests and is cleared when the
 * adapter reports a data change, which also updates the empty-state text. perform() either removes
 * the checked members through the editor bean or, after a confirmation dialog, calls the
 * delegation API and reports success to the host.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor;
import com.fenvonia.app.fendevo.bean.OttoBus;
import com.fenvonia.app.fendevo.event.GroupViewEvent;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.list.InjectedGroupMemberSelectAdapter;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_group_member)
public class GroupMemberManageFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bean
    OttoBus bus;

    @Bean
    GroupMemberEditor editor;
    @Bean
    InjectedGroupMemberSelectAdapter adapter;

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    EditText searchInput;
    @ViewById
    ImageButton clearButton;
    @ViewById
    RelativeLayout emptyLayout;
    @ViewById
    TextView emptyText;
    @ViewById
    ListView listView;

    /**
     * Set from the host's "edit" extra in initListeners; None is never assigned in this class and
     * is treated as an error in setupViews.
     */
    @InstanceState
    EditMode mode;

    /**
     * Null until the first GroupViewEvent carrying a group arrives; the empty-state text and both
     * operations read it.
     */
    GroupResult group;

    ProfileViewListener profileListener;
    OnSuccessFailureListener resultListener;

    /**
     * True from the moment a load, page or search request is issued until the adapter next reports
     * a change; while set, scrolling cannot queue another page.
     */
    private boolean loading;

    /**
     * Debounces search: message 1 is sent 300 ms after each text change, and each change removes
     * the pending one, so a search runs only after a pause in typing and uses the text current at
     * that moment. Typing "ab" with 100 ms between keys sends one search for "ab" at about 400 ms.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                searchMembers(searchInput.getText().toString());
            }
        }
    };

    enum EditMode {
        None, DelegateLeader, WithdrawMember
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here lets any producer of GroupViewEvent on the bus hand over the current
        // group at once.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @AfterInject
    void initListeners() {
        // Both listeners are optional; without them profile taps are not forwarded and a
        // successful delegation does not close the host.
        if (mActivity instanceof ProfileViewListener) {
            profileListener = (ProfileViewListener) mActivity;
            adapter.setProfileViewListener(profileListener);
        }

        if (mActivity instanceof OnSuccessFailureListener) {
            resultListener = (OnSuccessFailureListener) mActivity;
        }

        // A host intent without the extra gets removal mode.
        if (mActivity.getIntent().getBooleanExtra("edit", false)) { // 방장 위임 모드
            mode = EditMode.DelegateLeader;
        } else { // 멤버 탈퇴 모드
            mode = EditMode.WithdrawMember;
        }
    }

    @AfterViews
    void setupViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);

        emptyLayout.setVisibility(View.GONE);

        // Delegation allows one selected row and removal allows many; any other mode shows an
        // error, closes the host and skips the rest of the setup.
        if (mode == EditMode.DelegateLeader) { // 방장 위임 모드
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        } else if (mode == EditMode.WithdrawMember) { // 멤버 탈퇴 모드
            listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        } else {
            Toast.makeText(mActivity, getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
            mActivity.finish();
            return;
        }

        searchInput.setHint(R.string.hintNicknameSearch);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!loading) {
                    // Checked only when the scroll state changes; with 20 rows, a last visible
                    // position of 18 or more loads the next page if the adapter reports one.
                    if (adapter.hasNext() && listView.getLastVisiblePosition() >= listView.getCount() - 2) {
                        // 다음 페이지 로드
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        /**
         * Registering a DataSetObserver
         */
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Adapter callbacks can arrive after the fragment is detached, so views and
                // resources are touched only while it is added.
                if (isAdded()) {
                    // Every data change ends the pending request, letting the next scroll or
                    // search go ahead.
                    loading = false;

                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                    if (adapter.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);

                        // A blank query means the whole list is empty, so the message depends on
                        // the group; otherwise the message says the search found nothing.
                        if (Text.isBlank(adapter.getQuery())) {
                            if (group.isManagerOrMember()) {
                                emptyText.setText(getString(R.string.group_empty_youAreTheOnlyMember));
                            } else {
                                emptyText.setText(getString(R.string.group_empty_noMember));
                            }
                        } else {
                            emptyText.setText(getString(R.string.searchNotExist));
                        }
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                }
            }
        });

        listView.setAdapter(adapter);
    }

    @Subscribe
    public void onUpdateGroup(GroupViewEvent event) {
        // A group id of 0 is skipped, so no list is loaded for it.
        if (event.group != null) {
            group = event.group;
            if (group.id != 0) {
                adapter.setGroupId(group.id);
                reloadMembers();
            }
        }
    }

    @Override
    public void onRefresh() {
        FendevoFragmentActivity.hideSoftKeyboard(searchInput);

        // With a search active, clearing the text makes the text-change handler schedule a search
        // for the empty query instead of reloading here; otherwise the list reloads directly.
        if (Text.isNotEmpty(searchInput.getText().toString())) {
            searchInput.setText("");
        } else {
            reloadMembers();
        }
    }

    private void reloadMembers() {
        loading = true;
        adapter.refresh();
    }

    /**
     * Returns at once while an earlier request is still running.
     */
    private void loadNextPage() {
        if (!loading) {
            loading = true;
            adapter.loadNext();
        }
    }

    private void searchMembers(String query) {
        loading = true;

        // The spinner is started here because a search begins from typing, not from a pull
        // gesture.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }

        adapter.search(query);
    }

    @AfterTextChange(R.id.editTextSearch)
    void onSearchTextChanged(TextView tv) {
        if (isAdded()) {
            String query = tv.getText().toString();
            // The clear button is shown only while there is text.
            if (Text.isNotEmpty(query)) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

            searchHandler.removeMessages(1); // 중복 처리 제거
            searchHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Click
    void onClearClick() {
        if (isAdded()) {
            searchInput.setText("");
        }
    }

    @ItemClick
    void onMemberClick(CubeGroupMember member) {
        // The item's flag is flipped first, and the adapter's check state is then brought in line
        // by user id.
        member.user._isChecked = !member.user._isChecked;

        if (mode == EditMode.DelegateLeader) {
            // Checking a member unchecks all others, so at most one stays checked; unchecking
            // clears every check.
            if (member.user._isChecked) {
                adapter.setCheck(member.user.getId(), true);
                adapter.clearCheckExcept(member.user.getId());
            } else {
                adapter.clearCheck();
            }
        } else if (mode == EditMode.WithdrawMember) {
            // Removal mode mirrors the new flag for just this member.
            if (member.user._isChecked) {
                adapter.setCheck(member.user.getId(), true);
            } else {
                adapter.setCheck(member.user.getId(), false);
            }
        }
    }

    /**
     * Any mode other than delegation runs removal.
     */
    public void perform() {
        if (mode == EditMode.DelegateLeader) { // 방장 위임
            delegateGroupManager();
        } else { // 멤버 탈퇴
            deleteGroupMember();
        }
    }

    public void deleteGroupMember() {
        ArrayList<CubeGroupMember> checked = adapter.getChecked();

        // An empty selection does nothing and shows no message.
        if (!checked.isEmpty()) {
            final int userIds[];
            int size = checked.size();
            userIds = new int[size];
            for (int i = 0; i < size; i++) {
                userIds[i] = checked.get(i).userId;
            }

            // On success the toast uses the number of removed ids for its plural form and the rows
            // are taken out of the adapter; the host is not notified, so the screen stays open.
            editor.delete(group.id, userIds, new DeleteApiListener() {
                @Override
                public void onSuccess(long id) {
                    if (isAdded()) {
                        Toast.makeText(mActivity, getResources().getQuantityString(R.plurals.group_toast_memberLeaved, userIds.length, userIds.length), Toast.LENGTH_SHORT).show();
                        adapter.remove(userIds);
                    }
                }

                @Override
                public void onLoading() {
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (isAdded()) {
                        // 403 and 401 get their own messages; every other failure shows the
                        // connection error.
                        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN)
                            Toast.makeText(mActivity, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                        else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                            Toast.makeText(mActivity, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(mActivity, getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public void delegateGroupManager() {
        final ArrayList<CubeGroupMember> checked = adapter.getChecked();

        if (!checked.isEmpty()) {
            if (isAdded()) {
                // Only the first checked member is used; single choice mode and the click handling
                // keep at most one checked.
                final CubeGroupMember member = checked.get(0);

                // The dialog cannot be dismissed with back or an outside tap, so only OK or Cancel
                // closes it; Cancel does nothing else.
                new AlertDialog.Builder(mActivity)
                        .setMessage(getString(R.string.group_dialog_delegateManagerConfirmation, UserUtil.getDisplayName(mActivity, member.user)))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FendevoCubeApi2.getInstance().DelegateGroupManager(getContext(), group.id, member.userId, new JsonHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Headers headers, final JSONObject response) { // HTTP Status Code
                                        super.onSuccess(statusCode, headers, response);
                                        if (isAdded()) {
                                            LOG.d("그룹 매니저 위임 성공!");
                                            Toast.makeText(mActivity, getString(R.string.group_toast_delegateManagerSuccess, group.title, UserUtil.getDisplayName(mActivity, member.user)), Toast.LENGTH_SHORT).show();
                                            // The host reacts by closing the screen with
                                            // RESULT_OK.
                                            if (resultListener != null) {
                                                resultListener.onSuccess();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Headers headers, String errorResponse) { // HTTP Status Code
                                        super.onFailure(statusCode, headers, errorResponse);
                                        if (isAdded()) {
                                            LOG.e("그룹 매니저 위임 실패 : " + statusCode);
                                            // Only status 0 or statuses of 500 and above show a
                                            // toast; a 404, for example, is only logged.
                                            if (statusCode >= 500 || statusCode == 0)
                                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).show();
            }
        }
    }
}
