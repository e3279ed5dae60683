/*
 * Group settings screen. It reads the group as a JSON string under the "group" extra, shows it in
 * GroupSettingFragment, and routes the fragment's button clicks. Edit, member management and
 * manager delegation each open another activity for a result, with the group turned back into
 * JSON. The two delete buttons instead return RESULT_OK with a "delete" flag and close. When an
 * edit or member change comes back OK, the group is fetched again through GroupEditor and pushed
 * into the fragment, and RESULT_OK is set so the caller knows something changed.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.GroupEditor;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_group_setting)
public class GroupSettingActivity extends FendevoFragmentActivity
        implements OnFragmentCallback {
    GroupResult group;

    /**
     * Keeps the launch extras across recreation; group itself is rebuilt from this Bundle each
     * time initViews runs.
     */
    @InstanceState
    Bundle savedExtras;

    @ViewById(R.id.includeToolbar)
    Toolbar toolbar;

    /**
     * Bound by field name, so the layout needs a view with the id titleView.
     */
    @ViewById TextView titleView;

    @FragmentById(R.id.fragment_group_setting)
    GroupSettingFragment fragment;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    @Bean
    GroupEditor groupEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        // On first launch savedExtras comes from the Intent. After recreation the restored Bundle
        // is used instead, so the group is parsed from the same JSON both times.
        if (savedExtras == null && getIntent() != null) {
            savedExtras = getIntent().getExtras();
        }
        if (savedExtras != null && savedExtras.containsKey("group")) {
            group = (GroupResult) Text.fromJson(savedExtras.getString("group"), GroupResult.class);
        }
        titleView.setText(getString(R.string.group_title_setting));
        titleView.setTextColor(getResources().getColor(android.R.color.white));
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_btn_back_white, 0, 0, 0);
        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar_fendevo);
        // Without a parsed group the screen cannot show anything, so it opens the main screen and
        // closes itself.
        if (group == null) {
            startActivity(new Intent(this, MainFendevoActivity.class));
            finish();
        } else {
            fragment.setGroup(group);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracker exceptions are caught here so they cannot interrupt resuming the screen.
        try {
            analyticsTracker.setScreen("그룹 설정 화면");
        } catch (Exception ignored) {
        }
    }

    @Click
    void onBackClick() {
        finish();
    }

    @Override
    public void onFragmentCallback(View view) {
        Intent intent;
        // Example: buttonGroupMemberManage opens GroupMemberManageActivity_ with edit false and
        // REQUEST_GROUP_MEMBER, while buttonGroupManagerDelegate opens the same activity with edit
        // true and REQUEST_GROUP_MANAGER. The request code is what lets onActivityResult tell the
        // two apart.
        switch (view.getId()) {
            case R.id.buttonGroupEdit:
                intent = new Intent(this, GroupEditActivity_.class);
                intent.putExtra("group", Text.toJson(group));
                intent.putExtra("edit", true);
                startActivityForResult(intent, CommonValue.REQUEST_GROUP);
                break;
            case R.id.buttonGroupMemberManage:
                intent = new Intent(this, GroupMemberManageActivity_.class);
                intent.putExtra("group", Text.toJson(group));
                intent.putExtra("edit", false);
                startActivityForResult(intent, CommonValue.REQUEST_GROUP_MEMBER);
                break;
            case R.id.buttonGroupManagerDelegate:
                intent = new Intent(this, GroupMemberManageActivity_.class);
                intent.putExtra("group", Text.toJson(group));
                intent.putExtra("edit", true);
                startActivityForResult(intent, CommonValue.REQUEST_GROUP_MANAGER);
                break;
            // Both delete buttons return the same result, so the caller cannot tell them apart
            // from the Intent.
            case R.id.buttonGroupDelete:
                intent = new Intent();
                intent.putExtra("delete", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.buttonGroupMemberDelete:
                intent = new Intent();
                intent.putExtra("delete", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the call to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_GROUP:
                    loadGroup(group.id);
                    setResult(Activity.RESULT_OK);
                    break;
                case CommonValue.REQUEST_GROUP_MEMBER:
                    loadGroup(group.id);
                    setResult(Activity.RESULT_OK);
                    break;
                // After the manager role is delegated, the screen closes instead of reloading the
                // group.
                case CommonValue.REQUEST_GROUP_MANAGER:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadGroup(int groupId) {
        // An id of 0 is treated as no group: a toast shows and no request is made.
        if (groupId == 0) {
            Toast.makeText(this, getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        } else {
            groupEditor.get(groupId, new GroupApiListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(int httpStatusCode, GroupResult groupResult) {
                    // The result replaces the field before the fragment is updated, so Intents
                    // built later in onFragmentCallback carry the refreshed group. A failure
                    // leaves the old group in place.
                    GroupSettingActivity.this.group = groupResult;
                    fragment.setGroup(group);
                }

                @Override
                public void onFailure(int httpStatusCode, String message) {
                }
            });
        }
    }
}
