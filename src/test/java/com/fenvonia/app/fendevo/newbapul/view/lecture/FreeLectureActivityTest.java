/*
 * Follows a free lesson from the home banner into FreeLectureActivity, against a local backend.
 * setUp gives the registered user a grade and signs in. The test hosts MainBannerFragment in a
 * bare activity, waits for a lesson title and taps the thumbnail. It then builds the activity
 * itself from the intent that the tap recorded, after registering the video with the shadow media
 * player. The test ends once the video plays and the lesson list holds two entries.
 */
package com.fenvonia.app.fendevo.newbapul.view.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.banner.MainBannerFragment;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;
import server.ServerSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * This week's free lecture from the home banner: the banner's lecture page shows a lesson of the
 * user's grade from the learning program; tapping it opens FreeLectureActivity, which plays the
 * lesson's video and lists the course's free lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeLectureActivityTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        LoginResult mina = Accounts.register("mina");
        // The grade is written onto the stored user row before sign-in, so the lesson that gets
        // picked is one of that grade.
        BackendServer.current().store().table("users").get(mina.getId()).addProperty("Grade", "Grade8");
        Accounts.signInAsLoginUser(context, mina);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Returns null until the player view has created its player, which is why the waits below
     * check for null first.
     */
    private static android.media.MediaPlayer player(FreeLectureActivity lecture) {
        return ((com.danielpark.player.PlayerView) lecture.findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void freeLectureOpensFromTheHomeBannerAndPlays() {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainBannerFragment banner = MainBannerFragment.newInstance();
        // commitNow creates the fragment's view immediately, so getView on the next line is not
        // null.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        ViewPager pages = banner.getView().findViewById(R.id.viewPager);
        // The learning program loads in many requests: up to 30 s on a busy machine.
        assertTrue(RecordingView.until(30, () -> pages.findViewById(R.id.lectureTitle) != null
                && ((TextView) pages.findViewById(R.id.lectureTitle)).getText().length() > 0));
        String lesson = ((TextView) pages.findViewById(R.id.lectureTitle)).getText().toString();
        // Either of two lessons is accepted, and the failure message is the title actually shown.
        assertTrue(lesson, lesson.equals("등식의 성질") || lesson.equals("일차방정식의 풀이"));

        Screens.tap(pages.findViewById(R.id.lectureThumbnail));
        // Robolectric does not start the activity; the intent sent by the tap is only recorded,
        // and it is read back here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FreeLectureActivity.class.getName(), opened.getComponent().getClassName());
        // The video is served by the learning program's media host.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, android.net.Uri.parse(ServerSetting.rewrite(opened.getData().toString()))),
                new ShadowMediaPlayer.MediaInfo(300000, 0));

        // Before this line, the shadow player was given a 300000 ms (300 s) clip with no
        // preparation delay, keyed by the rewritten form of the intent's data URI, so the player
        // has media to prepare and start.
        FreeLectureActivity lecture = Robolectric.buildActivity(FreeLectureActivity.class, opened).setup().get();
        assertEquals(lesson, ((TextView) lecture.findViewById(R.id.lectureDescriptionTitle)).getText().toString());
        assertTrue(RecordingView.until(() -> player(lecture) != null && player(lecture).isPlaying()));
        RecyclerView lessons = lecture.findViewById(R.id.mRecyclerView);
        // The course's free list must hold exactly two lessons.
        assertTrue(RecordingView.until(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2));
        // Runs whatever is still queued on the main looper before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
