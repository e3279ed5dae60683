/*
 * Reads one service's status from JSON: its name, its health, an information text and whether the
 * client must update.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStatus implements Serializable {
    public String name;
    public CubeEnums.ServiceHelth helth;
    public String information;
    public boolean requireUpdate;

    public static ServiceStatus FromJson(JSONObject jObject) throws JSONException {
        ServiceStatus rs = new ServiceStatus();
        rs.name = JsonUtil.getString(jObject, "Name");
        try {
            // A missing or unrecognised "Helth" value is treated as Good rather than failing the
            // parse.
            rs.helth = !jObject.isNull("Helth") ? CubeEnums.ServiceHelth.valueOf(jObject.getString("Helth")) : CubeEnums.ServiceHelth.Good;
        } catch (Exception e) {
            rs.helth = CubeEnums.ServiceHelth.Good;
        }
        rs.information = JsonUtil.getString(jObject, "Information");
        // optBoolean gives false when the key is absent.
        rs.requireUpdate = jObject.optBoolean("RequireUpdate");
        return rs;
    }

}
