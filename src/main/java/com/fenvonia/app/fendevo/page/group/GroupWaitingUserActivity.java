/*
 * Hosts the list of users waiting to join a group under a white-titled toolbar. setupViews styles
 * the title and toolbar once views are bound, and onResume reports the screen name to the tracker.
 * The hosted fragment passes this activity to its adapter as the ProfileViewListener, so profile
 * taps arrive in onProfileView, which tracks views of other users before opening the profile.
 */
package com.fenvonia.app.fendevo.page.group;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_group_waiting_list)
public class GroupWaitingUserActivity extends FendevoFragmentActivity implements ProfileViewListener {

    @Bean GoogleAnalyticsFendevoTracker tracker;

    @FragmentById(R.id.fragmentGroupWaitingUser) GroupWaitingUserFragment waitingUserFragment;

    @ViewById Toolbar toolbar;
    @ViewById TextView titleView;

    @AfterViews
    void setupViews(){
        titleView.setText(getString(R.string.hintJoinWaiter));
        titleView.setTextColor(getResources().getColor(android.R.color.white));

        // The back arrow is drawn left of the title text; the generated subclass makes a title
        // click call onBackClicked.
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_btn_back_white, 0, 0, 0);
        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar_fendevo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in effect when the layout is
        // later inflated.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any exception from the tracker is caught and dropped, so a tracking failure does not
        // stop the activity from resuming.
        try {
            tracker.setScreen("가입 대기중 화면");
        }catch (Exception e){
        }

    }

    @Click
    void onBackClicked(){
        finish();
    }

    @Override
    public void onProfileView(int userId) {
        // 내가 아닌 프로필 보기 트래킹
        if (SimpleAccountInfo.getInstance(this).getLoginUser().getId() != userId) {
            // The event is sent only when the profile id differs from the logged-in user's id;
            // one's own profile opens without tracking.
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.프로필, "프로필보기|타인", String.valueOf(userId));
        }
        ActivityUtil.openUserProfile(this, userId);
    }
}
