/*
 * Builds an immutable product record from JSON, converting its period text to a number.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.utils.FuncJson;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import org.json.JSONObject;

public class DataBillingProduct {

    public final String Id, Name, Description;
    public final int Price;
    public final long Period;

    private DataBillingProduct(String id, String name, String description, int price, long period) {
        Id = id;
        Name = name;
        Description = description;
        Price = price;
        Period = period;
    }

    /**
     * Returns null when productId or name is missing, so callers must check the result. A missing
     * price also defaults to -1.
     */
    public static DataBillingProduct Make(JSONObject data) {
        DataBillingProduct rtn = null;
        String s_period = FuncJson.GetStringCheckNull(data, "period", null);
        // Stays -1 when the period key is absent, since the conversion only runs on a present
        // string.
        long period = -1;
        if(s_period != null) {
            period = StudyRoomFunc.ConvertPeriodStringToLong(s_period);
        }
        rtn = new DataBillingProduct(
                FuncJson.GetStringCheckNull(data, "productId", null),
                FuncJson.GetStringCheckNull(data, "name", null),
                FuncJson.GetStringCheckNull(data, "description", null),
                data.optInt("price", -1),
                period
        );
        if(rtn.Id == null || rtn.Name == null) rtn = null;
        return rtn;
    }
}
