/*
 * Replacement for the absent library net.fendevo.library (not served by any registry): the fragment helper its
 * callers use, written from those callers.
 */
package net.fendevo.library.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtil {

    /** Adds the fragment to the container view and commits. */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction()
                .add(frameId, fragment)
                .commit();
    }
}
