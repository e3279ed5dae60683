/*
 * Animates a Rect by moving each of its four edges linearly from a start rect to an end rect.
 * ValueAnimator calls evaluate with a fraction t, which casts both ends to Rect and delegates to
 * interpolate. Passing anything that is not a Rect fails with ClassCastException.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class RectEvaluator implements TypeEvaluator {

    private Rect reusableRect;

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        return interpolate(t, (Rect) startValue, (Rect) endValue);
    }

    public RectEvaluator() {}

    /**
     * Each edge is computed as start + (int)(t * (end - start)). For example, with t = 0.5, left
     * going from 0 to 100 gives 0 + 50 = 50. With t = 0.33 and a difference of -10 the product
     * -3.3 truncates toward zero to -3. The edges are computed independently, so the result is not
     * kept ordered or of fixed size.
     */
    public Rect interpolate(float t, Rect startValue, Rect endValue) {
        int left = startValue.left + (int) (t * (endValue.left - startValue.left));
        int top = startValue.top + (int) (t * (endValue.top - startValue.top));
        int right = startValue.right + (int) (t * (endValue.right - startValue.right));
        int bottom = startValue.bottom + (int) (t * (endValue.bottom - startValue.bottom));

        Rect resultRect;
        // When reusableRect is null, each call returns a new Rect.
        if (reusableRect == null) {
            resultRect = new Rect(left, top, right, bottom);
        } else {
            reusableRect.set(left, top, right, bottom);
            resultRect = reusableRect;
        }

        return resultRect;
    }
}
