/*
 * Static helpers for converting dp and sp to pixels with the system display metrics, loading a
 * bitmap from assets, drawing a random integer in an inclusive range, and summing part of a float
 * array.
 */
package com.fenvonia.libs.soosick;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.InputStream;

public class SUtils
{
    public static int convertDpToPixel(float dp)
    {
        return toPixel(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int convertSpToPixel(float sp)
    {
        return toPixel(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * The int cast truncates toward zero, so 1.5 px becomes 1; any exception gives 0.
     */
    private static int toPixel(int unit, float value)
    {
        try {
            float px = TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics() );
            return (int)px;
        } catch(Exception e) {
            return 0;
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded, because every exception is caught.
     */
    public static Bitmap LOAD_BITAMP_FROM_ASSET(Context context, String fullName)
    {
        AssetManager assetManager = context.getResources().getAssets();

        Bitmap bitmap = null;
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(fullName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch( Exception e ) {
            bitmap = null;
        }

        return bitmap;
    }

    public static int MAKE_RANDOM_INT(int min, int max)
    {
        int nRange = (max - min + 1);
        // A range of one or less, which includes max below min, returns min.
        if( nRange <= 1 )
            return min;

        // The random double is scaled below two billion, truncated, and reduced modulo nRange,
        // giving an offset from 0 to nRange-1. For example, min 3 and max 5 yields 3, 4 or 5.
        int nRandom = (int) (Math.random() * 2000000000l) % nRange;
        return min + nRandom;
    }

    /**
     * Both indices are inclusive: sIndex 1 and eIndex 3 add array[1], array[2] and array[3]. An
     * eIndex below sIndex returns 0.
     */
    public static float ArraySum(float[] array, int sIndex, int eIndex)
    {
        float result = 0;
        for(int i=sIndex; i<=eIndex; i++) {
            result += array[i];
        }
        return result;
    }
}
