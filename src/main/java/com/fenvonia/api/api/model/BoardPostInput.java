/*
 * Mutable holder for the title, text, category, document type and attached image ids of a board
 * post; it has only getters and setters.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.model.CubeEnums.DocType;

public class BoardPostInput {

    private String title;
    private String text;
    private String category;
    /**
     * Defaults to None until setDocType is called.
     */
    private DocType docType = DocType.None;
    private int[] imageIds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public DocType getDocType() {
        return docType;
    }

    public void setDocType(DocType docType) {
        this.docType = docType;
    }

    public int[] getImageIds() {
        return imageIds;
    }

    /**
     * The array is stored as passed, so later changes the caller makes to it show through
     * getImageIds.
     */
    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
    }

}
