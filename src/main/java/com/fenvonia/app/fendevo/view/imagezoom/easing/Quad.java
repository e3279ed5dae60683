/*
 * Computes quadratic easing of elapsed time, offset by from and scaled by to.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Quad implements Easing {
	@Override
	public double easeOut(double elapsed, double from, double to, double time) {
		return -to * (elapsed /= time) * (elapsed - 2) + from;
	}

	@Override
	public double easeIn(double elapsed, double from, double to, final double time) {
		return to * (elapsed /= time) * elapsed + from;
	}

	@Override
	public double easeInOut(double elapsed, double from, double to, double time) {
		if ((elapsed /= time / 2) < 1)
			return to / 2f * elapsed * elapsed + from;
		// At elapsed == time the scaled 2 drops to 1, so (1 * (1 - 2) - 1) = -2 and the result is
		// from + to.
		return -to / 2f * ((--elapsed) * (elapsed - 2) - 1) + from;
	}
}
