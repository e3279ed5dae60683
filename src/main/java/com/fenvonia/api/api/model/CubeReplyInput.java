/*
 * Carries what is sent when posting a reply: the target question, author, text and image files.
 * The ModelInterface image queries use the resized image paths. getId always returns 0.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

public class CubeReplyInput implements Serializable, ModelInterface {
    public CubeEnums.DocType docType = CubeEnums.DocType.None;
    /**
     * Because the type is boxed, the flag stays null until it is assigned.
     */
    public Boolean isSolved;
    public CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.None;
    public int questionId;
    public int userId;
    private int refQuestionId;
    public String text = "";
    /**
     * hasImage and getImage look only at _resizeImagePath, so setting files alone still reports no
     * image.
     */
    public File[] files;
    public ArrayList<String> _resizeImagePath;

    public int getRefQuestionId() {
        return refQuestionId;
    }

    public void setRefQuestionId(int refQuestionId) {
        this.refQuestionId = refQuestionId;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getUserId() {
        return this.userId;
    }

    @Override
    public boolean hasImage() {
        return _resizeImagePath != null && !_resizeImagePath.isEmpty();
    }

    @Override
    @Nullable
    public String getImage() {
        // Returns the first resized path, or null when the list is null or empty.
        return hasImage() ? _resizeImagePath.get(0) : null;
    }

    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(text);
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
