/*
 * Request body sent at logout, holding a handle and the device platform. The platform is stored as
 * a CubeEnums.Platform constant name and parsed back when read.
 */
package com.fenvonia.api.api.model.account;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class LogoutInput implements Serializable {

    @SerializedName("Handle")
    private String handle;

    /**
     * 디바이스 플랫폼
     */
    @SerializedName("Platform")
    private String platform;

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    /**
     * An empty or unset platform, or a name valueOf rejects, reports Android. The catch only
     * prints the stack trace, so callers never see the error.
     */
    public CubeEnums.Platform getPlatform() {
    	try {
    		if (!StringUtil.isNullorEmpty(platform)) {
    			return CubeEnums.Platform.valueOf(platform);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return CubeEnums.Platform.Android;
    }

    /**
     * A null argument is ignored, so a platform once set cannot be cleared here.
     */
    public void setPlatform(CubeEnums.Platform platform) {
        if (platform != null) {
            this.platform = platform.name();
        }
    }
}
