/*
 * Turns an incoming Firebase message into an Android notification, but only for a non-null context
 * and message while FendevoCubeApi2 reports an authenticated user. A message with data goes to
 * handlePushPayload, which copies every entry into an intent, wraps it in PushData, applies the
 * stored sound and vibration preferences and assigns a push type. A message with only a body gets
 * a plain notification. Question web-link pushes for koKR users who allow them go to
 * showPopupOrGiftNotification. The rest go to showPushNotification, which lets fillPushData fetch
 * the linked reply, comment or talk synchronously, then styles the notification by verb and push
 * type.
 */
package com.fenvonia.app.fendevo.util.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.ShareNewActivity;
import com.fenvonia.app.fendevo.activity.FloatingPopupCheckActivity;
import com.fenvonia.app.fendevo.model.push.PushData;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.board.BoardCommentApiServiceClient;
import com.fenvonia.app.fendevo.network.api.reply.ReplyApiServiceClient;
import com.fenvonia.app.fendevo.network.api.talk.TalkApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.newbapul.view.gift.GiftNotificationActivity;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.service.FloatingPopupService;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

/**
 * FCM 으로 받은 RemoteMessage 를 처리하여 알림을 보여준다.
 *  1. 데이터 없이 알림 본문만 온 경우: showSimpleNotification(context, remoteMessage.getNotification().getBody());
 *  2. 질문 선물 푸시가 왔을 때 화면이 꺼져 있으면 GiftNotificationActivity 를 띄운다.
 *      화면이 켜져 있으면 FloatingPopupService(오버레이 권한이 없으면 FloatingPopupCheckActivity)를 여는 알림을 보여준다.
 *  3. 그 외에는 푸시 데이터에 맞춘 알림을 보여준다.
 */
public class PushUtil {

    /**
     * Shared logger for the debug traces of the received payload and the parsed PushData.
     */
    private Logger logger = Logger.getInstance();

    public PushUtil() {
    }

