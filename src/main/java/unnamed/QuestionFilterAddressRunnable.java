/*
 * Runnable that applies an Address to a QuestionFilterDialogFragment when run. Both are captured
 * at creation through create, so the update can be queued and carried out later.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.page.common.QuestionFilterDialogFragment;


public final class QuestionFilterAddressRunnable implements Runnable {
    private final Address address;
    private final QuestionFilterDialogFragment fragment;

    private QuestionFilterAddressRunnable(QuestionFilterDialogFragment questionFilterDialogFragment, Address address) {
        this.fragment = questionFilterDialogFragment;
        this.address = address;
    }

    public static Runnable create(QuestionFilterDialogFragment questionFilterDialogFragment, Address address) {
        return new QuestionFilterAddressRunnable(questionFilterDialogFragment, address);
    }

    @Override
    public void run() {
        // Uses the address held since creation, even if run executes long after create.
        this.fragment.applyAddress(this.address);
    }
}
