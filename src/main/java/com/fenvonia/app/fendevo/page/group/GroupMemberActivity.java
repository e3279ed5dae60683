/*
 * Hosts the group member list fragment under a custom toolbar and shares the current group over
 * the event bus. The group arrives as JSON in the launching intent. After the views are set up, it
 * is parsed and posted, and the producer hands it to subscribers that register later. Group
 * updates from the bus are written back into the kept intent, so a recreated activity starts from
 * the latest copy. The activity also opens user profiles, closes with RESULT_OK on the success and
 * failure callbacks, and handles invite taps with a peer picker, a Facebook Messenger share dialog
 * or a KakaoTalk link message.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeShare;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.OttoBus;
import com.fenvonia.app.fendevo.event.GroupViewEvent;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.common.PeerSelectDialogFragment;
import com.fenvonia.app.fendevo.page.common.PeerSelectDialogFragment_;
import com.fenvonia.app.fendevo.page.listener.OnGroupInviteListener;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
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

@EActivity(R.layout.activity_group_member)
public class GroupMemberActivity extends FendevoFragmentActivity implements OnGroupInviteListener, OnSuccessFailureListener, ProfileViewListener {
  @FragmentById(R.id.fragmentGroupMemberList)
  GroupMemberFragment memberFragment;

  /**
   * Kept in saved state. initIntent fills it from the launching intent only when it is still null,
   * so after recreation the saved copy, including any bus updates, is used.
   */
  @InstanceState
  Intent groupIntent;

  @Bean
  OttoBus bus;

  @ViewById(R.id.includeToolbar)
  Toolbar toolbar;
  @ViewById
  TextView titleView;
  @ViewById
  Button actionButton;

  @Bean
  GoogleAnalyticsFendevoTracker analyticsTracker;
  /**
   * Receives results from the Facebook share dialog; onActivityResult forwards to it.
   */
  CallbackManager callbackManager;
  /**
   * Parsed from the intent's JSON in initViews and replaced by bus updates; the peer picker invite
   * reads its scope and id.
   */
  private GroupResult group;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so that it applies to the inflated layout.
    setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
    super.onCreate(savedInstanceState);
    callbackManager = CallbackManager.Factory.create();
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // The screen name is reported on every resume, and any tracker exception is caught so that
      // it cannot interrupt the resume.
      analyticsTracker.setScreen("\uadf8\ub8f9 \ub9f4\ubc84 \ud654\uba74");
    } catch (Exception e) {

    }
    // While registered, the producer below supplies the current group to any GroupViewEvent
    // subscriber that registers.
    bus.register(this);
  }

  @AfterInject
  void initIntent() {
    // Saved-state restore runs before this method, so a restored intent is kept instead of being
    // replaced by the launching one.
    if (groupIntent == null && getIntent() != null) {
      groupIntent = getIntent();
    }
  }

  @AfterViews
  void initViews() {

    titleView.setTextColor(getResources().getColor(android.R.color.white));
    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_btn_back_white, 0, 0, 0);

    toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar_fendevo);
    titleView.setText(getString(R.string.group_label_member));

    if (groupIntent != null && groupIntent.hasExtra("group")) {
      // The extra holds the group as JSON; the parsed group is posted at once to any subscribers
      // already registered.
      group = (GroupResult) Text.fromJson(groupIntent.getStringExtra("group"), GroupResult.class);
      bus.post(produceGroup());
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    bus.unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
  }

  /**
   * Otto calls this when a GroupViewEvent subscriber registers while this activity is registered;
   * if the intent had no group extra, the event carries null.
   */
  @Produce
  public GroupViewEvent produceGroup() {
    return new GroupViewEvent(group);
  }

  @Subscribe
  public void onUpdateGroup(GroupViewEvent event) {
    // Null events and null groups are ignored. Otherwise the new group is kept and the intent
    // extra is rewritten, so saved state holds the update.
    if (event != null && event.group != null) {
      group = event.group;
      groupIntent.putExtra("group", Text.toJson(group));
    }
  }

  @Click
  void onBackClick() {
    // The keyboard is hidden using the focused view's window token, which only exists while some
    // view has focus.
    if (getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    finish();
  }

  @Override
  public void onProfileView(int userId) {
    // Views of other users' profiles are tracked and views of one's own are not; both open the
    // profile.
    if (SimpleAccountInfo.getInstance(this).getLoginUser().getId() != userId)
      analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.프로필, "프로필보기|타인", String.valueOf(userId));

    ActivityUtil.openUserProfile(this, userId);
  }

  @Override
  public void onSuccess() {
    // Both this and onFailure close the screen with RESULT_OK and no data intent.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onFailure(int i) {
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Facebook share results reach the dialog callback only through this forwarding.
    callbackManager.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onGroupInviteAction(View view, GroupResult result, CubeShare share) {
    // Dispatches on the tapped view's id; any other id does nothing.
    switch (view.getId()) {
      case R.id.textViewInviteFendevo:
        // The picker gets the scope and id of the stored group, not of the result argument.
        PeerSelectDialogFragment peerSelectDialogFragment = PeerSelectDialogFragment_.builder()
            .scope(group.getScope())
            .stuff(CubeEnums.Stuff.Group)
            .sourceId(group.id)
            .build();
        // Showing a dialog fragment after state has been saved would throw, so the picker is
        // skipped then.
        if (!isAfterSaveInstance()) {
          peerSelectDialogFragment.show(getSupportFragmentManager(), "InvitePeerSelectFragment");
        }
        break;
      case R.id.textViewInviteFacebookMessenger:
        ShareLinkContent.Builder messageBuilder = new ShareLinkContent.Builder()
            .setContentTitle(String.format(getResources().getString(R.string.titleFendevoInviteText), result.title))
            .setContentDescription(result.description)
            .setContentUrl(Uri.parse(ShareResolver.invite(result, share.id, share.code)));
        // Falls back to a default share image when the group has no banner.
        messageBuilder.setImageUrl(Uri.parse(result.bannerImage != null ? result.bannerImage : getString(R.string.webLinkFendevoShareImage)));

        final MessageDialog messageDialog = new MessageDialog(this);
        // Only errors are reported to the user; success and cancel pass silently.
        messageDialog.registerCallback(callbackManager, new FacebookCallback() {
          @Override
          public void onSuccess(Object o) {
            handleResult((Sharer.Result) o);
          }

          public void handleResult(Sharer.Result result) {
          }

          @Override
          public void onCancel() {
          }

          @Override
          public void onError(FacebookException error) {
            Toast.makeText(GroupMemberActivity.this, GroupMemberActivity.this.getString(R.string.group_invite_facebookMessengerNotEnabled), Toast.LENGTH_SHORT).show();
          }
        });

        // If Messenger can't show link content, a toast is shown instead of the dialog.
        if (MessageDialog.canShow(ShareLinkContent.class)) {
          messageDialog.show(messageBuilder.build());
        } else {
          Toast.makeText(this, getString(R.string.group_invite_facebookMessengerNotEnabled), Toast.LENGTH_SHORT).show();
        }

        break;
      case R.id.textViewInviteKakaotalk:
        try {
          final KakaoLink kakaoLink = KakaoLink.getKakaoLink(this);
          final KakaoTalkLinkMessageBuilder kakaoMsgBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

          // 이미지 URL과 이미지 크기를 전달합니다.
          if (result.bannerImage != null) {
            // The size depends on the source: 800x500 for a banner and 422x232 for the default
            // image.
            kakaoMsgBuilder.addImage(result.bannerImage, 800, 500);
          } else {
            kakaoMsgBuilder.addImage(getString(R.string.webLinkFendevoShareImage), 422, 232);
          }
          kakaoMsgBuilder.addText(String.format(getResources().getString(R.string.titleFendevoInviteText), result.title));
          // Android and iOS get the same execute parameters: the sender's id, the share source
          // name, the source id, the share id and the code, for example
          // userId=5&stuff=Group&sourceId=7&shareId=9&code=ab. Only Android also gets a market
          // referrer.
          kakaoMsgBuilder.addAppButton(getString(R.string.titleFendevoView), new AppActionBuilder().addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder().setExecuteParam("userId=" + SimpleAccountInfo.getInstance(this).getLoginUser().getId() +
              "&stuff=" + share.source.name() + "&sourceId=" + share.sourceId + "&shareId=" + share.id +
              "&code=" + share.code).setMarketParam("referrer=kakaotalklink").build()).addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder().setExecuteParam("userId=" + SimpleAccountInfo.getInstance(this).getLoginUser().getId() +
              "&stuff=" + share.source.name() + "&sourceId=" + share.sourceId + "&shareId=" + share.id +
              "&code=" + share.code).build()).build()
          );

          kakaoLink.sendMessage(kakaoMsgBuilder, this);
        } catch (Exception e) {
          // Any failure while building or sending the link is only logged.
          Log.e("GroupMemberActivity", "GroupViewActivity Kakaolink Error");
        }

        break;
    }

  }
}
