/*
 * Logs at info level under a tag of dashes, five for each level plus one, so level 2 gives fifteen
 * dashes.
 */
package com.fenvonia.libs.soosick;

import android.util.Log;

public class XLog
{
    public static void i(int level, String strMessage)
    {
        StringBuffer buffer = new StringBuffer();
        for( int n = 0; n <= level; n++ ) {
            buffer.append("-----");
        }
        Log.i(buffer.toString(), strMessage);
    }
}
