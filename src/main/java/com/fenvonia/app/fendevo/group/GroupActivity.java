/*
 * Hosts the group list screen: it embeds MainGroupFragment, turns the toolbar into a search box on
 * demand and opens the group editor and group detail screens. On a fresh launch, onCreate reads
 * the launch extras into savedState and may forward at once to the editor or to a detail screen.
 * Toolbar search text is debounced through searchHandler before it is passed to the fragment.
 * GroupSelectListener callbacks from the fragment open a group or join it through GroupEditor, and
 * a newly created group reported back by the editor is opened in its detail screen.
 */
package com.fenvonia.app.fendevo.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.GroupAtomicResult;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.GroupEditor;
import com.fenvonia.app.fendevo.event.GroupSearchEvent;
import com.fenvonia.app.fendevo.group.detail.GroupDetailActivity;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.group.GroupEditActivity_;
import com.fenvonia.app.fendevo.page.group.GroupSelectListener;
import com.fenvonia.app.fendevo.page.group.MainGroupFragment;
import com.fenvonia.app.fendevo.page.group.MainGroupFragment_;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentByTag;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_group)
public class GroupActivity extends FendevoFragmentActivity implements GroupSelectListener {
    final private String fragmentTag = "MainGroupFragment";
    @FragmentByTag("MainGroupFragment") MainGroupFragment mainGroupFragment;

    @ViewById(R.id.includeToolbar) Toolbar toolbar;
    @ViewById RelativeLayout toolbarContainer;
    @ViewById TextView titleView;
    @ViewById ImageButton searchButton;
    @ViewById RelativeLayout notificationContainer;
    @ViewById ImageButton addButton;
    @Bean GoogleAnalyticsFendevoTracker tracker;
    @Bean GroupEditor groupEditor;

    @ViewById LinearLayout searchContainer;
    @ViewById ImageButton toolbarBackButton;
    @ViewById EditText searchEditText;

    /**
     * Holds the launch extras and is saved and restored across recreation. A restored activity
     * does not repeat the create or detail forwarding of its first launch.
     */
    @InstanceState Bundle savedState;

    /**
     * Forwarding from the launch extras runs here, before the views are bound, so it starts the
     * next screen without touching any view field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in force when the window and
        // content are created.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);

        // When the intent has no extras, savedState stays null and nothing is forwarded.
        if (savedState == null && getIntent() != null)
            savedState = getIntent().getExtras();

        // savedInstanceState is non-null on recreation, so forwarding happens only on the first
        // launch, even though savedState has then been restored with the same extras.
        if (savedState != null && savedInstanceState == null) {
            // "group_add" takes priority: if it is true, any groupId in the extras is ignored and
            // only the editor opens.
            if (savedState.getBoolean("group_add", false))
                onAddClick();
            else if (savedState.containsKey("groupId")) {
                // A question link is checked before a talk link, so extras that carry both keys
                // open only the question view.
                if (savedState.containsKey("group_question")) {
                    Intent intent = new Intent(this, GroupDetailActivity.class);
                    intent.putExtra("groupId", savedState.getInt("groupId"));
                    intent.putExtra("group_question", savedState.getBoolean("group_question"));

                    // Optional ids are copied only when present, so the detail screen can tell an
                    // absent id from a zero one; questionId is read as an int, and talkId below as
                    // a long.
                    if (savedState.containsKey("questionId"))
                        intent.putExtra("questionId", savedState.getInt("questionId"));

                    if (savedState.containsKey("log_path"))
                        intent.putExtra("log_path", savedState.getString("log_path"));

                    // The forwarded starts are plain startActivity calls, so their results never
                    // reach onActivityResult.
                    startActivity(intent);
                } else if (savedState.containsKey("group_talk")) {
                    Intent intent = new Intent(this, GroupDetailActivity.class);
                    intent.putExtra("groupId", savedState.getInt("groupId"));
                    intent.putExtra("group_talk", savedState.getBoolean("group_talk"));

                    if (savedState.containsKey("talkId"))
                        intent.putExtra("talkId", savedState.getLong("talkId"));

                    startActivity(intent);
                } else {
                    // A bare groupId opens the detail screen with no sub-view selected.
                    Intent intent = new Intent(this, GroupDetailActivity.class);
                    intent.putExtra("groupId", savedState.getInt("groupId"));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Runs once the views are bound, and after every recreation, because binding happens each time
     * the content view is set.
     */
    @AfterViews
    void setUpViews() {
        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        titleView.setText(R.string.titleGroup);
        updateToolbarButtons();

        // The container always receives a new MainGroupFragment under fragmentTag, and the field
        // is pointed at that instance, replacing any fragment found by tag during binding.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mainGroupFragment = MainGroupFragment_.builder().build();
        fragmentTransaction.replace(R.id.frameLayoutGroupContainer, mainGroupFragment, fragmentTag).commit();

        // A "group_search" extra opens the screen already in search mode; this check is made again
        // after recreation, because savedState is restored.
        if (savedState != null && savedState.getBoolean("group_search", false))
            onSearchClick();
    }

    /**
     * On this screen the add and search buttons are shown and the notification area is hidden.
     */
    void updateToolbarButtons() {
        addButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        notificationContainer.setVisibility(View.GONE);
    }

