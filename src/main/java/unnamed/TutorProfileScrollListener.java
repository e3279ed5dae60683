/*
 * Bridges ViewTreeObserver scroll notifications to the profile info fragment: each time something
 * in the observed view tree scrolls, notifyScrollTabHolder is called.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fenvonia.app.fendevo.fragment.tutor.TutorProfileInfoFragment;


public final class TutorProfileScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final TutorProfileInfoFragment fragment;

    private TutorProfileScrollListener(TutorProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static ViewTreeObserver.OnScrollChangedListener create(TutorProfileInfoFragment fragment) {
        return new TutorProfileScrollListener(fragment);
    }

    @Override
    public void onScrollChanged() {
        // The callback carries no scroll offsets, so the fragment must read any positions it needs
        // from its own views.
        this.fragment.notifyScrollTabHolder();
    }
}
