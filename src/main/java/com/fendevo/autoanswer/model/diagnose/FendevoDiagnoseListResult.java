/*
 * Top-level diagnosis response; hasResult is true only when the result exists and holds at least
 * one item.
 */
package com.fendevo.autoanswer.model.diagnose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FendevoDiagnoseListResult implements Serializable
{
    @SerializedName("Result")
    private FendevoDiagnoseResult result;

    public FendevoDiagnoseResult getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null && result.hasItems();
    }
}
