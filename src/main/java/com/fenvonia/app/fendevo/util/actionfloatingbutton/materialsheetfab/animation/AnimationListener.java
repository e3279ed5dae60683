package com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.animation;

/**
 * Told when a sheet animation starts and ends; both do nothing unless overridden.
 */
public abstract class AnimationListener {
    public void onStart() {
    }

    public void onEnd() {
    }
}
