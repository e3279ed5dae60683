/*
 * Computes quartic easing of elapsed time, offset by from and scaled by to.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Quart implements Easing {
	@Override
	public double easeOut(double elapsed, double from, double to, double time) {
		// At half time (-0.5)^4 = 0.0625, so this returns from + 0.9375 * to, well ahead of
		// easeIn's 0.0625.
		return -to * ((elapsed = elapsed / time - 1) * elapsed * elapsed * elapsed - 1) + from;
	}

	@Override
	public double easeIn(double elapsed, double from, double to, final double time) {
		return to * (elapsed /= time) * elapsed * elapsed * elapsed + from;
	}

	@Override
	public double easeInOut(double elapsed, double from, double to, double time) {
		if ((elapsed /= time / 2) < 1)
			return to / 2f * elapsed * elapsed * elapsed * elapsed + from;
		return -to / 2f * ((elapsed -= 2) * elapsed * elapsed * elapsed - 2) + from;
	}
}
