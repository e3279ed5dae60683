/*
 * Eases along quarter-circle arcs of the normalized time.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Circ implements Easing {

	@Override
	public double easeOut(double elapsed, double from, double to, double time) {
		// At half time the shifted value is -0.5, giving from + to * sqrt(0.75), about 0.866 of
		// the way; outside 0..time the root's argument goes negative and the result is NaN.
		return to * Math.sqrt(1 - (elapsed = (elapsed / time - 1)) * elapsed) + from;
	}

	@Override
	public double easeIn(double elapsed, double from, double to, double time) {
		return -to * (Math.sqrt(1 - (elapsed /= time) * elapsed) - 1) + from;
	}

	@Override
	public double easeInOut(double elapsed, double from, double to, double time) {
		if ((elapsed /= time / 2) < 1)
			return -to / 2f * (Math.sqrt(1 - elapsed * elapsed) - 1) + from;

		return to / 2f * (Math.sqrt(1 - (elapsed -= 2) * elapsed) + 1) + from;
	}
}
