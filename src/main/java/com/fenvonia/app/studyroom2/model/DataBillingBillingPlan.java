/*
 * Builds an immutable billing plan from a JSON object, turning its frequency text into a number
 * through StudyRoomFunc.ConvertPeriodStringToLong.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.utils.FuncJson;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import org.json.JSONObject;

public class DataBillingBillingPlan {

    public final String Id, Name, Description;
    public final long Frequency;
    public final int Cycles;

    private DataBillingBillingPlan(String id, String name, String description, long frequency, int cycles) {
        Id = id;
        Name = name;
        Description = description;
        Frequency = frequency;
        Cycles = cycles;
    }

    /**
     * Reads id, name, description, frequency and cycle, with cycle defaulting to -1 when absent.
     * The frequency string is passed on even when it is missing. Returns null when id or name is
     * missing, so callers must check the result.
     */
    public static DataBillingBillingPlan Make(JSONObject data) {
        DataBillingBillingPlan rtn = null;
        String s_frequency = FuncJson.GetStringCheckNull(data, "frequency", null);
        long frequency = StudyRoomFunc.ConvertPeriodStringToLong(s_frequency);
        rtn = new DataBillingBillingPlan(FuncJson.GetStringCheckNull(data, "id", null),
                FuncJson.GetStringCheckNull(data, "name", null),
                FuncJson.GetStringCheckNull(data, "description", null),
                frequency,
                data.optInt("cycle", -1)
        );
        if(rtn.Id == null || rtn.Name == null) rtn = null;
        return rtn;
    }
}
