/*
 * Defers the editor fragment's restoreAddress until this Runnable runs, carrying the address and
 * two adapter/spinner pairs captured at creation into that one call.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.components.CustomSpinnerAdapter;
import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment;


public final class TutorEditor2SpinnerRunnable implements Runnable {
    private final Address address;
    private final TutorEditor2Fragment fragment;
    private final CustomSpinner firstSpinner;
    private final CustomSpinner secondSpinner;
    private final CustomSpinnerAdapter firstAdapter;
    private final CustomSpinnerAdapter secondAdapter;

    /**
     * All six parameters are positional, with each adapter placed before its spinner: the first
     * pair, then the second. Swapping the pairs would hand each adapter to the wrong spinner.
     */
    private TutorEditor2SpinnerRunnable(TutorEditor2Fragment fragment, Address address, CustomSpinnerAdapter firstAdapter, CustomSpinner firstSpinner, CustomSpinnerAdapter secondAdapter, CustomSpinner secondSpinner) {
        this.fragment = fragment;
        this.address = address;
        this.firstAdapter = firstAdapter;
        this.firstSpinner = firstSpinner;
        this.secondAdapter = secondAdapter;
        this.secondSpinner = secondSpinner;
    }

    public static Runnable create(TutorEditor2Fragment fragment, Address address, CustomSpinnerAdapter firstAdapter, CustomSpinner firstSpinner, CustomSpinnerAdapter secondAdapter, CustomSpinner secondSpinner) {
        return new TutorEditor2SpinnerRunnable(fragment, address, firstAdapter, firstSpinner, secondAdapter, secondSpinner);
    }

    @Override
    public void run() {
        // Arguments go out in constructor order: address, first adapter, first spinner, second
        // adapter, second spinner. References captured at creation are used, so later changes to
        // those objects are seen here.
        this.fragment.restoreAddress(this.address, this.firstAdapter, this.firstSpinner, this.secondAdapter, this.secondSpinner);
    }
}
