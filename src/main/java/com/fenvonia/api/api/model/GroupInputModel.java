/*
 * Extends GroupAtomicResult with enum-typed fields, image files and a permission set.
 */
package com.fenvonia.api.api.model;

import java.io.File;
import java.util.EnumSet;

public class GroupInputModel extends GroupAtomicResult {
    /**
     * category, scope and title redeclare fields of GroupAtomicResult and hide them. The inherited
     * getters and FromJson therefore work on the parent's string fields, not on these.
     */
    public CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;
    public String description;
    @Deprecated
    public String location;
    public CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.None;
    public String notice;
    public CubeEnums.Scope scope = CubeEnums.Scope.None;
    public String title;
    public int userId;

    public File iconImage;
    public File bannerImage;

    // Default Group Permission
    public EnumSet<CubeEnums.GroupPermission> basicPermission = EnumSet.noneOf(CubeEnums.GroupPermission.class);
}
