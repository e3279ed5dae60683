/*
 * Maps a fail status and error code to a ResonableErrorCode through the key "status:code", so 500
 * and -1 give "500:-1"; get returns null when no entry matches.
 */
package com.fenvonia.app.studyroom2.framework.nut;

import java.util.Hashtable;

public class ResonableErrorCodePool {

    private Hashtable<String, ResonableErrorCode> mResonableErrorCodes = new Hashtable<>();

    /**
     * A null array leaves the pool empty, and a later entry with the same status and code replaces
     * an earlier one.
     */
    public ResonableErrorCodePool(ResonableErrorCode[] recs){
        if(recs!=null) for (ResonableErrorCode rec : recs)
            mResonableErrorCodes.put(MakeResonableErrorCode(rec.FailStatus, rec.ErrorCode), rec);
    }

    public ResonableErrorCode get(int failStatus, int errorCode){
        String key = MakeResonableErrorCode(failStatus, errorCode);
        return (mResonableErrorCodes.containsKey(key))? mResonableErrorCodes.get(key): null;
    }
    private static String MakeResonableErrorCode(int failStatus, int errorCode){
        return failStatus+":"+errorCode;
    }
}
