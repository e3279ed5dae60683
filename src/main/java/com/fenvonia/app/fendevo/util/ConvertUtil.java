package com.fenvonia.app.fendevo.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 변환 관련 Util Class
 *
 */
public class ConvertUtil {
    
	/**
     * dp값을 픽셀로 변환하는 함수
     *
     * @param dpValue
	 * @return
     */
	public static int convertDpToPixel(float dpValue) {
        // 0 is returned if the metrics lookup throws, so a caller cannot tell a failure from a 0dp
        // input.
        int pixelValue = 0;
        try {
            // Uses system metrics, not the app's resources, so density overrides set through an
            // activity context are ignored.
            Resources r = Resources.getSystem();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            		dpValue, r.getDisplayMetrics());
            // The cast truncates: 2.5dp at density 1.5 is 3.75px and becomes 3.
            pixelValue = (int) px;
        } catch (Exception e) {
        }

        return pixelValue;
    }

    /**
     * 픽셀값을 dp값으로 변환하는 함수
     *
     * @param pixel
	 * @return
     */
    public static int convertPixelToDp(int pixel) {
        int dpValue = 0;
        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // int / float is float division, so rounding applies: 5px at density 2.0 gives 2.5,
            // which rounds to 3.
            dpValue = Math.round(pixel/metrics.density);
        } catch (Exception e) {
            // 실패 시 0을 반환
        }

        return dpValue;
    }
}
