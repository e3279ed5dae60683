/*
 * Touch listener that sends every touch on its view, with the event, to the MaterialSheetFab's
 * method a. It returns that method's boolean as the consumed flag Android expects.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.MaterialSheetFab;

public final class MaterialSheetFabTouchListener implements View.OnTouchListener {
    private final MaterialSheetFab fab;

    private MaterialSheetFabTouchListener(MaterialSheetFab fab) {
        this.fab = fab;
    }

    public static View.OnTouchListener create(MaterialSheetFab fab) {
        return new MaterialSheetFabTouchListener(fab);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return fab.a(view, event);
    }
}