    @Click
    void onAddClick() {
        // The "edit" flag is false, so the editor creates a group rather than editing one; the
        // result comes back to onActivityResult as REQUEST_GROUP_ADD.
        Intent intent = new Intent(this, GroupEditActivity_.class);
        intent.putExtra("edit", false);
        startActivityForResult(intent, CommonValue.REQUEST_GROUP_ADD);
    }

    @Click
    void onSearchClick() {
        setSearchMode(true);
    }

    @Click
    void onSearchBackClick() {
        setSearchMode(false);
    }

    /**
     * isStart true swaps the toolbar for the search box and tells the fragment that search has
     * begun; false restores the toolbar and ends the search. The fragment is called only while it
     * is attached.
     */
    private void setSearchMode(boolean isStart) {
        if (isStart) {
            toolbarContainer.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            // Clearing the text also fires onSearchTextChanged, so one debounced search with an
            // empty query follows entering search mode.
            searchEditText.setText("");
            showSoftkeyboard(searchEditText);
            if (mainGroupFragment != null && mainGroupFragment.isAdded())
                mainGroupFragment.searchGroupList(new GroupSearchEvent(true));
        } else {
            searchContainer.setVisibility(View.GONE);
            toolbarContainer.setVisibility(View.VISIBLE);
            if (mainGroupFragment != null && mainGroupFragment.isAdded())
                mainGroupFragment.searchGroupList(new GroupSearchEvent(false));
        }
    }

    /**
     * Debounces searches: only a TRIGGER_SEARCH message that survives until its delay expires
     * reaches the fragment.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CommonValue.TRIGGER_SEARCH:
                    // A message that fires after search mode has closed is dropped, because the
                    // search box is no longer shown.
                    if (searchContainer.isShown() && mainGroupFragment != null && mainGroupFragment.isAdded())
                        mainGroupFragment.searchGroupList(new GroupSearchEvent(searchEditText.getText().toString()));
                    break;
            }
        }
    };

    @AfterTextChange
    void onSearchTextChanged(Editable s) {
        // Each edit cancels the pending search and schedules a new one, so typing "abc" faster
        // than SEARCH_TRIGGER_DELAY_IN_MS sends a single search for "abc".
        searchHandler.removeMessages(CommonValue.TRIGGER_SEARCH);
        searchHandler.sendEmptyMessageDelayed(CommonValue.TRIGGER_SEARCH, CommonValue.SEARCH_TRIGGER_DELAY_IN_MS);
    }

    /**
     * 그룹 선택 이벤트 처리
     *
     * @param item            그룹 선택 아이템
     */
    @Override
    public void onGroupSelectListener(GroupAtomicResult item) {
        // The group view is logged to analytics with the group id before the detail screen is
        // opened.
        tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.그룹, GoogleAnalyticsFendevoTracker.TrackAction.그룹보기, item.id);

        Intent intent = new Intent(this, GroupDetailActivity.class);
        intent.putExtra("groupId", item.id);
        startActivityForResult(intent, CommonValue.REQUEST_GROUP);
    }

    /**
     *그룹 가입 이벤트 처리
     *
     * @param item       그룹 가입 아이템
     */
    @Override
    public void onGroupJoinListener(StudyGroupResult item) {
        // The join runs through the GroupEditor bean, and each outcome is reported only as a
        // toast.
        groupEditor.join(item.id, new GroupMemberApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(int statusCode, CubeGroupMember member) {
                if (statusCode != 201 && statusCode != 200 || mainGroupFragment == null || mainGroupFragment.isAdded()) {
                }
                // The toast depends on the membership the server returns: a manager or member gets
                // the confirm message; otherwise the user is told that manager approval is needed.
                if (member.isManagerOrMember())
                    Toast.makeText(GroupActivity.this, getString(R.string.requestGroupConfirm), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(GroupActivity.this, getString(R.string.group_toast_privateGroupRequiresManagerApproval), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // Status codes map to toasts as follows: 404 means the group was deleted, 409
                // shows nothing, 403 and 401 have their own messages, and any other code is
                // reported as a connection error.
                if (statusCode == 404)
                    Toast.makeText(GroupActivity.this, getResources().getString(R.string.group_toast_deletedGroup), Toast.LENGTH_SHORT).show();
                else if (statusCode == 409) {
                }
                else if (statusCode == 403)
                    Toast.makeText(GroupActivity.this, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                else if (statusCode == 401)
                    Toast.makeText(GroupActivity.this, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(GroupActivity.this, getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful group creation is handled; every other request code and every
        // cancelled result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_GROUP_ADD:
                    // 0 is the default when the extra is missing, and onGroupViewAction ignores a
                    // 0 id.
                    if (data != null && data.hasExtra("groupId"))
                        onGroupViewAction(data.getIntExtra("groupId", 0));
                    break;
            }
        }
    }

    /**
     * 그룹 생성 후 상세 진입 이벤트
     */
    public void onGroupViewAction(int groupId) {
        // A groupId of 0 is treated as "no group", so nothing is logged or opened.
        if (groupId != 0) {
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.그룹, GoogleAnalyticsFendevoTracker.TrackAction.그룹보기, groupId);

            Intent intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("groupId", groupId);
            startActivityForResult(intent, CommonValue.REQUEST_GROUP);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves search mode, and only a second press leaves the screen.
        if (searchContainer.isShown())
            setSearchMode(false);
        else
            super.onBackPressed();
    }
}
