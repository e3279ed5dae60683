/*
 * Captures a fragment and an Address at creation and, when run, passes that Address to the
 * fragment's selectGu. The private constructor means instances come only from create, which
 * returns a plain Runnable.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment;


/**
 * Selects the gu from a saved address once the gu list is available.
 */
public final class TutorEditor1SelectGuRunnable implements Runnable {
    /**
     * Only the reference is fixed; this class does not copy the Address object.
     */
    private final Address address;
    private final TutorEditor1Fragment fragment;

    private TutorEditor1SelectGuRunnable(TutorEditor1Fragment fragment, Address address) {
        this.fragment = fragment;
        this.address = address;
    }

    /**
     * Arguments are fragment then address, matching the constructor; neither is checked for null
     * here.
     */
    public static Runnable create(TutorEditor1Fragment fragment, Address address) {
        return new TutorEditor1SelectGuRunnable(fragment, address);
    }

    @Override
    public void run() {
        // The address is captured at creation, so later edits to the caller's variable don't
        // change it.
        this.fragment.selectGu(this.address);
    }
}
