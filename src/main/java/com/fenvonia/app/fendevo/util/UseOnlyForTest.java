/*
 * Builds and shows a local notification that imitates a pushed message, for testing. The caller's
 * verb, stuff kinds, ids and message become string extras on an intent for ShareNewActivity. That
 * intent is wrapped in a PendingIntent, so tapping the notification opens the activity with those
 * extras.
 */
package com.fenvonia.app.fendevo.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.ShareNewActivity;

public class UseOnlyForTest {


    /**
     * Null stuff and subStuff become None so that name() below cannot fail; verb has no such guard
     * and must be non-null.
     */
    public static void createFakeNotification(Context con, CubeEnums.Verb verb, String message, CubeEnums.Stuff stuff, String id, CubeEnums.Stuff subStuff, String subId) {
        if (stuff == null) {
            stuff = CubeEnums.Stuff.None;
        }
        if (subStuff == null) {
            subStuff = CubeEnums.Stuff.None;
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing ShareNewActivity found in the task instead
        // of stacking another copy.
        Intent appIntent = new Intent(con, ShareNewActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A bare Intent only gathers the extras, which putExtras later copies onto appIntent.
        Intent intent = new Intent();


        intent.putExtra("from", "YOUR_SENDER_ID");
        // Null or empty ids fall back to "0".
        intent.putExtra("id", (Text.isNotEmpty(id) ? id : "0"));
        intent.putExtra("subId", (Text.isNotEmpty(subId) ? subId : "0"));
        intent.putExtra("verb", verb.name());
        intent.putExtra("stuff", stuff.name());
        intent.putExtra("subStuff", subStuff.name());
        intent.putExtra("message", (Text.isNotEmpty(message) ? message : "테스트메시지A 블라블라"));

        appIntent.putExtras(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT makes each call overwrite the extras of the
        // earlier pending intent instead of creating a separate one.
        PendingIntent contentIntent = PendingIntent.getActivity(con, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bm = BitmapFactory.decodeResource(con.getResources(), R.drawable.android_icon);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Millisecond values alternate off and on: wait 0, vibrate 200, pause 200, vibrate 200,
        // pause 500.
        long[] pattern = {0, 200, 200, 200, 500};

        // NotificationCompat.Builder를 만들어서 보여줌
        NotificationCompat.Builder builder = new NotificationCompat.Builder(con)
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setTicker(con.getString(R.string.menuTest))
                .setLargeIcon(bm)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(con.getString(R.string.menuTest))
                .setContentText( Text.isNotEmpty(message) ? message : "테스트메시지B 블라블라").setContentIntent(contentIntent).setAutoCancel(true)
                .setSound(soundUri).setVibrate(pattern);

        NotificationManager nm = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0 means each new fake notification replaces the one already shown.
        nm.notify(0, builder.build());

    }


}
