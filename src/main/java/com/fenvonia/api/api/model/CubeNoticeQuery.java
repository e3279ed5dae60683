/*
 * Collects the parameters for a notice list request through chained setters, then flattens them
 * into a map with toMap. Getters supply defaults for unset values: page size 15, locale enUS,
 * category None and platform Android. Because toMap reads only through these getters, the defaults
 * reach the map.
 */
package com.fenvonia.api.api.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CubeNoticeQuery implements Serializable{
    private int page;
    private int pageSize;
    private CubeEnums.FendevoLocale locale;
    private CubeEnums.NoticeCategory category = CubeEnums.NoticeCategory.None;
    private CubeEnums.Platform platform = CubeEnums.Platform.Android;
    private CubeEnums.GradeFlag gradeFlag = CubeEnums.GradeFlag.None;
    private ArrayList<CubeEnums.GradeFlag> gradeFlags = new ArrayList<>();

    private CubeEnums.Visibility visibility = CubeEnums.Visibility.Visible;

    public int getPage() {
        return page;
    }

    public CubeNoticeQuery setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPageSize() {
        // A page size of 0, the int default, means 15. Any other value, including a negative one,
        // passes through.
        return pageSize==0?15:pageSize;
    }

    public CubeNoticeQuery setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CubeEnums.FendevoLocale getLocale() {
        return locale==null? CubeEnums.FendevoLocale.enUS : locale;
    }

    public CubeNoticeQuery setLocale(CubeEnums.FendevoLocale locale) {
        this.locale = locale;
        return this;
    }

    public CubeEnums.NoticeCategory getCategory() {
        return category==null? CubeEnums.NoticeCategory.None : category;
    }

    public CubeNoticeQuery setCategory(CubeEnums.NoticeCategory category) {
        this.category = category;
        return this;
    }

    public CubeEnums.Platform getPlatform() {
        return platform==null? CubeEnums.Platform.Android : platform;
    }

    public CubeNoticeQuery setPlatform(CubeEnums.Platform platform) {
        this.platform = platform;
        return this;
    }

    public CubeEnums.GradeFlag getGradeFlag() {
        return gradeFlag;
    }

    /**
     * A null flag is ignored and the previous value is kept.
     */
    public CubeNoticeQuery setGradeFlag(CubeEnums.GradeFlag gradeFlag) {
        if (gradeFlag != null){
            this.gradeFlag = gradeFlag;
        }
        return this;
    }

    public ArrayList<CubeEnums.GradeFlag> getGradeFlags() {
        return gradeFlags;
    }

    public CubeNoticeQuery setGradeFlags(ArrayList<CubeEnums.GradeFlag> gradeFlags) {
        this.gradeFlags = gradeFlags;
        return this;
    }

    public CubeEnums.Visibility getVisibility() {
        return visibility;
    }

    /**
     * Unlike the other setters this one does not return this, and toMap does not send visibility.
     */
    public void setVisibility(CubeEnums.Visibility visibility) {
        this.visibility = visibility;
    }

    public Map<String,Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("page",getPage());
        map.put("pageSize", getPageSize());
        // getLocale and getCategory never return null, so both keys are always present. Category
        // is sent under "categories".
        if(getLocale() != null){
            map.put("locale", getLocale().name());
        }
        if(getCategory() != null){
            map.put("categories", getCategory().name());
        }
        // When platform was set to null, toMap writes the Android default back into the field.
        if(getPlatform() == null){
            setPlatform(CubeEnums.Platform.Android);
        }
        map.put("platforms", getPlatform().name());
        // A non-empty gradeFlags list takes precedence and is joined with commas from each flag's
        // toString. Otherwise a single gradeFlag other than None is put as the enum object itself,
        // not its name.
        if(getGradeFlags().size() > 0){
            map.put("grades", TextUtils.join(",", getGradeFlags()));
        }
        else if(getGradeFlag() != null && getGradeFlag() != CubeEnums.GradeFlag.None){
            map.put("grades", getGradeFlag());
        }
        return map;
    }
}
