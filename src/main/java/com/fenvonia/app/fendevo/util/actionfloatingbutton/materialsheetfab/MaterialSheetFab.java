package com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.animation.AnimationListener;
import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.animation.MaterialSheetAnimation;

import unnamed.HideSheetRunnable;
import unnamed.MaterialSheetFabTouchListener;
import unnamed.ShowSheetRunnable;

/**
 * A floating action button that opens a sheet of actions in its place: a click on the button shows the
 * sheet and dims the content with the overlay; a touch on the overlay hides it again.
 */
public class MaterialSheetFab {
    private final View fab;
    private final View sheet;
    private final View overlay;
    private final MaterialSheetAnimation sheetAnimation;
    private boolean isAnimating;
    private boolean sheetVisible;

    public MaterialSheetFab(View fab, View sheet, View overlay, int sheetColor, int fabColor) {
        this.fab = fab;
        this.sheet = sheet;
        this.overlay = overlay;
        this.sheetAnimation = new MaterialSheetAnimation(sheet, sheetColor, fabColor);

        sheet.setVisibility(View.INVISIBLE);
        overlay.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSheet();
            }
        });
        overlay.setOnTouchListener(MaterialSheetFabTouchListener.create(this));
    }

    public boolean isSheetVisible() {
        return sheetVisible;
    }

    public void showSheet() {
        if (isAnimating || sheetVisible) return;
        fab.post(ShowSheetRunnable.create(this, null));
    }

    public void hideSheet() {
        if (isAnimating || !sheetVisible) return;
        fab.post(HideSheetRunnable.create(this, null));
    }

    /** The overlay's touches: a press while the sheet is shown hides it. */
    public boolean a(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && sheetVisible) {
            hideSheet();
            return true;
        }
        return false;
    }

    /** Shows the sheet, then tells the listener. */
    public void a(final AnimationListener listener) {
        isAnimating = true;
        sheetVisible = true;
        overlay.setVisibility(View.VISIBLE);
        fab.setVisibility(View.INVISIBLE);
        sheetAnimation.show(new AnimationListener() {
            @Override
            public void onEnd() {
                isAnimating = false;
                if (listener != null) listener.onEnd();
            }
        });
    }

    /** Hides the sheet, then tells the listener. */
    public void b(final AnimationListener listener) {
        isAnimating = true;
        sheetVisible = false;
        overlay.setVisibility(View.GONE);
        sheetAnimation.hide(new AnimationListener() {
            @Override
            public void onEnd() {
                isAnimating = false;
                fab.setVisibility(View.VISIBLE);
                if (listener != null) listener.onEnd();
            }
        });
    }
}
