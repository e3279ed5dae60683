/*
 * Turns a view click into a call to BapullerDetailFragment.showSloganDialog with the clicked view.
 * The fragment is fixed once, through the create factory.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailFragment;


public final class BapullerDetailClickListener implements View.OnClickListener {
    /**
     * Held for the listener's whole lifetime, so the fragment stays reachable while this listener
     * is registered.
     */
    private final BapullerDetailFragment fragment;

    private BapullerDetailClickListener(BapullerDetailFragment bapullerDetailFragment) {
        this.fragment = bapullerDetailFragment;
    }

    public static View.OnClickListener create(BapullerDetailFragment bapullerDetailFragment) {
        return new BapullerDetailClickListener(bapullerDetailFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.showSloganDialog(view);
    }
}
