/*
 * Plain input holder for posting a comment: its text, parent id, document type and locale, with
 * type and locale defaulting to None.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.DocType;

public class CommentInput {
    public String text;
    public long parentId;
    public DocType docType = DocType.None;
    public FendevoLocale locale = FendevoLocale.None;
}
