/*
 * Eases with an oscillation that overshoots, computed as a power of two times a sine, with exact
 * endpoint shortcuts; each four-argument form forwards to a six-argument form with a = b + c and p
 * = d.
 */
package com.fenvonia.app.fendevo.view.imagezoom.easing;

public class Elastic implements Easing {
	@Override
	public double easeIn(double t, double b, double c, double d) {
		return easeIn(t, b, c, d, b + c, d);
	}

	//@formatter:off
	public double easeIn ( double t, double b, double c, double d, double a, double p ) {
		//@formatter:on
		double s = 0;
		if (t == 0)
			return b;
		if ((t /= d) == 1)
			return b + c;
		// Written as !(p > 0), so NaN also falls back to the d * .3 default.
		if (!(p > 0))
			p = d * .3;
		// When a is positive and at least |c|, c / a stays within -1..1, so asin is defined;
		// otherwise a becomes c and s becomes a quarter of p.
		if (a > 0 && !(a < Math.abs(c))) {
			s = p / (2 * Math.PI) * Math.asin(c / a);
		}
		else {
			a = c;
			s = p / 4;
		}
		return -(a * Math.pow(2, 10 * (t -= 1)) * Math.sin((t * d - s) * (2 * Math.PI) / p)) + b;
	}

	@Override
	public double easeOut(double t, double b, double c, double d) {
		return easeOut(t, b, c, d, b + c, d);
	}

	//@formatter:off
	public double easeOut ( double t, double b, double c, double d, double a, double p ) {
		//@formatter:on
		double s = 0;
		if (t == 0)
			return b;
		if ((t /= d) == 1)
			return b + c;
		if (!(p > 0))
			p = d * .3;
		if (a > 0 && !(a < Math.abs(c))) {
			s = p / (2 * Math.PI) * Math.asin(c / a);
		}
		else {
			a = c;
			s = p / 4;
		}
		// With b = 0, c = 1, d = 1, the forwarded a = 1 and p = 1 give s = 0.25; at t = 0.5 this
		// returns 2^-5 * sin(π/2) + 1 = 1.03125, an overshoot.
		return (a * Math.pow(2, -10 * t) * Math.sin((t * d - s) * (2 * Math.PI) / p) + c + b);
	}

	@Override
	public double easeInOut(double t, double b, double c, double d) {
		return easeInOut(t, b, c, d, b + c, d);
	}

	//@formatter:off
	public double easeInOut ( double t, double b, double c, double d, double a, double p ) {
		//@formatter:on
		double s = 0;
		if (t == 0)
			return b;
		if ((t /= d / 2) == 2)
			return b + c;
		if (!(p > 0))
			p = d * (.3 * 1.5);
		if (a > 0 && !(a < Math.abs(c))) {
			s = p / (2 * Math.PI) * Math.asin(c / a);
		}
		else {
			a = c;
			s = p / 4;
		}
		if (t < 1)
			return -.5f * (a * Math.pow(2, 10 * (t -= 1)) * Math.sin((t * d - s) * (2 * Math.PI) / p)) + b;
		return a * Math.pow(2, -10 * (t -= 1)) * Math.sin((t * d - s) * (2 * Math.PI) / p) * .5f + c + b;
	}
}
