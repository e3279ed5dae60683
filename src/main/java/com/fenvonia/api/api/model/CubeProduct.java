/*
 * Holds one product record read from JSON, either by Gson through the @SerializedName keys or by
 * hand through FromJson, which reads the same PascalCase keys. FromJson gives each field a default
 * when its key is null or absent. The getters for platform and generate time turn the stored
 * strings into typed values and fall back to defaults instead of throwing.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product information.
 */
public class CubeProduct implements Serializable {
    /**
     * The serialized names match the keys FromJson reads, so both paths fill the same fields from
     * the same JSON.
     */
    @SerializedName("Id")
    public int id;
    @SerializedName("Title")
    public String title;
    @SerializedName("Platform")
    public String platform;
    @SerializedName("Store")
    public String store;
    @SerializedName("Version")
    public String version;
    @SerializedName("Force")
    public boolean force;
    @SerializedName("GenerateTime")
    public String generateTime;
    @SerializedName("UserId")
    public int userId;
    @SerializedName("Url")
    public String url;
    @SerializedName("Description")
    public String description;

    @SerializedName("SplitTestings")
    public ArrayList<SplitTestingResult> splitTestings;

    public CubeProduct(){
	// Starts the list empty, so an object built by this constructor never returns null from
	// getSplitTestings. FromJson keeps this empty list when SplitTestings is null, absent or an
	// empty array.
	splitTestings = new ArrayList<SplitTestingResult>();
    }

    /**
     * {@link CubeProduct} Object를 parsing 한다.
     *
     * @param source 원본
     *
     * @return {@link CubeProduct} Object 값
     *
     * @throws JSONException parsing 오류 시 발생
     */
    public static CubeProduct FromJson(JSONObject source) throws JSONException {
	CubeProduct product = new CubeProduct();

	product.id = source.isNull("Id") ? 0 : source.getInt("Id");
	product.title = source.isNull("Title") ? "" : source.getString("Title");

	// A null or absent Platform, or one getString cannot read, is stored as the name of Android,
	// so FromJson never leaves platform null.
	if (source.isNull("Platform")) {
	    product.platform = CubeEnums.Platform.Android.name();
	} else {
	    try {
		product.platform = source.getString("Platform");
	    } catch (Exception e1) {
		product.platform = CubeEnums.Platform.Android.name();
	    }
	}
	product.store = source.isNull("Store") ? "" : source.getString("Store");
	product.version = source.isNull("Version") ? "" : source.getString("Version");
	// Null or absent Force reads as false, and getBoolean is reached only when a value exists.
	product.force = !source.isNull("Force") && source.getBoolean("Force");
	// Unlike the other strings, GenerateTime stays null when missing, and getGenerateTime turns
	// that into the current time.
	product.generateTime = source.isNull("GenerateTime") ? null : source.getString("GenerateTime");
	product.userId = source.isNull("UserId") ? 0 : source.getInt("UserId");
	product.url = source.isNull("Url") ? "" : source.getString("Url");
	product.description = source.isNull("Description") ? "" : source.getString("Description");

	if (!source.isNull("SplitTestings")) {
	    JSONArray arrTemp = source.getJSONArray("SplitTestings");
	    final int length = arrTemp.length();
	    // A new list is built only for a non-empty array, so an empty array keeps the
	    // constructor's empty list.
	    if (length > 0) {
		product.splitTestings = new ArrayList<SplitTestingResult>();
		for (int i = 0; i < length; i++) {
		    product.splitTestings.add(SplitTestingResult.FromJson(arrTemp.getJSONObject(i)));
		}
	    }
	}

	return product;
    }

    public int getId() {
	return id;
    }

    public String getTitle() {
	return title;
    }

    /**
     * Converts the stored name with valueOf on each call. An empty name, or one matching no
     * constant so that valueOf throws, yields Android. For example, a stored "" returns Android.
     */
    public CubeEnums.Platform getPlatform() {
	try {
	    if (!StringUtil.isNullorEmpty(platform)) {
		return CubeEnums.Platform.valueOf(platform);
	    } else {
		return CubeEnums.Platform.Android;
	    }
	} catch (Exception ignored) {
	}

	return CubeEnums.Platform.Android;
    }

    public String getStore() {
	return store;
    }

    public String getVersion() {
	return version;
    }

    public boolean isForce() {
	return force;
    }

    /**
     * Parses the stored text with Text.parseDate on each call. Empty text or any parse failure
     * returns the current time rather than null, so callers cannot tell a missing time from now.
     */
    public Date getGenerateTime() {
	try {
	    if (!StringUtil.isNullorEmpty(generateTime)) {
		return Text.parseDate(generateTime);
	    } else {
		return new Date();
	    }
	} catch (Exception ignored) {
	}

	return new Date();
    }

    public int getUserId() {
	return userId;
    }

    public String getUrl() {
	return url;
    }

    public String getDescription() {
	return description;
    }

    public ArrayList<SplitTestingResult> getSplitTestings() {
	return splitTestings;
    }
}
