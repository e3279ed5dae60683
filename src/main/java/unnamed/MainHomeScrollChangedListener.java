/*
 * Adapts a view-tree scroll listener so each scroll anywhere in the observed view tree calls the
 * main home fragment's updateBannerOnScroll.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeFragment;


public final class MainHomeScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    private final MainHomeFragment fragment;

    private MainHomeScrollChangedListener(MainHomeFragment mainHomeFragment) {
        this.fragment = mainHomeFragment;
    }

    public static ViewTreeObserver.OnScrollChangedListener create(MainHomeFragment fragment) {
        return new MainHomeScrollChangedListener(fragment);
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public void onScrollChanged() {
        // This callback carries no positions, so the call passes no arguments to the fragment.
        this.fragment.updateBannerOnScroll();
    }
}
