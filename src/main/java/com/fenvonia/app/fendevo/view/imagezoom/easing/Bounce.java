/*
 * Computes a bouncing animation value. easeOut hops through four parabolic arcs, easeIn mirrors it
 * in time, and easeInOut joins half-scaled copies of both.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Bounce implements Easing {

    @Override
    public double easeOut(double elapsed, double from, double to, double time) {
        // 7.5625 is 2.75 squared, so each arc peaks at 1. At elapsed == time the last arc gives
        // 0.015625 + .984375 = 1, returning from + to.
        if ((elapsed /= time) < (1 / 2.75)) {
            return to * (7.5625 * elapsed * elapsed) + from;
        }
        else if (elapsed < (2 / 2.75)) {
            return to * (7.5625 * (elapsed -= (1.5 / 2.75)) * elapsed + .75) + from;
        }
        else if (elapsed < (2.5 / 2.75)) {
            return to * (7.5625 * (elapsed -= (2.25 / 2.75)) * elapsed + .9375) + from;
        }
        else {
            return to * (7.5625 * (elapsed -= (2.625 / 2.75)) * elapsed + .984375) + from;
        }
    }

    @Override
    public double easeIn(double elapsed, double from, double to, double time) {

        // Mirrored in time and value: at elapsed 0 this returns to - to + from = from.
        return to - easeOut(time - elapsed, 0, to, time) + from;
    }

    @Override
    public double easeInOut(double elapsed, double from, double to, double time) {
        if (elapsed < time / 2)
            return easeIn(elapsed * 2, 0, to, time) * .5f + from;
        else
            return easeOut(elapsed * 2 - time, 0, to, time) * .5f + to * .5f + from;
    }
}
