/*
 * Abstract base for paged list responses. Gson fills the page links and totals from capitalized
 * keys, while statusCode and errorMessage carry no key mapping.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class CubeListOutput implements Serializable{
    public int statusCode;
    public String errorMessage;
    @SerializedName("PrevPageLink")
    public String prevUrl;
    @SerializedName("NextPageLink")
    public String nextUrl;
    @SerializedName("TotalCount")
    public int totalCount;
    @SerializedName("TotalPages")
    public int totalPages;
}
