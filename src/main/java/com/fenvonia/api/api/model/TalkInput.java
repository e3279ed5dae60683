/*
 * Holds a talk's four fields as public values, set directly or, for the text, through setText.
 * Being Serializable, it can be put in an Intent or Bundle extra.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A talk to post: its text and title, how the text is written and its locale. Also sent as a JSON body by the
 * Retrofit clients, with the v1 keys.
 */
public class TalkInput implements Serializable {

    @SerializedName("Text")
    public String text;

    @SerializedName("Title")
    public String title;

    /**
     * docType and locale start at None rather than null, so a talk built without setting them
     * still has a non-null value for both keys.
     */
    @SerializedName("DocType")
    public CubeEnums.DocType docType = CubeEnums.DocType.None;

    @SerializedName("Locale")
    public CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.None;

    public void setText(String text) {
        this.text = text;
    }
}
