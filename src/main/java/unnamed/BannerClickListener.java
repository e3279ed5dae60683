/*
 * Binds a banner fragment to a click listener through a static factory; the private constructor
 * means the only way to get an instance is create.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.fragment.BannerFragment;


/**
 * Click listener that forwards a banner click to the fragment's onBannerClick.
 */

public final class BannerClickListener implements View.OnClickListener {
    private final BannerFragment fragment;

    private BannerClickListener(BannerFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BannerFragment fragment) {
        return new BannerClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on exactly as received, so one listener instance can be
        // attached to several views.
        this.fragment.onBannerClick(view);
    }
}
