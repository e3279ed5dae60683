/*
 * Clamps an int or a float to the inclusive range from min to max.
 */
package unnamed;

public class MathClamp {

    public static int clamp(int a, int min, int max) {
        return a < min ? min : a > max ? max : a;
    }

    static float clamp(float a, float min, float max) {
        return a < min ? min : a > max ? max : a;
    }
}
