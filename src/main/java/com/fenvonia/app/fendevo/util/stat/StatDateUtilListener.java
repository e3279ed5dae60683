/*
 * Receives either the loaded range for a timescale or a status code when loading fails.
 */
package com.fenvonia.app.fendevo.util.stat;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsResultList;

public interface StatDateUtilListener {
    void setData(CubeEnums.Timescale timescale, UserQaStatsResultList currentQaStat);
    void failedToSetData(int statCode);
}
