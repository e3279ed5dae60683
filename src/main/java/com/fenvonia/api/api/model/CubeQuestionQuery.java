/*
 * Holds filter settings for listing questions. canShow checks one parsed CubeQuestion against the
 * locale, category, group and solve-state filters.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 질문 쿼리 요청 값
 */
@Deprecated
public class CubeQuestionQuery implements Serializable {
    /**
     * 목록 내림차순 / 오름차순 기준점 아이디
     */
    public int last;

    /**
     * 로케일
     */
    public CubeEnums.FendevoLocale locale;

    /**
     * 쿼리 타입
     */
    @Deprecated
    public CubeEnums.ViewMode type;

    /**
     * 작성자 아이디
     */
    public int userId;

    /**
     * 챕터 아이디
     */
    public int chapterId;

    /**
     * 타입 아이디
     */
    @Deprecated
    public int typeId;

    /**
     * 학년
     */
    public ArrayList<CubeEnums.GradeFlag> gradeFlags;

    /**
     * 질문 분류
     */
    public CubeEnums.FendevoCategory category;

    /**
     * 해결 상태
     */
    public CubeEnums.SolveState solveState;

    /**
     * visibility
     */
    public CubeEnums.Visibility visibility;

    /**
     * 그룹
     */
    public boolean includeGroup;

    public int groupId;

    public int topicId;

    public boolean friendsOnly;

    public CubeEnums.Scope scope;

    public int commentCount;

    /**
     * The defaults make canShow let every category and every solve state pass until the caller
     * narrows them.
     */
    public CubeQuestionQuery() {
        solveState = CubeEnums.SolveState.All;
        gradeFlags = new ArrayList<>();
        category = CubeEnums.FendevoCategory.None;
    }

    /**
     * Rules are checked in order and the first failing one rejects the question. A null locale
     * skips the locale check. The group id is compared only for a question that has a group. A
     * solved question is rejected only when solveState is Unsolved.
     */
    public boolean canShow(CubeQuestion q) {
        boolean printable = true;
        if (locale != null && q.locale != locale) {
            printable = false;
        }
        else if (q.category != null && category != CubeEnums.FendevoCategory.None && q.category != category) {
            printable = false;
        }
        else if (q.hasGroup() && q.group.id != groupId) {
            printable = false;
        }
        else if (q.isSolved && solveState == CubeEnums.SolveState.Unsolved) {
            printable = false;
        }

        return printable;
    }
}
