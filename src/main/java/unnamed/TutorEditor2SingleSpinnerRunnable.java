/*
 * Captures an address together with one spinner and its adapter, so that the editor fragment's
 * restoreAddressGu is applied when this Runnable runs rather than when it is created.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment;


public final class TutorEditor2SingleSpinnerRunnable implements Runnable {
    private final Address address;
    private final TutorEditor2Fragment fragment;
    private final CustomSpinner spinner;
    private final CustomSpinnerAdapter adapter;

    /**
     * The constructor and the factory both take the adapter before the spinner, and run passes
     * them to restoreAddressGu in that same order.
     */
    private TutorEditor2SingleSpinnerRunnable(TutorEditor2Fragment fragment, Address address, CustomSpinnerAdapter adapter, CustomSpinner spinner) {
        this.fragment = fragment;
        this.address = address;
        this.adapter = adapter;
        this.spinner = spinner;
    }

    public static Runnable create(TutorEditor2Fragment fragment, Address address, CustomSpinnerAdapter adapter, CustomSpinner spinner) {
        return new TutorEditor2SingleSpinnerRunnable(fragment, address, adapter, spinner);
    }

    @Override
    public void run() {
        // The address is held by reference, so any change made to that object between creation and
        // run is what restoreAddressGu receives.
        this.fragment.restoreAddressGu(this.address, this.adapter, this.spinner);
    }
}
