package com.fenvonia.app.fendevo.view.imagezoom.easing;

/**
 * Easing interface.
 */
public interface Easing {
	/**
	 * Easing that decelerates towards the end of the animation.
	 * 
	 * @param elapsed is the time, passed since the start of animation
	 * @param from is the starting value for elapsed=0
	 * @param to is the value by which we have to increase from
	 * @param time is the time of animation
	 * 
	 * @return animated value for @param elapsed
	 */
	double easeOut(double elapsed, double from, double to, double time);

	/**
	 * Easing that accelerates from the start of the animation.
	 * 
	 * @param elapsed is the time, passed since the start of animation
	 * @param from is the starting value for elapsed=0
	 * @param to is the value by which we have to increase from
	 * @param time is the time of animation
	 * 
	 * @return animated value for @param elapsed
	 */
	double easeIn(double elapsed, double from, double to, double time);

	/**
	 * Easing that accelerates in the first half and decelerates in the second half.
	 * 
	 * @param elapsed is the time, passed since the start of animation
	 * @param from is the starting value for elapsed=0
	 * @param to is the value by which we have to increase from
	 * @param time is the time of animation
	 * 
	 * @return animated value for @param elapsed
	 */
	double easeInOut(double elapsed, double from, double to, double time);
}
