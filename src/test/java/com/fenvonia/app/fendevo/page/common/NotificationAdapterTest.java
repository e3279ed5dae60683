/*
 * Builds one CubeInbox from a JSONObject holding an id, a text and a UTC time. It is handed to a
 * NotificationAdapter with the n_item_notification layout, and row 0 is requested with no view to
 * reuse. The returned row is then searched for the item's text.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/**
 * The inbox rows of NotificationAdapter: a new row shows the item's text.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {

    @Test
    public void newRowShowsTheItemText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<CubeInbox> items = new ArrayList<>();
        items.add(CubeInbox.FromJson(new JSONObject()
                .put("Id", 1)
                .put("Text", "Jun answered your question")
                .put("GenerateTime", "2024-03-01T10:00:00Z")));
        NotificationAdapter adapter = new NotificationAdapter(context, R.layout.n_item_notification, items);

        // A null convertView makes the adapter build a new row; the ListView serves only as the
        // parent for inflation.
        View row = adapter.getView(0, null, new ListView(context));

        assertTrue(Screens.shows(row, "Jun answered your question"));
    }
}
