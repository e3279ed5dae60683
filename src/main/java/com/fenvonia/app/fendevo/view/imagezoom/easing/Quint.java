/*
 * Computes quintic easing of elapsed time, offset by from and scaled by to.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Quint implements Easing {
	@Override
	public double easeOut(double elapsed, double from, double to, double time) {
		// At half time (-0.5)^5 + 1 = 0.96875, so the value is nearly at from + to already; easeIn
		// gives 0.03125 there.
		return to * ((elapsed = elapsed / time - 1) * elapsed * elapsed * elapsed * elapsed + 1) + from;
	}

	@Override
	public double easeIn(double elapsed, double from, double to, final double time) {
		return to * (elapsed /= time) * elapsed * elapsed * elapsed * elapsed + from;
	}

	@Override
	public double easeInOut(double elapsed, double from, double to, double time) {
		if ((elapsed /= time / 2) < 1)
			return to / 2f * elapsed * elapsed * elapsed * elapsed * elapsed + from;
		return to / 2f * ((elapsed -= 2) * elapsed * elapsed * elapsed * elapsed + 2) + from;
	}
}