    /**
     * Null input and unauthenticated sessions are silently ignored. A non-empty data map takes
     * precedence, so a message carrying both data and a notification body is shown only through
     * handlePushPayload, and its body text is not used.
     */
    public void onMessageReceived(@Nullable Context context, @Nullable RemoteMessage remoteMessage) throws Exception {

        // 로그인 했는지 체크한다.
        if (context != null
                && remoteMessage != null
                && FendevoCubeApi2.getInstance().HasAuthentication(context)) {

            logger.d("From: " + remoteMessage.getFrom());
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                logger.d("Message data payload: " + remoteMessage.getData());

                handlePushPayload(context, remoteMessage.getData());

            } else if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
                logger.d("Message Notification Body: " + remoteMessage.getNotification().getBody());

                // Body-only message: shown with the fixed new-alarm title and no payload extras,
                // so tapping it just opens MainFendevoActivity.
                showSimpleNotification(context, remoteMessage.getNotification().getBody());
                return;
            }
        }
    }

    /**
     * Posts under notification id 0, the same id the gift path uses, so each of these replaces
     * whichever of them is currently shown.
     */
    private void showSimpleNotification(Context context, String messageBody) {

        String title = context.getString(R.string.notiTitleNewAlarm);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.android_icon);
        Intent intent = new Intent(context, MainFendevoActivity.class);
        // CLEAR_TOP brings an existing MainFendevoActivity forward by finishing the activities
        // above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so the tap is consumed by the
        // first launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Builds the click intent and PushData from the raw payload, then chooses between the gift
     * popup path and a regular notification. Every preference key read here defaults to true, so
     * with nothing stored, none of the sound, vibration or gift checks disables anything.
     */
    private void handlePushPayload(Context context, Map<String, String> data) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        Intent intent = new Intent(context, ShareNewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP  // if push user click -> it is executed at the onNewIntent(~) or doSomethings.
                );

        // Carries every payload entry as a string extra. PushData reads its fields from it, and
        // the same extras are copied into the ShareNewActivity, popup, overlay-check and gift
        // intents, so each target sees the raw payload.
        Intent backgroundRouterIntent = new Intent();

        //GCM 데이터를 바로 inten 사용할 수 있게 설정한다.
        for (Map.Entry<String,String> entry : data.entrySet()) {
            //backgroundRouter inten
            backgroundRouterIntent.putExtra(entry.getKey(), entry.getValue());
        }

        // Push Notification 의 데이터를 정의한다.
        PushData pushNoti = new PushData(context.getString(R.string.notiTitleNewAlarm), backgroundRouterIntent);

        //backgroundRouter inten
        intent.putExtras(backgroundRouterIntent);
        //ca message 분석을 위한
        intent.putExtra("log_message", context.getString(R.string.log_message_push_click));

        // The request code is the PushData notification id, so pushes with different ids keep
        // separate PendingIntents. FLAG_UPDATE_CURRENT makes a repeat of the same id overwrite the
        // earlier extras with the newest payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushNoti.getNotificationId()/*Request code*/, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Order matters: the sound is first set to the bundled resource when App_PushFendevoSound
        // is on. The 'none' sound check and the App_PushAlarm check below run after it, so they
        // can still clear it. With that preference off, whatever sound PushData derived is kept.
        try {
            // Push Notification 의 음원에 대한 정보를 셋팅한다.
            if( preferences.getBoolean("App_PushFendevoSound", true) )
                pushNoti.setSoundUri(Uri.parse("android.resource://com.fenvonia.app.fendevo/2131230722"));
        }
        catch(Exception e){e.printStackTrace();}

        // 사운드가 none 이면 알림음을 사용하지 않는다.
        if("none".equals(pushNoti.getSound())){
            // A payload sound of exactly 'none' (case-sensitive here) drops the sound URI;
            // showPushNotification repeats the check case-insensitively on the builder.
            pushNoti.setSoundUri(null);
        }

        // 알림음을 사용하는 지 체크한다.
        if( !preferences.getBoolean("App_PushAlarm", true) )
            pushNoti.setSoundUri(null);

        // 진동을 사용하는지 체크한다
        if( !preferences.getBoolean("App_PushVibrate", true) )
            pushNoti.setVibratePattern(null);

        // Push Notification 의 타입을 체크한다.
        logger.d("Push delivered!");
        logger.d("Parsed Push Data : " + pushNoti.toString());

        // Only WebLink verbs become Notice pushes or gift popups; every other verb is Normal,
        // which is where verb-specific styling happens. For example, a QuestionReplied push goes
        // to the Normal branch, while a WebLink push whose stuff is not Question becomes Notice.
        if (pushNoti.getVerb() == CubeEnums.Verb.WebLink) {
            // A Question push qualifies for the gift path only with a non-empty url. After that,
            // the login user's locale must be koKR and App_PushQuestionGift must be on.
            if( pushNoti.getStuff() == CubeEnums.Stuff.Question && !StringUtil.isNullorEmpty(pushNoti.getUrl()) ) {
                // 한국 사용자이면서 질문 선물 푸시를 허용한 경우
                if((SimpleAccountInfo.getInstance(context.getApplicationContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR)
                        && (preferences.getBoolean("App_PushQuestionGift", true))
                        ){
                    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.android_icon);
                    // The gift path sets no push type and skips fillPushData, so nothing is
                    // fetched from the network for it.
                    showPopupOrGiftNotification(context, pushNoti, backgroundRouterIntent, largeIcon, pendingIntent);
                }
                // 그 외에는 알림 푸시를 사용한다.
                else{
                    // Question pushes that fail the locale or preference check fall back to a
                    // Notice notification, so they still get high priority and possible heads-up
                    // display.
                    pushNoti.setPushType(CubeEnums.PushType.Notice);
                    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.android_icon);
                    showPushNotification(context, pushNoti, largeIcon, pendingIntent);
                }
            }
            else{
                pushNoti.setPushType(CubeEnums.PushType.Notice);
                showPushNotification(context, pushNoti, BitmapFactory.decodeResource(context.getResources(), R.drawable.android_icon), pendingIntent);
            }
        }
        else {
            // The Normal type routes the push to the verb switch in showPushNotification, which
            // adds pictures, reaction stickers, comment text or block handling.
            pushNoti.setPushType(CubeEnums.PushType.Normal);
            showPushNotification(context, pushNoti, BitmapFactory.decodeResource(context.getResources(), R.drawable.android_icon), pendingIntent);
        }

    }

    /**
     * Runs fillPushData and the image download in line before building, so the whole method waits
     * on those network calls. Any field set on the builder here can be overridden by the push-type
     * switch and by the final 'none' sound check. The result is posted under the PushData
     * notification id.
     */
    private void showPushNotification(@NonNull Context context, @NonNull PushData pushNoti, Bitmap largeIcon, PendingIntent pendingIntent) {
        pushNoti = fillPushData(context, pushNoti);
        String imagePath = pushNoti.getImage();
        // The downloaded bitmap is checked for null before each big-picture style below.
        Bitmap image = ImageUtil.downLoadImage(imagePath);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        // Stack counter shown as the notification number. From Android M, the active notifications
        // are searched for one with the same id, and the count continues from its number: if it
        // currently shows 3, this one shows 4. Below M, or when none matches, it stays 1.
        int count = 1;
        try{
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarNotification []activeNotifications = notificationManager.getActiveNotifications();

                for(StatusBarNotification notification: activeNotifications){
                    if(notification.getId() == pushNoti.getNotificationId()){
                        // 같은 알림이 떠 있으면 번호를 늘린다.
                        count = notification.getNotification().number + 1;
                        logger.v("Current Number Message : " +count);
                    }
                }
            }
        }
        catch(Exception e){e.printStackTrace();}

        notificationBuilder.setSmallIcon(R.drawable.ic_notification_bar)
                .setTicker(pushNoti.getMessage())
                .setLargeIcon(largeIcon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(pushNoti.getTitle())
                .setContentText(pushNoti.getMessage())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(pushNoti.getSoundUri())
                .setVibrate(pushNoti.getVibratePattern())
                .setNumber(count);


        // handlePushPayload sets the push type before every call, so only Normal and Notice arrive
        // here; the gift path is handled separately.
        switch( pushNoti.getPushType() ){
            case Normal:{
                // Any exception in the Normal branch, such as an unparsable value string, is
                // printed, and the notification is still posted after the switch.
                try {
                    // QuestionReplied keeps the default icon and only adds a big picture when an
                    // image was found.
                    if (pushNoti.getVerb() == CubeEnums.Verb.QuestionReplied) {
                        // 답변 푸시 알림
                        if (image != null)
                            notificationBuilder.setStyle(createBigPictureStyle(image, largeIcon, pushNoti.getTitle(), pushNoti.getMessage()));
                    } else
                    if (pushNoti.getVerb() == CubeEnums.Verb.ReplyAccepted) {
                        // Reply Reaction push
                        if ( pushNoti.getData() instanceof ReplyResult ) {
                            // ReplyAccepted data is a ReplyResult only when fillPushData fetched a
                            // reply. The reaction picks a sticker as both the large icon and the
                            // expanded-view icon. A reaction outside these four keeps the default
                            // icon and no style.
                            ReplyResult result = (ReplyResult)pushNoti.getData();
                            if( result.getReaction() == CubeEnums.Reaction.Brilliant ) {
                                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_brilliant);
                                notificationBuilder.setLargeIcon(largeIcon);
                                if (image != null)
                                    notificationBuilder.setStyle(createBigPictureStyle(image, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_brilliant), pushNoti.getTitle(), pushNoti.getMessage()));
                            } else if( result.getReaction() == CubeEnums.Reaction.Kind ) {
                                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_kind);
                                notificationBuilder.setLargeIcon(largeIcon);
                                if (image != null)
                                    notificationBuilder.setStyle(createBigPictureStyle(image, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_kind), pushNoti.getTitle(), pushNoti.getMessage()));
                            } else if( result.getReaction() == CubeEnums.Reaction.Precise ) {
                                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_precise);
                                notificationBuilder.setLargeIcon(largeIcon);
                                if (image != null)
                                    notificationBuilder.setStyle(createBigPictureStyle(image, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_precise), pushNoti.getTitle(), pushNoti.getMessage()));
                            } else if( result.getReaction() == CubeEnums.Reaction.Thankful ) {
                                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_thankful);
                                notificationBuilder.setLargeIcon(largeIcon);
                                if (image != null)
                                    notificationBuilder.setStyle(createBigPictureStyle(image, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reaction_sticker_thankful), pushNoti.getTitle(), pushNoti.getMessage()));
                            }
                        }
                    } else
                    if(pushNoti.getVerb() == CubeEnums.Verb.ReplyCommented) {
                        // clear style
                        notificationBuilder.setStyle(null);
                    } else
                    if (pushNoti.getVerb() == CubeEnums.Verb.InternalAppLink) {
                        // Talk message
                        if( pushNoti.getStuff() == CubeEnums.Stuff.Talk ) {
                            if ( pushNoti.getData() instanceof CommentResult ) {
                                // For talk and board-comment pushes whose fetched data is a
                                // CommentResult, the push message becomes the title, and the
                                // comment text becomes the ticker and body. Other data types keep
                                // the default texts.
                                CommentResult result = (CommentResult)pushNoti.getData();
                                notificationBuilder.setTicker(result.getText());
                                notificationBuilder.setContentTitle(pushNoti.getMessage());
                                notificationBuilder.setContentText(result.getText());
                            }
                        } else if( pushNoti.getStuff() == CubeEnums.Stuff.BoardPost && pushNoti.getSubStuff() == CubeEnums.Stuff.BoardPostComment ) {
                            // Board post comment message
                            if ( pushNoti.getData() instanceof CommentResult ) {
                                CommentResult result = (CommentResult)pushNoti.getData();
                                notificationBuilder.setTicker(result.getText());
                                notificationBuilder.setContentTitle(pushNoti.getMessage());
                                notificationBuilder.setContentText(result.getText());
                            }
                        }

                        // Block Question Message
                        if (!StringUtil.isNullorEmpty(pushNoti.getValue())) {
                            // The value field is parsed as a JSON object; a string that isn't one
                            // throws and is caught below. When the push message is empty here, the
                            // method returns before notify, so such a push only updates the stored
                            // block preferences.
                            logger.d("Value 항목 처리");
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(pushNoti.getValue()).getAsJsonObject();
                            if( object.has("action")) {
                                // Action names are compared case-insensitively. A missing until
                                // field makes get() return null and throws; the exception is
                                // caught, so nothing is stored for that push.
                                if (object.get("action").getAsString().equalsIgnoreCase("block-question")) {
                                    // Save the block question time
                                    SharedPref pref = new SharedPref(context);
                                    Date releaseDate = Text.parseDate(object.get("until").getAsString());
                                    // Stores the release time as epoch milliseconds for later
                                    // reads of QuestionBlockDate.
                                    pref.QuestionBlockDate().put(releaseDate.getTime());
                                    // convert to 12-hour clock
                                    int hour = (releaseDate.getHours() > 12 ? releaseDate.getHours() - 12 : releaseDate.getHours());
                                    // Together with the hour above, this gives 12-hour clock
                                    // values: a release at 15:07 yields 3 and 7, while 12:30 keeps
                                    // 12 and 30. Both come from deprecated Date getters that use
                                    // the default time zone.
                                    int minute = releaseDate.getMinutes();

                                    String timeText = String.format(Locale.getDefault(), context.getString(R.string.question_block_timeuntil_toast), hour , minute);
                                    // The toast text is formatted with the device's default locale
                                    // and stored ready-made alongside the date.
                                    pref.QuestionBlockMessage().put(timeText);

                                    logger.d("Value action: 질문 블락 처리 " + releaseDate.toString());
                                }
                            }

                            // 메시지 내용이 없으면 알림을 띄우지 않는다.
                            if (StringUtil.isNullorEmpty(pushNoti.getMessage()))
                                return;


                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }

            }break;

            // Notice pushes get high priority on Jelly Bean and later. The heads-up decisions
            // below apply only while the screen is interactive.
            case Notice:{
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                }

            /*
            >= 21: LOLLIPOP 에서는 헤드업 알림으로 표시한다.
             */
                if( isScreenActive(context) ) {
                    // Activity 가 foreground 에 출력된 상태
                    if( FendevoFragmentActivity.isInFront ) {
                        // While an app activity is in front, sound and vibration are removed and a
                        // full-screen intent is set, so on Lollipop and later the alert appears as
                        // a heads-up popup.
                        notificationBuilder.setSound(null);
                        notificationBuilder.setVibrate(null);

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            notificationBuilder.setFullScreenIntent(pendingIntent,true);
                        }
                    } else {
                        // 소리와 진동이 없을 때만 팝업으로 표시한다.
                        if( pushNoti.getSoundUri() == null && pushNoti.getVibratePattern() == null ) {
                            // In the background, the popup is used only when both the sound URI
                            // and the vibration pattern are null, so a push that still makes noise
                            // stays an ordinary notification.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // Head up 로 처리하고 팝업이 나타나도록 한다.
                                notificationBuilder.setFullScreenIntent(pendingIntent,true);
                            }
                        }
                    }
                }

            }break;
        }



        // 사운드가 none 이면 소리와 진동을 끈다.
        if(Text.isNotEmpty(pushNoti.getSound())){
            // Runs after the switch, so it overrides anything set there, and passes Uri.EMPTY
            // rather than null. A sound of 'NONE' also matches, unlike the case-sensitive check in
            // handlePushPayload.
            if (pushNoti.getSound().equalsIgnoreCase("none")) {
                notificationBuilder.setSound(Uri.EMPTY);
                notificationBuilder.setVibrate(null);
            }
        }

        // Posting under the PushData id replaces any earlier notification with that id, which is
        // what the counter above builds on.
        notificationManager.notify(pushNoti.getNotificationId(), notificationBuilder.build());
    }

    /**
     * Chooses by screen state. When the screen is interactive, it posts a notification whose tap
     * opens either the overlay permission screen or FloatingPopupService. When it is not, it posts
     * a notification for GiftNotificationActivity and also launches that activity directly. Both
     * branches post under id 0 and use request code 0 with FLAG_UPDATE_CURRENT, so a newer gift
     * push replaces the older notification and its extras.
     */
    private void showPopupOrGiftNotification(Context context, PushData pushNoti, Intent notificationIntent, Bitmap largeIcon, PendingIntent pendingIntent) {

        // 현재 폰이 대기 모드가 아닌 경우 전면 팝업을 사용한다.
        if( isScreenActive(context) ){
            // 오버레이 권한이 없으면 권한 확인 화면을, 있으면 팝업 서비스를 연다.
            PendingIntent pendingEventIntent = null;
            // canDrawOverlays exists from Android M; before it, the popup service is opened
            // without any check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    Intent overlayCheckIntent = new Intent(context, FloatingPopupCheckActivity.class);
                    overlayCheckIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    );

                    overlayCheckIntent.putExtras(notificationIntent);

                    pendingEventIntent = PendingIntent.getActivity(context, 0, overlayCheckIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    Intent popupServiceIntent = new Intent(context, FloatingPopupService.class);
                    popupServiceIntent.putExtras(notificationIntent);
                    // getService makes the tap start FloatingPopupService with the payload extras
                    // instead of opening an activity.
                    pendingEventIntent = PendingIntent.getService(context, 0, popupServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            } else {
                Intent popupServiceIntent = new Intent(context, FloatingPopupService.class);
                popupServiceIntent.putExtras(notificationIntent);
                pendingEventIntent = PendingIntent.getService(context, 0, popupServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

            notificationBuilder.setSmallIcon(R.drawable.ic_notification_bar)
                    .setTicker(pushNoti.getMessage())
                    .setLargeIcon(largeIcon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(pushNoti.getTitle())
                    .setContentText(pushNoti.getMessage())
                    .setContentIntent(pendingEventIntent)
                    .setAutoCancel(true)
                    .setSound(pushNoti.getSoundUri())
                    .setVibrate(pushNoti.getVibratePattern())
            ;

        /*
            >= 16: JELLY_BEAN
                 */
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

        // Screen state is read a second time here. The full-screen intent below uses the
        // ShareNewActivity PendingIntent passed in, not pendingEventIntent, so the full-screen
        // target differs from the content target.
        if( isScreenActive(context) ) {
                // Activity 가 foreground 에 출력된 상태
                if( FendevoFragmentActivity.isInFront ) {
                    // With an app activity in front, the alert is silent. Otherwise the
                    // full-screen intent is set only when there is neither sound nor vibration, as
                    // in the Notice branch of showPushNotification.
                    notificationBuilder.setSound(null);
                    notificationBuilder.setVibrate(null);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Head up 로 표시하고 팝업이 나타나도록 한다.
                        notificationBuilder.setFullScreenIntent(pendingIntent,true);
                    }

                } else {
                    // 비프음이 없을 때는 그냥 팝업만 표시하자
                    if( pushNoti.getSoundUri() == null && pushNoti.getVibratePattern() == null ) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // pending popup window, when event is fired.
                            notificationBuilder.setFullScreenIntent(pendingIntent,true);
                        }
                    }
                }
            }

            // Id 0 is shared with showSimpleNotification and the screen-off branch, so each
            // replaces the other.
            notificationManager.notify(0, notificationBuilder.build());
        }
        // 화면이 꺼져 있으면 알림을 띄우고 GiftNotificationActivity 를 실행한다.
        else{
            Intent firstNotificationIntent = new Intent(context, GiftNotificationActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            //GCM data Inten setup
            firstNotificationIntent.putExtras(notificationIntent);
            // Reassigns the parameter, so in this branch the ShareNewActivity PendingIntent from
            // handlePushPayload is not used at all.
            pendingIntent = PendingIntent.getActivity(context, 0, firstNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

            notificationBuilder.setSmallIcon(R.drawable.ic_notification_bar)
                    .setTicker(pushNoti.getMessage())
                    .setLargeIcon(largeIcon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(pushNoti.getTitle())
                    .setContentText(pushNoti.getMessage())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(pushNoti.getSoundUri())
                    .setVibrate(pushNoti.getVibratePattern())
            ;

                /*
                >= 16: JELLY_BEAN
                 */
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            notificationManager.notify(0, notificationBuilder.build());

            // Besides the notification, the activity is also started right away, without waiting
            // for a tap.
            startGiftNotificationActivity(context, notificationIntent);
        }
    }

    /**
     * Android requires NEW_TASK when an activity is started from a context that is not an
     * Activity, so it is added here on top of CLEAR_TOP and SINGLE_TOP.
     */
    private void startGiftNotificationActivity(Context context, Intent notificationIntent) {

        // Start Gift Notification Activity
        Intent intent1 = new Intent(context, GiftNotificationActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                );

        // Extras are copied only when the payload intent has any. The data URI is copied too,
        // although backgroundRouterIntent from handlePushPayload carries none.
        if( notificationIntent != null  && notificationIntent.getExtras() != null ) {
            intent1.putExtras(notificationIntent);
            if (notificationIntent.getData() != null)
                intent1.setData(notificationIntent.getData());
        }


        context.startActivity(intent1);
    }

    /**
     * Uses isInteractive from API 20 (KITKAT_WATCH) and the older isScreenOn before it; the
     * initial true is overwritten on both paths.
     */
    private boolean isScreenActive(Context context) {
        boolean isActive = true;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH )
            isActive = powerManager.isInteractive();
        else
            isActive = powerManager.isScreenOn();
        return isActive;
    }

    /**
     * Fetches the object a push refers to, but only when the payload has no image, and stores it
     * as the PushData data (and, for replies, their image). The calls use Retrofit execute(), so
     * they block. Only IOException is caught, which leaves the data unchanged. Returns the same
     * instance it was given.
     */
    @NonNull
    private PushData fillPushData(@NonNull Context context, @NonNull PushData pushNoti) {
        if( !pushNoti.hasImage() ) {
            if( pushNoti.getStuff() == CubeEnums.Stuff.Reply ) {
                ReplyApiServiceClient client = ApiServiceGenerator.createService(ReplyApiServiceClient.class, CubeEnums.Server.v2);

                try {
                    // A reply is fetched by id. body() is null on a non-successful response; in
                    // that case null is stored as the data and no image is set.
                    retrofit2.Response<ReplyResult> result = client.getReplyWithoutObservable(pushNoti.getId()).execute();
                    pushNoti.setData(result.body());
                    if( result.body() != null && result.body().hasImage() )
                        pushNoti.setImage(result.body().getImage());

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if( pushNoti.getStuff() == CubeEnums.Stuff.BoardPost && pushNoti.getSubStuff() == CubeEnums.Stuff.BoardPostComment ) {
                // Board post comments are fetched by subId with the v1 default headers. Stuffs not
                // matched by any branch fetch nothing.
                BoardCommentApiServiceClient client = ApiServiceGenerator.createService(BoardCommentApiServiceClient.class, CubeEnums.Server.v1);

                try {
                    Map<String, String> headers = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
                    pushNoti.setData(client.getBoardCommentWithoutObservable(headers, pushNoti.getSubId()).execute().body());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if( pushNoti.getStuff() == CubeEnums.Stuff.Talk ) {
                if( pushNoti.getSubStuff() == CubeEnums.Stuff.TalkComment ) {
                    // Talk comments go through the board comment client by subId, while other talk
                    // pushes fetch the talk itself by id. showPushNotification only uses the
                    // result when it is a CommentResult.
                    BoardCommentApiServiceClient client = ApiServiceGenerator.createService(BoardCommentApiServiceClient.class, CubeEnums.Server.v1);
                    try {
                        Map<String, String> headers = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
                        pushNoti.setData(client.getBoardCommentWithoutObservable(headers, pushNoti.getSubId()).execute().body());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    TalkApiServiceClient client = ApiServiceGenerator.createService(TalkApiServiceClient.class, CubeEnums.Server.v1);
                    try {
                        Map<String, String> headers = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
                        pushNoti.setData(client.getTalkWithoutObservable(headers, pushNoti.getId()).execute().body());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return pushNoti;
    }

    /**
     * Expanded-view style: the downloaded image as the big picture, the given bitmap as the large
     * icon while expanded, the title as the expanded title and the message as the summary.
     */
    private NotificationCompat.BigPictureStyle createBigPictureStyle(Bitmap image, Bitmap background, String title, String message) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();

        style.setBigContentTitle(title);
        style.setSummaryText(message);
        style.bigPicture(image);
        style.bigLargeIcon(background);

        return style;
    }
}
