/*
 * Holds recommendation query filters; the defaults are no category, 0.4 homogeneity, minimum size
 * 10 and page size 8.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

public class GroupRecommendationQueryInput implements Serializable {
    public CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;
    public double gradeHomogeneity = 0.4;
    @Deprecated
    public boolean ignoreCache;
    public int minimumGroupSize = 10;
    public int pageSize = 8;

}
