/*
 * Computes exponential easing of elapsed time over time.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Expo implements Easing {

	@Override
	public double easeOut(double elapsed, double from, double to, double time) {
		// The curve alone ends at 1 - 2^-10, about 0.999, so elapsed == time returns exactly from
		// + to.
		return (elapsed == time) ? from + to : to * (-Math.pow(2, -10 * elapsed / time) + 1) + from;
	}

	@Override
	public double easeIn(double elapsed, double from, double to, double time) {
		// Likewise 2^-10 is not zero, so elapsed 0 is special-cased to return from.
		return (elapsed == 0) ? from : to * Math.pow(2, 10 * (elapsed / time - 1)) + from;
	}

	@Override
	public double easeInOut(double elapsed, double from, double to, double time) {
		if (elapsed == 0)
			return from;
		if (elapsed == time)
			return from + to;
		if ((elapsed /= time / 2) < 1)
			return to / 2f * Math.pow(2, 10 * (elapsed - 1)) + from;
		return to / 2f * (-Math.pow(2, -10 * --elapsed) + 2) + from;
	}
}
