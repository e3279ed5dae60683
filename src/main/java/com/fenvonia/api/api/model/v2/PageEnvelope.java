/*
 * Abstract base for paged responses whose public fields Gson fills, mapping nextPageLink and
 * prevPageLink onto nextUrl and prevUrl.
 */
package com.fenvonia.api.api.model.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class PageEnvelope implements Serializable {
    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("totalPages")
    public int totalPages;

    @SerializedName("nextPageLink")
    public String nextUrl;

    @SerializedName("prevPageLink")
    public String prevUrl;
}
