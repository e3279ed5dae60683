/*
 * Diagnosis content parsed by Gson: text with its format, an image string and chapter items.
 * hasItems treats a missing Items key and an empty list alike as no items.
 */
package com.fendevo.autoanswer.model.diagnose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 진단 결과에 대한 model
 */
public class FendevoDiagnoseResult implements Serializable
{
    @SerializedName("Text")
    private String text;

    @SerializedName("TextFormat")
    private String textFormat;

    @SerializedName("Image")
    private String image;

    /**
     * Null if the JSON omits Items.
     */
    @SerializedName("Items")
    private ArrayList<FendevoDiagnoseItem> items;

    public String getText() {
        return text;
    }

    public String getTextFormat() {
        return textFormat;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<FendevoDiagnoseItem> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }
}
