package com.fenvonia.app.fendevo.util.actionfloatingbutton.animation;

/**
 * A view that can be revealed by a circular reveal; the target a SupportAnimator animates.
 */
public interface RevealAnimator {
}
