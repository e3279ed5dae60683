/*
 * Immutable pair of an int day value and a long duration.
 */
package com.fenvonia.app.studyroom2.model.server;

public class RStudyLog
{
    public final int mYmd;
    public final long mDuration;
    protected RStudyLog(int ymd, long duration)
    {
        mYmd = ymd;
        mDuration = duration;
    }
}
