/*
 * Request body that carries a share code, serialised by Gson as "Platform", which defaults to
 * Android, and "Code".
 */
package com.fenvonia.app.fendevo.group;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

public class GroupShareInput implements Serializable {

    @SerializedName("Platform")
    private CubeEnums.Platform platform = CubeEnums.Platform.Android;

    @SerializedName("Code")
    private String code;

    /**
     * The code is taken as given; a null code is kept as null.
     */
    public GroupShareInput(String code) {
        this.code = code;
    }

    public CubeEnums.Platform getPlatform() {
        return platform;
    }

    public void setPlatform(CubeEnums.Platform platform) {
        this.platform = platform;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
