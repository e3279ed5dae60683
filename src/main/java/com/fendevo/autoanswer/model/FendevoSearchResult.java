/*
 * Wraps one search hit, a numeric score, a highlights string and the matched document, as parsed
 * by Gson from the Results list.
 */
package com.fendevo.autoanswer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FendevoSearchResult implements Serializable {
    @SerializedName("Score")
    private double score;

    @SerializedName("Highlights")
    private String highlights;

    @SerializedName("Document")
    private FendevoSearchDocument fendevoSearchDocument;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    /**
     * Returns null when the JSON lacks a Document object, so check before use.
     */
    public FendevoSearchDocument getFendevoSearchDocument() {
        return fendevoSearchDocument;
    }

    public void setFendevoSearchDocument(FendevoSearchDocument fendevoSearchDocument) {
        this.fendevoSearchDocument = fendevoSearchDocument;
    }
}
