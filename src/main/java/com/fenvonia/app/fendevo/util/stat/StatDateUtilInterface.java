/*
 * Declares the paging calls for QA statistics by timescale: set a listener, load the range ending
 * now, step to the next or previous range, resend the held range, and ask whether a held or next
 * range exists.
 */
package com.fenvonia.app.fendevo.util.stat;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;

public interface StatDateUtilInterface {

    void setStatDateListener(StatDateUtilListener statDateUtilListener);

    void loadQaStatFromCurrentTime(Context context, int userId, CubeEnums.Timescale timescale, int queryPeriods);
    void loadNextQaStat(Context context, CubeEnums.Timescale timescale, int queryPeriods);
    void loadPreviousQaStat(Context context, CubeEnums.Timescale timescale, int queryPeriods);
    void loadCurrentQaStat(CubeEnums.Timescale timescale);
    boolean hasCurrentQaStat(CubeEnums.Timescale timescale);
    boolean hasNextQaStat(CubeEnums.Timescale timescale);
}
