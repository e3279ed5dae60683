/*
 * Hosts the group member screen in one of two modes chosen by the boolean "edit" extra: handing
 * the manager role to one member, or removing members. The launch intent is kept as instance
 * state, and its "group" JSON extra is parsed into a group that is posted on the Otto bus and also
 * offered by a producer, so the embedded member fragment receives it. Group updates seen on the
 * bus are written back into the intent. The toolbar done button forwards to the fragment's
 * perform(), and the fragment reports completion through the success and failure callbacks, which
 * close the screen.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.OttoBus;
import com.fenvonia.app.fendevo.event.GroupViewEvent;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_group_member_manage)
public class GroupMemberManageActivity extends FendevoFragmentActivity implements OnSuccessFailureListener, ProfileViewListener {
    /**
     * Registered only between onResume and onPause, so the producer and subscriber below are live
     * only while the screen is resumed.
     */
    @Bean
    OttoBus bus;
    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    @ViewById(R.id.includeToolbar)
    Toolbar toolbar;
    @ViewById
    TextView titleView;
    @ViewById
    Button doneButton;

    @FragmentById(R.id.fragmentGroupMemberList)
    GroupMemberManageFragment memberFragment;

    /**
     * Saved and restored as instance state, so after recreation the copy holding the latest group
     * JSON is used rather than the launch intent.
     */
    @InstanceState
    Intent intent;

    private GroupResult group;
    private final String fragmentTag = "fragmentGroupMemberList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the layout inflated
        // afterwards.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(this);
    }

    @AfterInject
    void initIntent(){
        // Falls back to the launch intent only when nothing was restored from saved state.
        if (intent == null) {
            if (getIntent() != null) {
                this.intent = getIntent();
            }
        }
    }

    @AfterViews
    void setupViews(){
        titleView.setTextColor(getResources().getColor(android.R.color.white));
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_btn_back_white, 0, 0, 0);

        doneButton.setVisibility(View.VISIBLE);

        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar_fendevo);

        if (intent != null) {
            if (intent.getBooleanExtra("edit", false)) { // 방장 위임 모드
                titleView.setText(getString(R.string.managerDelegation));
            } else { // 멤버 탈퇴 모드
                titleView.setText(getString(R.string.memberLeave));
            }

            // Without the group extra nothing is posted, and the producer then offers an event
            // with a null group.
            if (intent.hasExtra("group")) {
                group = (GroupResult) Text.fromJson(intent.getStringExtra("group"), GroupResult.class);
                // Posting reaches subscribers already registered; subscribers that register later
                // get the group from the producer instead.
                bus.post(produceGroup());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Otto calls this for each GroupViewEvent subscriber that registers while this activity is
     * registered.
     */
    @Produce
    public GroupViewEvent produceGroup() {
        return new GroupViewEvent(group);
    }

    @Subscribe
    public void onUpdateGroup(GroupViewEvent event) {
        // Writing the JSON back into the intent keeps the saved instance state in step with the
        // newest group.
        if (event != null && event.group != null) {
            group = event.group;
            intent.putExtra("group", Text.toJson(group));
        }
    }

    @Click
    void closeScreen(){
        // Hides the keyboard for the focused view before the screen closes.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }

        finish();
    }

    @Click
    void confirm() {
        // A missing fragment leaves nothing to perform, so the screen shows an error and closes.
        if (memberFragment != null) {
            memberFragment.perform();
        } else {
            Toast.makeText(this, getString(R.string.toastSomethingWrong), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onProfileView(int userId) {
        // The analytics event is sent only when the profile belongs to someone other than the
        // logged-in user; the profile opens either way.
        if (SimpleAccountInfo.getInstance(this).getLoginUser().getId() != userId) {
            analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.프로필, "프로필보기|타인", String.valueOf(userId));
        }

        ActivityUtil.openUserProfile(this, userId);
    }

    /**
     * Closes with RESULT_OK, so the screen that started this one for a result receives it.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(int code) {
        setResult(RESULT_OK);
        finish();
    }
}
