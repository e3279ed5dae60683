/*
 * Helpers for the tutor tests. tutor builds a full tutor application and posts it through the
 * app's own interactor as a freshly signed-in user, then waits on the main looper for the id. Host
 * and show put a list fragment on screen the way a visible pager page would be. names lays a list
 * out tall enough to read every card. waitUntil polls a condition while moving the looper clock
 * on. All waiting happens on the test thread by pumping the main looper, since the app's callbacks
 * arrive there.
 */
package com.fenvonia.app.fendevo.tutor;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;

import org.robolectric.Robolectric;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.Pricing;
import com.fenvonia.api.api.model.v2.tutor.TutorInput;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;
import com.fenvonia.app.fendevo.interactor.tutor.TutorApplicationInterActor;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.util.AddressUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Tutors for the tutor tests: users who applied through the app's own application call. */
public final class TutorTestSupport {

    private TutorTestSupport() {
    }

    /** Registers and signs in a user who then applies as a tutor of the category in the district; returns the tutor id. */
    public static String tutor(Context context, String nickname, CubeEnums.FendevoCategory category, String city, String gu) throws Exception {
        // The new user is signed in before applying, so the application is posted as that user.
        // That tutor stays signed in after this returns.
        LoginResult login = Accounts.register(nickname);
        Accounts.signIn(context, login);

        TutorPersonalInformation personal = new TutorPersonalInformation();
        personal.setFullname(nickname + " 선생님");
        personal.setPhoneNumber("01012345678");
        personal.setKakaoTalkId(nickname);
        // The personal address goes down to the first dong that AddressUtil lists for the city and
        // district. The lesson plan's address below stops at the district, with the dong null.
        personal.setAddress(address(city, gu, AddressUtil.getDongData(context, city, gu).get(0)));
        personal.setLevelOfEducation("한국대학교");
        personal.setIdImageurl("https://storage.example/images/id.png");
        personal.setCertificateImagesUrl(new ArrayList<>(Arrays.asList("https://storage.example/images/cert.png")));

        LessonPlan plan = new LessonPlan();
        plan.setTitle(nickname + "의 수업");
        plan.setDescription("차근차근");
        plan.setCategories(new ArrayList<>(Arrays.asList(category)));
        // Every tutor's plan covers Grade8 only, which the tests' grade choices depend on.
        plan.setGradeFlags(new ArrayList<>(Arrays.asList(CubeEnums.GradeFlag.Grade8)));
        plan.setDayOfWeeks(new ArrayList<>(Arrays.asList(CubeEnums.DayOfWeek.Monday)));
        plan.setAddresses(new ArrayList<>(Arrays.asList(address(city, gu, null))));
        Pricing pricing = new Pricing();
        pricing.setPrice(300000);
        pricing.setPeriod("7:00:00:00");
        pricing.setNumberOfLessons(2);
        plan.setPricing(pricing);
        TutorLessonPlan plans = new TutorLessonPlan();
        plans.setLessonPlanArrayList(new ArrayList<>(Arrays.asList(plan)));

        TutorInput input = new TutorInput();
        input.setTutorPersonalInformation(personal);
        input.setTutorLessonPlan(plans);
        input.setTutorSurvey(new TutorSurvey());

        AtomicReference<Object> got = new AtomicReference<>();
        // Success stores the String id and failure stores the Integer status code, so got is set
        // either way and the wait ends.
        new TutorApplicationInterActor().PostTutorApplication(context, input, new TutorApplicationInterActor.OnFinishedListener() {
            @Override
            public void onApplicationPostSuccess(String id, Address address, ArrayList<CubeEnums.GradeFlag> grade, ArrayList<CubeEnums.FendevoCategory> categories) {
                got.set(id);
            }

            @Override
            public void onApplicationPostFailure(int statuscode) {
                got.set(statuscode);
            }
        });
        waitUntil(() -> got.get() != null);
        // After a 10 s wait with no answer, got is still null and the test fails here.
        assertNotNull(got.get());
        // A status code means the application failed; it is shown in the message.
        if (!(got.get() instanceof String)) throw new AssertionError("application failed: " + got.get());
        return (String) got.get();
    }

    /** Stands in for the page that hosts the list (a pager page made visible). */
    public static class Host extends FendevoFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the activity and its views are built with
            // it.
            setTheme(R.style.Theme_Fendevo);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame takes the contentFrame id that show replaces into.
            frame.setId(R.id.contentFrame);
            setContentView(frame);
        }
    }

    public static <F extends TutorListFragment> F show(F fragment) throws Exception {
        // Every call builds a new host, so each list gets its own activity.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Marked visible before the commit, as a pager page being shown would be.
        fragment.setUserVisibleHint(true);
        // commitNow adds the fragment and creates its view before this returns, so the caller can
        // wait on its list at once.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commitNow();
        return fragment;
    }

    /** The nicknames on the tutor cards, in list order. */
    public static List<String> names(TutorListFragment fragment) {
        return names(fragment.mRecyclerView);
    }

    /** The nicknames on the cards of a tutor or tutee list, in list order. */
    public static List<String> names(RecyclerView list) {
        // Laid out 1080 wide and 20000 tall, so every card can be a laid-out child at once.
        // getChildCount only counts laid-out rows, so a card outside these bounds would be missing
        // from the names.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tutorProfileNickname);
            if (name != null) names.add(name.getText().toString());
        }
        // Back to the screen's own layout, so that a later tap meets the list as a user sees it.
        list.requestLayout();
        // Runs the relayout requested above before the names are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    public static Address address(String city, String gu, String dong) {
        Address address = new Address();
        address.setLevel0("대한민국");
        address.setLevel1(city);
        address.setLevel2(gu);
        address.setLevel3(dong);
        return address;
    }

    /** Runs the main looper, its clock going on with the time waited, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall-clock time. Running out does not fail here; the caller's
        // asserts do.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the first idle, so one that already holds skips the
        // loop.
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Each round moves the looper's clock on by 10 ms and runs what falls due, then sleeps
            // 5 ms of real time so background work can reach the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // A last idle runs anything the final round posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
