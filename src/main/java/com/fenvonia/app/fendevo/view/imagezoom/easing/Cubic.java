/*
 * Computes cubic easing of elapsed time, offset by from and scaled by to.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Cubic implements Easing {
	@Override
	public double easeOut(double elapsed, double from, double to, double time) {
		return to * ((elapsed = elapsed / time - 1) * elapsed * elapsed + 1) + from;
	}

	@Override
	public double easeIn(double elapsed, double from, double to, final double time) {
		return to * (elapsed /= time) * elapsed * elapsed + from;
	}

	@Override
	public double easeInOut(double elapsed, double from, double to, double time) {
		// Dividing by half the time maps elapsed onto 0..2; at the midpoint the second branch
		// gives (1 - 2)^3 + 2 = 1, so from + to / 2.
		if ((elapsed /= time / 2) < 1)
			return to / 2f * elapsed * elapsed * elapsed + from;

		return to / 2f * ((elapsed -= 2) * elapsed * elapsed + 2) + from;
	}
}
