/*
 * Adapts a view click listener so each click on the bound view calls the lecture fragment's
 * onGoClick.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.newbapul.view.lecture.LectureFreeBottomFragment;


public final class LectureFreeBottomClickListener implements View.OnClickListener {
    /**
     * The listener keeps this fragment reference for as long as the view holds the listener.
     */
    private final LectureFreeBottomFragment fragment;

    private LectureFreeBottomClickListener(LectureFreeBottomFragment lectureFreeBottomFragment) {
        this.fragment = lectureFreeBottomFragment;
    }

    public static View.OnClickListener create(LectureFreeBottomFragment fragment) {
        return new LectureFreeBottomClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is passed through unchanged, so one fragment method can serve several
        // views.
        this.fragment.onGoClick(view);
    }
}
