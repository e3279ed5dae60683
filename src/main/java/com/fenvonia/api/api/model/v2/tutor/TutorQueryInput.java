/*
 * Carries the filter for a tutor search and turns it into a flat key/value map with toMap. The
 * filter has an optional address, optional grade and category lists, and a like flag. The
 * convenience constructors wrap a single flag or category into a one-element list, and leave that
 * list null when the argument is null.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

public class TutorQueryInput implements Serializable {

    private Address address;
    private ArrayList<CubeEnums.GradeFlag> gradeFlags;
    private ArrayList<CubeEnums.FendevoCategory> categories;
    private boolean like;

    public TutorQueryInput() {

    }

    public TutorQueryInput(Address address) {
        this.address = address;
    }

    public TutorQueryInput(Address address, CubeEnums.GradeFlag gradeFlag) {
        this.address = address;
        if (gradeFlag != null) {
            this.gradeFlags = new ArrayList<>();
            this.gradeFlags.add(gradeFlag);
        }
    }

    public TutorQueryInput(Address address, CubeEnums.GradeFlag gradeFlag, CubeEnums.FendevoCategory category) {

        this.address = address;

        if (gradeFlag != null) {
            this.gradeFlags = new ArrayList<>();
            this.gradeFlags.add(gradeFlag);
        }

        if (category != null) {
            this.categories = new ArrayList<>();
            this.categories.add(category);
        }

    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public ArrayList<CubeEnums.GradeFlag> getGradeFlags() {
        return gradeFlags;
    }

    public void setGradeFlags(ArrayList<CubeEnums.GradeFlag> gradeFlags) {
        this.gradeFlags = gradeFlags;
    }

    public ArrayList<CubeEnums.FendevoCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CubeEnums.FendevoCategory> categories) {
        this.categories = categories;
    }

    public Map<String, Object> toMap() {

        Map<String, Object> result = new HashMap<>();
        // isLike is always present, so a default query still sends false.
        result.put("isLike", isLike());

        if (getAddress() != null) {
            // Dotted keys name nested address fields. level0 is a fixed literal whenever any
            // address is set, whatever its levels hold.
            result.put("address.level0", "대한민국");
            // A level is sent only when StringUtil.isNullorEmpty rejects it and it differs from
            // the literal checked here. E.g. level1 "A" with level2 equal to the second literal
            // yields only isLike, address.level0 and address.level1.
            if (!StringUtil.isNullorEmpty(getAddress().getLevel1()) && !"전국".equals(getAddress().getLevel1())) {
                result.put("address.level1", getAddress().getLevel1());
            }

            if (!StringUtil.isNullorEmpty(getAddress().getLevel2()) && !"전지역".equals(getAddress().getLevel2())) {
                result.put("address.level2", getAddress().getLevel2());
            }
        }

        // The lists are not put into the map. This step only makes later
        // getGradeFlags/getCategories calls on this object return non-null lists.
        if (getCategories() == null) {
            setCategories(new ArrayList<>());
        }

        if (getGradeFlags() == null) {
            setGradeFlags(new ArrayList<>());
        }

        return result;
    }
}
