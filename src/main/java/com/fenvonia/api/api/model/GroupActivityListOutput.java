/*
 * Adds a list of group activity results to CubeListOutput; the list starts empty rather than null.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupActivityListOutput extends CubeListOutput implements Serializable {
    public ArrayList<GroupActivityResult> groupActivityResults = new ArrayList<>();
}
