/*
 * Wraps the profile fragment's setupTabFragments in a Runnable, so the call happens when the
 * receiver runs it, not when the Runnable is created.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.tutor.MainTutorProfileViewFragment;


public final class MainTutorProfileRunnable implements Runnable {
    private final MainTutorProfileViewFragment fragment;

    private MainTutorProfileRunnable(MainTutorProfileViewFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(MainTutorProfileViewFragment fragment) {
        return new MainTutorProfileRunnable(fragment);
    }

    @Override
    public void run() {
        // Each run repeats the call; nothing here stops it from running more than once.
        this.fragment.setupTabFragments();
    }
}
