/*
 * Holds the filters of a tutee search and turns the like flag and address into a flat parameter
 * map through toMap. Address levels become dotted keys such as address.level1. toMap also replaces
 * null category and grade lists with empty ones on this object, so getCategories and getGradeFlags
 * return non-null lists after it runs, though neither list is put in the map.
 */
package com.fenvonia.api.api.model.v2.tutee;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

public class TuteeQueryInput implements Serializable {
    private Address address;
    private boolean like;
    private ArrayList<CubeEnums.GradeFlag> gradeFlags;
    private ArrayList<CubeEnums.FendevoCategory> categories;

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

        // isLike is always present, and it is false when never set.
        result.put("isLike", isLike());
        if (getAddress() != null) {
            // The level0 key gets a fixed constant whenever any address is set, whatever the
            // Address holds.
            result.put("address.level0", "대한민국");
            // Each level is added only when it is non-empty and not equal to its own sentinel
            // string, and the two checks are independent. For example, a level1 equal to its
            // sentinel with a level2 of X yields only the level0 and level2 keys.
            if (StringUtil.isNullorEmpty(getAddress().getLevel1()) == false && !"전국".equals(getAddress().getLevel1())) {
                result.put("address.level1", getAddress().getLevel1());
            }
            if (StringUtil.isNullorEmpty(getAddress().getLevel2()) == false && !"전지역".equals(getAddress().getLevel2())) {
                result.put("address.level2", getAddress().getLevel2());
            }
        }
        // This changes the object's fields, not the returned map.
        if (getCategories() == null) {
            setCategories(new ArrayList<CubeEnums.FendevoCategory>());
        }
        if (getGradeFlags() == null) {
            setGradeFlags(new ArrayList<CubeEnums.GradeFlag>());
        }

        return result;
    }
}
