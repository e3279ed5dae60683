/*
 * Adapts a view scroll listener so each scroll change on the bound view is forwarded to the main
 * home fragment.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeFragment;


public final class MainHomeScrollChangeListener implements View.OnScrollChangeListener {
    private final MainHomeFragment fragment;

    private MainHomeScrollChangeListener(MainHomeFragment mainHomeFragment) {
        this.fragment = mainHomeFragment;
    }

    public static View.OnScrollChangeListener create(MainHomeFragment fragment) {
        return new MainHomeScrollChangeListener(fragment);
    }

    @Override // android.view.View.OnScrollChangeListener
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The new and old positions are passed through unchanged. For example, a scrollY of 120
        // with an oldScrollY of 100 means a move of 20 down, which is left for the fragment to
        // derive.
        this.fragment.handleScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
