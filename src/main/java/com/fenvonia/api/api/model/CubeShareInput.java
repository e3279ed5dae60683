/*
 * Carries the fields sent to create a share: code, end time, scope, source and its id, target
 * kind, target ids and text.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;
import java.util.Date;

public class CubeShareInput implements Serializable {
    public String code;
    public Date endTime;
    public CubeEnums.Scope scope;
    public CubeEnums.Stuff source;
    public int sourceId;
    public CubeEnums.ShareTarget target;
    /**
     * Starts as an empty array, so it is non-null until it is reassigned.
     */
    public int[] targetIds = new int[0];
    public String text;
}
