/*
 * Holds search criteria for a bapuller list. Category, gender and region start at non-null
 * defaults, while q and gradeFlags start null and pageSize starts at 0.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;
import java.util.EnumSet;

public class BapullerListQuery implements Serializable {

    /** 검색어 */
    public String q;

    /** 카테고리 */
    public CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;

    /** 성별 */
    public CubeEnums.Gender gender = CubeEnums.Gender.Unspecified;

    /** 지역 */
    public Region region = new Region();

    /** 학년 */
    public EnumSet<CubeEnums.GradeFlag> gradeFlags;

    /** 페이지 사이즈 */
    public int pageSize;
}
