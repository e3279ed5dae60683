/*
 * Implements ZDataAction for ProfileInputFragment. When the data layer calls doAction, the
 * delivered object is passed to onUserModelLoaded as a SuperModelForFendevo. The fragment is bound
 * once via create.
 */
package unnamed;

import com.fenvonia.app.fendevo.profile.ProfileInputFragment;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;


public final class ProfileDataAction implements ZDataAction {
    private final ProfileInputFragment fragment;

    private ProfileDataAction(ProfileInputFragment profileInputFragment) {
        this.fragment = profileInputFragment;
    }

    public static ZDataAction create(ProfileInputFragment profileInputFragment) {
        return new ProfileDataAction(profileInputFragment);
    }

    /**
     * There is no null check here: a null object casts without error and reaches onUserModelLoaded
     * as null.
     */
    @Override
    public void doAction(Object obj) {
        // The object is cast to SuperModelForFendevo, so any other type throws ClassCastException.
        this.fragment.onUserModelLoaded((SuperModelForFendevo) obj);
    }
}
