/*
 * Drives a MultiQuestionRecyclerAdapter attached to a real RecyclerView inside a Robolectric
 * activity, so both the adapter's item count and the laid-out children can be checked. One data
 * row is loaded first, then the banner data is set to one banner and later to empty lists. After
 * each change the main looper is drained, so that the adapter's notifications and the layout pass
 * run before anything is counted.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.FolderResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The top banner row over a list's rows, on a screen: it shows while there are banners and goes, the rows
 * staying, when the banners are replaced by none.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiQuestionRecyclerAdapterTest {

    @Test
    public void theTopBannerRowGoesWhenTheBannersBecomeNone() {
        // setContentView below puts the list in a window, which lets it lay out children; a
        // detached RecyclerView would report no children.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MultiQuestionRecyclerAdapter adapter = new MultiQuestionRecyclerAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.updateDataList(new ArrayList<>(Collections.singletonList(new FolderResult())), null);
        // Draining the main looper runs the pending update and layout; without it getChildCount
        // would still reflect the state before the update.
        shadowOf(Looper.getMainLooper()).idle();

        adapter.updateTopBannerData(new ArrayList<>(Collections.singletonList("http://images.example/banner.png")),
                new ArrayList<>(Collections.singletonList(new CubeNotice())));
        shadowOf(Looper.getMainLooper()).idle();
        // Two children: the banner row above the single FolderResult row.
        assertEquals(2, list.getChildCount());

        adapter.updateTopBannerData(new ArrayList<String>(), new ArrayList<CubeNotice>());
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter itself drops the banner row, leaving only the data row, rather than merely
        // hiding it on screen.
        assertEquals(1, adapter.getItemCount());
        // The laid-out list follows the adapter and shows one child.
        assertEquals(1, list.getChildCount());
    }
}
