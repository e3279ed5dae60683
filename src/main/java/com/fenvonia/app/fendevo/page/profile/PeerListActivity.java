/*
 * Shows the friend list screen. setupViews styles the toolbar and puts a PeerListFragment into the
 * container. Fragments report clicks through onFragmentCallback, which invites friends through
 * Facebook Messenger, KakaoTalk or an invite dialog, or swaps in a BapullerListFragment for
 * searching on the back stack. onProfileView opens a profile for a result, and OK results for the
 * peer-add and profile requests refresh the list. Back presses close the search filter first and
 * restore the title when leaving search.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.bapuller.BapullerListFragment;
import com.fenvonia.app.fendevo.page.bapuller.BapullerListFragment_;
import com.fenvonia.app.fendevo.page.common.InviteDialogFragment;
import com.fenvonia.app.fendevo.page.common.InviteDialogFragment_;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailActivity;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentByTag;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_peer_list)
public class PeerListActivity extends FendevoFragmentActivity implements OnFragmentCallback, ProfileViewListener {

    @Bean GoogleAnalyticsFendevoTracker analyticsTracker;
    @ViewById(R.id.includeToolbar) Toolbar toolbar;

    @ViewById(R.id.textViewToolbarTitle) TextView titleView;

    /**
     * Both fields are looked up by tag whenever views are bound, and may be null until their
     * fragment has been added.
     */
    @FragmentByTag("PeerListFragment") PeerListFragment peerListFragment;
    @FragmentByTag("BapullerListFragment") BapullerListFragment bapullerListFragment;

    /**
     * Created in onCreate and fed every activity result, so the Messenger dialog's callback
     * receives its outcome.
     */
    CallbackManager callbackManager;

    private final String peerListFragmentTag = "PeerListFragment";
    private final String bapullerListFragmentTag = "BapullerListFragment";
    /**
     * Saved and restored under a bundle key. loadIntentExtras runs after the restore and replaces
     * it whenever an intent exists, and it becomes null when that intent carries no extras.
     */
    @InstanceState
    Bundle instanceState = new Bundle();

    @AfterInject void loadIntentExtras() {
        if (getIntent() != null) {
            instanceState = getIntent().getExtras();
        }
    }

    /**
     * Each time views are bound, a new PeerListFragment replaces whatever the container holds,
     * including a fragment the system restored.
     */
    @AfterViews void setupViews() {
        titleView.setText(getString(R.string.titleFriendList));
        titleView.setTextColor(getResources().getColor(android.R.color.white));
        titleView
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_btn_back_white, 0, 0, 0);
        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar_fendevo);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        peerListFragment = PeerListFragment_.builder().build();
        fragmentTransaction.replace(R.id.relativeLayoutContainer, peerListFragment, peerListFragmentTag).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that it applies to the inflated layout.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);

        // The manager must exist before any result arrives, because onActivityResult uses it
        // without a null check.
        callbackManager = CallbackManager.Factory.create();
    }

    @Click(R.id.textViewToolbarTitle) void onBackButtonClick() {
        // Hides the keyboard of the focused view before leaving the screen. If onBackPressed
        // throws, finish still closes the activity.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

        try {
            onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics failures are swallowed so that resuming the screen never fails because of
        // tracking.
        try {
            analyticsTracker.setScreen("친구 리스트 화면");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook receives every result, including cancelled ones, before the result code is
        // checked. Only OK results reach super.onActivityResult.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_PEER_ADD:
                case CommonValue.REQUEST_PROFILE:
                    // REQUEST_PROFILE is the request code used by onProfileView, so returning from
                    // a profile refreshes the list.
                    peerListFragment.onRefresh();
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentCallback(View view) {
        // Dispatches on the id of the view the fragment passed up.
        switch (view.getId()) {
            case R.id.textViewInviteFacebookMessenger:
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구,
                        GoogleAnalyticsFendevoTracker.TrackAction.친구초대, "페이스북 메신저");

                String quote = getString(R.string.titleFendevoShareText);
                // The shared link is built from the logged-in user, and the share image comes from
                // a string resource.
                String url = ShareResolver.toUrl(SimpleAccountInfo
                .getInstance(this).getLoginUser());
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(quote)
                        .setContentDescription(null)
                        .setContentUrl(Uri.parse(url))
                        .setImageUrl(Uri.parse(getString(R.string.webLinkFendevoShareImage)))
                        .build();
                MessageDialog messageDialog = new MessageDialog(this);
                // The callback is registered before show so that success and error are delivered
                // through callbackManager. An error shows the same toast as when Messenger is
                // unavailable.
                messageDialog.registerCallback(callbackManager,
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                onShareResult(result);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(FacebookException e) {
                                Toast.makeText(PeerListActivity.this,
                                PeerListActivity.this.getString(R.string.group_invite_facebookMessengerNotEnabled)
                                , Toast.LENGTH_SHORT)
                                .show();
                            }

                            public void onShareResult(Sharer.Result result) {

                            }
                        });
                // When Messenger cannot show link content, only a toast is shown.
                if (MessageDialog.canShow(ShareLinkContent.class)) {
                    messageDialog.show(content);
                } else {
                    Toast.makeText(this, getString(R.string.group_invite_facebookMessengerNotEnabled),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewInviteKakaotalk:
                analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구,
                        GoogleAnalyticsFendevoTracker.TrackAction.친구초대, "카카오톡");
                // Any failure of the KakaoTalk link is swallowed, so the click then has no visible
                // effect.
                try {
				final KakaoLink kakaoLink = KakaoLink.getKakaoLink(this);
                final KakaoTalkLinkMessageBuilder kakaoBuilder = kakaoLink
                .createKakaoTalkLinkMessageBuilder();

				kakaoBuilder.addImage(getString(R.string.webLinkFendevoShareImage), 422, 232);
				kakaoBuilder.addText(getString(R.string.titleFendevoShareText));

				// The logged-in user's id is used for both userId and sourceId. For example, an id
				// of 42 gives the execute parameter "userId=42&stuff=User&sourceId=42".
				String kakaoBapullerId =
				SimpleAccountInfo.getInstance(this).getLoginUser().getId() + "";
				String kakaoBapullerStuff = CubeEnums.Stuff.User.name();
				// The Android action also carries a market referrer, which the iOS action does
				// not.
				kakaoBuilder.addAppButton(getString(R.string.titleFendevoView), new AppActionBuilder()
				.addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
				.setExecuteParam("userId=" + kakaoBapullerId + "&stuff=" + kakaoBapullerStuff +
				"&sourceId=" + kakaoBapullerId)
				.setMarketParam("referrer=kakaotalklink").build())
				.addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder()
				.setExecuteParam("userId=" + kakaoBapullerId + "&stuff=" + kakaoBapullerStuff +
				"&sourceId=" + kakaoBapullerId).build()).build());


				kakaoLink.sendMessage(kakaoBuilder, this);
				} catch (Exception ignored) {
				}
				break;
				case R.id.textViewPeerInvite:
				// The dialog gets an empty argument bundle and calls back into this activity. It
				// is shown only when isAfterSaveInstance returns false, since committing a
				// fragment transaction after state is saved throws.
				Bundle bundle = new Bundle();
				InviteDialogFragment inviteDialogFragment =
                InviteDialogFragment_.builder()
                        .arg(bundle)
                        .build();
				inviteDialogFragment.setOnFragmentCallback(this);
				if (!isAfterSaveInstance()) {
				inviteDialogFragment.show(getSupportFragmentManager(), "InvitePeer");
				}
				break;
				case R.id.textViewBapullerSearch:
				// The search fragment goes on the back stack, so Back returns to the friend list,
				// and onBackPressed then resets this title.
				titleView.setText(R.string.bapullerSearch);

				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				bapullerListFragment = BapullerListFragment_.builder().build();
				fragmentTransaction.replace(R.id.relativeLayoutContainer,
                bapullerListFragment, bapullerListFragmentTag);
				fragmentTransaction.addToBackStack(null).commit();
				break;
				default:
				break;
				}
				}

    @Override
    public void onProfileView(int bapullerId) {
        // Only views of other users' profiles are tracked.
        if (SimpleAccountInfo.getInstance(this).getLoginUser().getId() != bapullerId) {
            analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.프로필, "프로필보기|타인",
                    String.valueOf(bapullerId));
        }

        Intent intent = new Intent(this, BapullerDetailActivity.class);
        intent.putExtra("userId", bapullerId);
        // The REQUEST_PROFILE code makes onActivityResult refresh the list when the profile
        // returns OK.
        startActivityForResult(intent, CommonValue.REQUEST_PROFILE);
    }

    @Override
    public void onBackPressed() {
        // While the search filter is open, a back press only closes it.
        if (bapullerListFragment != null && bapullerListFragment.isBapullerFilterVisible()) {
            bapullerListFragment.closeFilterView();
        } else {
            // A count of 1 means this press pops the search entry and returns to the friend list,
            // so the title is restored first.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                titleView.setText(R.string.titleFriendList);
            }

            super.onBackPressed();
        }
    }
}
