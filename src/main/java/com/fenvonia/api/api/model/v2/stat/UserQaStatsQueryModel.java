/*
 * Carries the start, end and optional timescale of a statistics query and flattens them into a
 * parameter map. Callers set the fields through the setters and then call toMap; until then the
 * start and end stay epoch milliseconds, and toMap turns them into ISO 8601 strings.
 */
package com.fenvonia.api.api.model.v2.stat;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserQaStatsQueryModel {
    private long startTime;
    private long endTime;
    private CubeEnums.Timescale timescale;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public CubeEnums.Timescale getTimescale() {
        return timescale;
    }

    public void setTimescale(CubeEnums.Timescale timescale) {
        this.timescale = timescale;
    }

    /**
     * Both times are always written, so an unset time is 0 and converts to the epoch instant. The
     * timescale key appears only when a timescale was set, and it holds the constant's name, such
     * as Day.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("startTime", Text.toISO8601String(new Date(getStartTime())));
        result.put("endTime", Text.toISO8601String(new Date(getEndTime())));
        if (getTimescale() != null) {
            result.put("timescale", getTimescale().name());
        }
        return result;
    }
}
