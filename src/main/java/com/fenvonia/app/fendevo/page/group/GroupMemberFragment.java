/*
 * Fragment showing a group's members in a paged, searchable list with pull-to-refresh, along with
 * invite and member-removal actions. A GroupViewEvent from the bus supplies the group, which
 * attaches the adapter and starts a refresh. Each later load (refresh, next page on scroll, or
 * delayed search) sets the loading flag, and the adapter's data-change callback clears it, so
 * scroll paging does not fire again while a request is pending. Optional callbacks to the host
 * activity are picked up by interface checks after injection. Removal goes through the editor bean
 * and refreshes the list on success.
 */
package com.fenvonia.app.fendevo.page.group;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor;
import com.fenvonia.app.fendevo.bean.OttoBus;
import com.fenvonia.app.fendevo.event.GroupViewEvent;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.common.InviteDialogFragment;
import com.fenvonia.app.fendevo.page.common.InviteDialogFragment_;
import com.fenvonia.app.fendevo.page.list.InjectedGroupMemberListAdapter;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;
import com.fenvonia.app.fendevo.page.listener.OnGroupInviteListener;
import com.fenvonia.app.fendevo.page.listener.OnUserListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_group_member)
public class GroupMemberFragment
    extends FendevoFragment
    implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById
    EditText searchEditText;
    @ViewById
    ImageButton searchCancelButton;
    @ViewById
    RelativeLayout peerInviteLayout;
    @ViewById
    TextView searchNotExistText;
    @ViewById
    ListView listView;

    @Bean
    OttoBus ottoBus;
    @Bean
    GroupMemberEditor groupMemberEditor;
    @Bean
    InjectedGroupMemberListAdapter adapter;

    GroupResult group;
    /**
     * True from the moment a refresh, page or search is requested until the adapter reports
     * changed data.
     */
    private boolean loading;
    private OnGroupInviteListener groupInviteListener;
    private OnFragmentCallback fragmentCallback;
    ProfileViewListener profileViewListener;

    /**
     * Debounces typing: each text change replaces the pending message 1, so the search runs on
     * whatever text is present 300 ms after the last keystroke.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the field's current text when the message fires, not a value captured when it
            // was posted.
            if(msg.what == 1) {
                searchMembers(searchEditText.getText().toString());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Bus events reach this fragment only between onResume and onPause.
        ottoBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ottoBus.unregister(this);
    }

    @AfterInject
    void initCallbacks() {
        // Each listener is optional and is set only if the host activity implements its interface,
        // so these fields stay null otherwise and their users must check.
        if (mActivity instanceof OnFragmentCallback) {
            fragmentCallback = (OnFragmentCallback)mActivity;
        }

        if(mActivity instanceof OnUserListener){
            adapter.setOnUserListener((OnUserListener)mActivity);
        }

        if(mActivity instanceof OnGroupInviteListener){
            groupInviteListener = (OnGroupInviteListener)mActivity;
        }

        if(mActivity instanceof ProfileViewListener) {
            profileViewListener = (ProfileViewListener)mActivity;
            adapter.setProfileViewListener(profileViewListener);
        }
    }

    @AfterViews
    void setupViews(){
        swipeRefreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        swipeRefreshLayout.setOnRefreshListener(this);
        searchEditText.setHint(R.string.hintNicknameSearch);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with no load pending and more pages available, a page is
                // requested once the last visible row is within the final two; with 20 rows,
                // getCount() - 2 is 18, so stopping at position 18 or 19 triggers it.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if(!loading) {
                        if(adapter.hasNext()) {
                            if(listView.getLastVisiblePosition() >= listView.getCount() - 2) {
                                loadNextPage();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(view.getChildCount()> 0 && !adapter.isEmpty()){
                    // Pull-to-refresh is enabled only at the very top, when the first row is
                    // visible and flush with the list's top edge, so a downward swipe mid-list
                    // scrolls instead.
                    boolean enable = (firstVisibleItem == 0) && (view.getChildAt(0).getTop() == 0);
                    swipeRefreshLayout.setEnabled(enable);
                }
            }
        });

    }

    void setGroup(GroupResult group){
        // Returns early for a null group or a detached fragment, since getString in the observer
        // below needs an attached fragment.
        if(group == null || !isAdded()) return;

        this.group = group;

        // The invite row is only ever made visible here, for managers or members; otherwise it
        // keeps whatever visibility it already had.
        if(this.group.isManagerOrMember()){
            peerInviteLayout.setVisibility(View.VISIBLE);
        }

        // This observer is where loading ends: any data change clears the flag, stops the refresh
        // spinner and picks the empty-state text.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (isAdded()) {
                    loading = false;
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    // For an empty list with a blank query, the message depends on whether the
                    // viewer belongs to the group; with a query, it reports that nothing matched.
                    if (adapter.isEmpty()) {
                        searchNotExistText.setVisibility(View.VISIBLE);
                        if(Text.isBlank(adapter.getQuery())){
                            if(GroupMemberFragment.this.group.isManagerOrMember()){
                                searchNotExistText.setText(getString(R.string.group_empty_youAreTheOnlyMember));
                            }else{
                                searchNotExistText.setText(getString(R.string.group_empty_noMember));
                            }
                        }else{
                            searchNotExistText.setText(getString(R.string.searchNotExist));
                        }
                    } else {
                        searchNotExistText.setVisibility(View.GONE);
                    }
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Subscribe
    public void onUpdateGroup(GroupViewEvent event){
        // Events without a group are dropped; the group is stored before setGroup, so it is kept
        // even if setGroup returns early on a detached fragment.
        if(event == null || event.group == null) return;
        group = event.group;
        setGroup(group);
        // An id of 0 leaves the adapter's group id and contents untouched.
        if(group.id != 0) {
            adapter.setGroupId(group.id);
            refreshMembers();
        }
    }

    @Override
    public void onRefresh() {
        FendevoFragmentActivity.hideSoftKeyboard(searchEditText);
        // If search text is present, clearing it triggers the text watcher, whose delayed search
        // on empty text reloads the list, so only one reload happens.
        if(Text.isNotEmpty(searchEditText.getText().toString())){
            searchEditText.setText("");
        }else {
            refreshMembers();
        }
    }

    private void refreshMembers() {
        loading = true;
        adapter.refresh();
    }

    private void loadNextPage() {
        // Also guarded here, so a direct call cannot start a second page while one is pending.
        if(!loading){
            loading = true;
            adapter.loadNext();
        }
    }

    private void searchMembers(String s) {
        loading = true;
        adapter.search(s);
    }

    @AfterTextChange(R.id.editTextSearch)
    void onSearchTextChanged(TextView tv){
        if(isAdded()) {
            if (Text.isNotEmpty(tv.getText().toString())) {
                searchCancelButton.setVisibility(View.VISIBLE);
            } else {
                searchCancelButton.setVisibility(View.GONE);
            }

            // Removing and then posting restarts the 300 ms delay on every keystroke.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Click
    void onClearClick(){
        if(!isAdded()) return;
        searchEditText.setText("");
    }

    @Click
    void onInviteClick(View v){
        Bundle args = new Bundle();
        // The dialog receives the kind as the enum's name and the group serialized to JSON, under
        // the keys stuff and source.
        args.putString("stuff", CubeEnums.Stuff.Group.name());
        args.putString("source", Text.toJson(group));
        InviteDialogFragment invite = InviteDialogFragment_.builder().arg(args).build();
        invite.setOnGroupInviteListener(groupInviteListener);
        // The dialog is shown only when both isAfterSaveInstance checks are false; otherwise the
        // click does nothing.
        if(!isAfterSaveInstance() && !mActivity.isAfterSaveInstance()){
            invite.show(getFragmentManager(), "InviteGroup");
        }
    }

    @ItemClick(R.id.listViewGroupMember)
    void onMemberClick(int position){
        // Taps are ignored unless the host supplied a profile listener.
        if(profileViewListener == null) return;
        CubeGroupMember member = adapter.getItem(position);
        profileViewListener.onProfileView(member.userId);
    }

    @ItemLongClick(R.id.listViewGroupMember)
    void onMemberLongClick(int position){
        if(group != null && !group.isManagerOrMember()) {}
    }

    public void deleteGroupMember(ArrayList<CubeGroupMember> items){
        // Null or empty input sends no request.
        if(items == null || items.size() <= 0) return;

        int count = items.size();
        // User ids are copied into a final array so the callback can use its length for the toast;
        // two members give length 2 and the plural form for two.
        final int[] userIds = new int[count];
        for(int i=0;i<count;i++){
            userIds[i] = items.get(i).userId;
        }
        groupMemberEditor.delete(group.id, userIds, new DeleteApiListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(long resourceId) {
                if(!isAdded()) return;
                Toast.makeText(mActivity, getResources().getQuantityString(R.plurals.group_toast_memberLeaved, userIds.length, userIds.length), Toast.LENGTH_SHORT).show();
                // onRefresh reloads the list, clearing any search text first.
                onRefresh();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                if(!isAdded()) return;
                // Only 403 and 401 get their own messages; every other status shows the connection
                // error.
                if(statusCode == HttpURLConnection.HTTP_FORBIDDEN){
                    Toast.makeText(mActivity, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                } else if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
                    Toast.makeText(mActivity, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
