/*
 * Checks that the home banner's day-timescale graph draws one question bar and one reply bar for
 * each day, based on the server's counts. The made helper inserts dated rows straight into the
 * backend store before sign-in, and then AppRunner launches the app. weekGraph finds the graph in
 * the fragment tree. bars renders the chart onto an offscreen canvas and reads back the drawn
 * rectangles, scaled so that the tallest reads 2.
 */
package com.fenvonia.app.fendevo.newbapul.view.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import server.BackendServer;
import server.Json;

/**
 * The home page's week graph (the first banner page) shows the user's questions and replies of each of the last
 * seven days, as the server counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphFragmentTest {

    /**
     * Milliseconds in one day, so now - 2 * DAY is a time two days before the test runs.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Stores a row with fixed text under the given user. GenerateTime, written as an ISO date, is
     * the time the row counts for.
     */
    private static void made(String table, long userId, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("UserId", userId);
        row.addProperty("Text", "x");
        row.addProperty("GenerateTime", Json.isoDate(new Date(time)));
        BackendServer.current().store().table(table).insert(row);
    }

    /**
     * Searches depth-first over every fragment, and over the children of fragments that are added.
     * It returns the first GraphFragment whose timescale is Day and skips graphs of other
     * timescales. It returns null if no such graph exists yet.
     */
    private static GraphFragment weekGraph(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof GraphFragment && ((GraphFragment) f).timescale == CubeEnums.Timescale.Day) return (GraphFragment) f;
            GraphFragment inner = f.isAdded() ? weekGraph(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void weekGraph_showsTheQuestionsAndRepliesOfEachDay() throws Exception {
        LoginResult me = Accounts.register("sora");
        long now = System.currentTimeMillis();
        made("questions", me.getId(), now - 2 * DAY);
        made("questions", me.getId(), now);
        made("questions", me.getId(), now);
        made("replies", me.getId(), now - 2 * DAY);
        // Sign-in comes after the rows are stored, so the app's first request already sees them.
        Accounts.signIn(RuntimeEnvironment.getApplication(), me);

        AppRunner app = new AppRunner();
        Activity main = app.launch();
        app.waitFor("week graph", () -> weekGraph(((FragmentActivity) main).getSupportFragmentManager()) != null);
        View chart = weekGraph(((FragmentActivity) main).getSupportFragmentManager()).getView().findViewById(R.id.graphChart);
        // bars always scales the tallest bar to 2, so the list contains 2 as soon as any bar has a
        // positive height, that is, once the counts have been drawn.
        app.waitFor("bars drawn", () -> bars(chart).contains(2));
        // Each day a question bar and a reply bar, from six days ago to today.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 2, 0), bars(chart));
    }

    /** The bars the chart draws, in order, as values (their heights on the scale of the highest, 2). */
    private static List<Integer> bars(View chart) {
        // The chart must be laid out, because a zero width or height would make createBitmap fail.
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // The shadow canvas keeps a history of drawRect calls, which are read back below in
        // drawing order.
        ShadowCanvas drawn = shadowOf(canvas);
        List<Float> heights = new ArrayList<>();
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) heights.add(drawn.getDrawnRect(i).bottom - drawn.getDrawnRect(i).top);
        // When nothing was drawn, the divisor falls back to 1 to avoid dividing by zero.
        float highest = heights.isEmpty() ? 1 : Collections.max(heights);
        List<Integer> values = new ArrayList<>();
        // Example: if the tallest bar is 80 px, a 40 px bar gives round(2 * 40 / 80) = 1 and a 0
        // px bar gives 0.
        for (float height : heights) values.add(Math.round(2 * height / highest));
        return values;
    }
}
