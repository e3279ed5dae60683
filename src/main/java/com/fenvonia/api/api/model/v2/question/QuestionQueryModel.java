/*
 * Collects filters for querying questions and turns them into a key-value map through toMap.
 * Callers set filters through the setters and then call toMap; zero ids, a false new-questioner
 * flag and a null image filter are left out of the map rather than sent as values. toMap also
 * writes defaults back into the object, so its state can differ after the call.
 */
package com.fenvonia.api.api.model.v2.question;

import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

/**
 * 질문 질의 클래스
 */
public class QuestionQueryModel {
    private CubeEnums.FendevoLocale locale; // 로케일
    private CubeEnums.SolveState solveState; // 해답여부, 질문 또는 응답의 flag
    private ArrayList<CubeEnums.GradeFlag> gradeFlags; // 질문 대상 학년
    private ArrayList<CubeEnums.FendevoCategory> categories; // 교재 분류
    private int chapterId; // 질문유형 장 (학과)
    private int groupId; // 그룹 식별자
    private int userId; // 질문자 식별자
    private Address address; // 주소
    private boolean newQuestioner; // 새로운 질문 여부
    /**
     * Boxed so null can mean no image filter, distinct from true and false.
     */
    private Boolean hasImage;

    /**
     * Starts with locale None and solve state All, so toMap sends both keys even when the caller
     * sets nothing else.
     */
    public QuestionQueryModel(){
        this.locale= CubeEnums.FendevoLocale.None;
        this.solveState = CubeEnums.SolveState.All;
    }

    public CubeEnums.FendevoLocale getLocale() {
        return locale;
    }

    public void setLocale(CubeEnums.FendevoLocale locale) {
        this.locale = locale;
    }

    public CubeEnums.SolveState getSolveState() {
        return solveState;
    }

    public void setSolveState(CubeEnums.SolveState solveState) {
        this.solveState = solveState;
    }

    public ArrayList<CubeEnums.GradeFlag> getGradeFlags() {
        return gradeFlags;
    }

    public void setGradeFlags(ArrayList<CubeEnums.GradeFlag> gradeFlags) {
        this.gradeFlags = gradeFlags;
    }

    public boolean hasGrades(){
        return this.gradeFlags != null && !this.gradeFlags.isEmpty();
    }

    public ArrayList<CubeEnums.FendevoCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CubeEnums.FendevoCategory> categories) {
        this.categories = categories;
    }

    public boolean hasCategories(){
        return this.categories != null && !this.categories.isEmpty();
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isNewQuestioner() {
        return newQuestioner;
    }

    public void setNewQuestioner(boolean newQuestioner) {
        this.newQuestioner = newQuestioner;
    }

    @Nullable
    public Boolean hasImage(){
        return hasImage;
    }

    public void setHasImage(Boolean hasImage){
        this.hasImage = hasImage;
    }

    /**
     * Map 으로 변환
     * @return MAP 데이터
     */
    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();

        // A null solve state is reset to All on the object itself before its name is written, so
        // the solveState key is in every map.
        if(getSolveState() == null)
            setSolveState(CubeEnums.SolveState.All);

        map.put("solveState", getSolveState().name()); // SolveState format : String

        if(getLocale() != null){
            map.put("locale", getLocale().name());
        }

        // 0 is the unset value for these int ids, so an id of 0 can never be queried.
        if(getChapterId() != 0)
            map.put("chapterId", getChapterId());
        if(getUserId() != 0)
            map.put("userId", getUserId());
        if(getGroupId() != 0)
            map.put("groupId", getGroupId());

        // Address keys are added only when level0 is present; level1 is skipped when empty or
        // equal to the literal 전국, and level2 when empty or equal to 전지역. The two checks are
        // independent, so level0 and level2 present with level1 equal to 전국 yield address.level0
        // and address.level2 without address.level1.
        if(getAddress() != null && !StringUtil.isNullorEmpty(getAddress().getLevel0())){
            map.put("address.level0", getAddress().getLevel0());
            // 1레벨과 2레벨이 별도로 있을 때만 추가
            if(!StringUtil.isNullorEmpty(getAddress().getLevel1()) &&
                    !"전국".equals(getAddress().getLevel1()))
                map.put("address.level1", getAddress().getLevel1());
            if(!StringUtil.isNullorEmpty(getAddress().getLevel2()) &&
                    !"전지역".equals(getAddress().getLevel2()))
                map.put("address.level2", getAddress().getLevel2());
        }
        // Only a true flag is sent; false leaves the key out.
        if(isNewQuestioner()) // new questioner 처리
            map.put("newQuestioner", isNewQuestioner());

        // A null or empty category list is replaced by one holding just None, stored back on the
        // object, so hasCategories returns true after any toMap call; grade flags are handled the
        // same way below.
        if(getCategories() == null)
            setCategories(new ArrayList<CubeEnums.FendevoCategory>());
        if(getCategories().size() == 0){
            getCategories().add(CubeEnums.FendevoCategory.None);
        }

        if(getGradeFlags() == null)
            setGradeFlags(new ArrayList<CubeEnums.GradeFlag>());
        if(getGradeFlags().size() == 0){
            getGradeFlags().add(CubeEnums.GradeFlag.None);
        }

        // Null leaves the key out, while false is sent as an explicit false.
        if(hasImage != null){
            map.put("hasImage", hasImage);
        }

        return map;
    }
}
