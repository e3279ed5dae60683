/*
 * Sends clicks on a profile talk view to the fragment's openTalkPost, passing the clicked view
 * along.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.TutorProfileTalkFragment;


public final class TutorProfileTalkClickListener implements View.OnClickListener {
    private final TutorProfileTalkFragment fragment;

    private TutorProfileTalkClickListener(TutorProfileTalkFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TutorProfileTalkFragment fragment) {
        return new TutorProfileTalkClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The view is forwarded unchanged, so the same listener can be attached to several views
        // and openTalkPost still receives the one that was clicked.
        this.fragment.openTalkPost(v);
    }
}
