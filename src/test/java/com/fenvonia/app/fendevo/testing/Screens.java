/*
 * Test helpers that act on views the way a user can. tap and tapItem first assert the view is
 * shown and has a non-zero size, then click it. scrollTo and row scroll and then idle the main
 * looper so the new layout exists. shows and showsContaining walk the tree from a view, skipping
 * any subtree that is not VISIBLE, and match a text view's text either exactly or as a substring.
 */
package com.fenvonia.app.fendevo.testing;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a screen shows, for tests: whether some visible text view under a view holds a text; a tap on a
 * view a user can see.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Exact match; showsContaining matches a substring.
     */
    public static boolean shows(View view, String text) {
        return find(view, text, false);
    }

    /** Taps the view as a user would: it must be shown and laid out with a size. */
    public static void tap(View view) {
        // A view that is hidden, or not laid out yet, fails here instead of being clicked from
        // code where no user could click it.
        assertTapable(view);
        view.performClick();
    }

    /** Scrolls whatever holds the view until the view is on the screen, as a user would. */
    public static void scrollTo(View view) {
        // The rectangle covers the whole view in its own coordinates. true asks for an immediate
        // scroll, and the idle that follows runs the layout it causes.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to a row, as a user would, and gives the row's view (null where the list has none). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // After the scroll and the idle, the row is bound if it fits on screen. A position past
        // the adapter's end gives null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps a list's or grid's row as a user would: the row must be shown and laid out with a size. */
    public static void tapItem(AdapterView<?> list, int position) {
        // An AdapterView's children are only the rows on screen, so the child index is the
        // position minus the first visible one. For example, first visible 3 and position 5 gives
        // child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(list + " shows no row " + position, row != null);
        assertTapable(row);
        // Goes through the list's item-click listener with the row's own id, as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void assertTapable(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** Whether some text view under the view holds the text within its own. */
    public static boolean showsContaining(View view, String text) {
        return find(view, text, true);
    }

    private static boolean find(View view, String text, boolean within) {
        // A view that is not VISIBLE hides everything under it, so the search does not go into its
        // children.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (within ? shown.contains(text) : shown.equals(text)) return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text, within)) return true;
            }
        }
        return false;
    }
}
