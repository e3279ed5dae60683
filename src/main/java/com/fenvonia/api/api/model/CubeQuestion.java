/*
 * Holds one question and the lists and objects attached to it, filled from a JSON object by
 * FromJson. FromJson reads each key with a null check and falls back to a fixed default, so a
 * partly filled or unknown value rarely aborts the parse. Nested objects such as group, user,
 * chapter, images, labels, topics and curious users are each parsed by their own FromJson.
 * hasGroup and hasImage let callers, such as the query's canShow, test the optional parts without
 * null checks of their own.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 질문
 */
@Deprecated
public class CubeQuestion implements CubeArticle, Serializable {


    /**
     * 질문 분류
     */
    public CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;

    /**
     * 댓글 개수
     */
    public int commentCount;

    /**
     * 호기심 구분
     */
    public CubeEnums.Curiosity curiosity = CubeEnums.Curiosity.None;

    /**
     * 호기심 리스트
     */
    public ArrayList<UserAtomicResult> curiousUsers;

    /**
     * 호기심 개수
     */
    public int curiousCount;

    /**
     * Document 종류
     */
    public CubeEnums.DocType docType = CubeEnums.DocType.None;

    /**
     * 학년
     */

    public CubeEnums.GradeFlag grade = CubeEnums.GradeFlag.None;

    /**
     * 질문 올린 시간
     */
    public Date generateTime;

    /**
     * 그룹 정보
     */
    public GroupResult group;

    /**
     * 질문 아이디
     */
    @SerializedName("Id")
    public int id;

    /**
     * 나와의 게시물인경우 폴더 아이디
     */
    public int folderItemId;

    /**
     * 이미지 리스트
     */
    public ArrayList<CubeImageObject> images;

    /**
     * 호기심 유무
     */
    public boolean isCurious;

    /**
     * 스크랩 유무
     */
    public boolean isScrap;

    /**
     * 해결 유무
     */
    public boolean isSolved;

    /**
     * 질문 라벨
     */
    public ArrayList<QuestionLabel> questionLabels;

    public CubeEnums.QuestionType questionType;

    /**
     * 답변 질문의 경우 질문의 아이디
     */
    public Integer refQuestionId;

    /**
     * 리플라이 개수
     */
    public int replyCount;

    /**
     * 상태값
     */
    public CubeEnums.DataStatus status;

    /**
     * 질문 내용
     */
    public String text;

    /**
     * 대단원
     */
    public int chapterId;

    /**
     * 챕터 정보
     */
    public ArrayList<CubeChapter> chapter = new ArrayList<>();

    /**
     * Starts empty; FromJson replaces it only when Topics is a non-empty array, so it is non-null
     * after parsing.
     */
    public ArrayList<CubeTopic> topics = new ArrayList<>();

    /**
     * 질문 등록자 아이디
     */
    public int userId;

    /**
     * 질문 등록자 정보
     */
    public PublicUserProfileResult user = new PublicUserProfileResult();

    /**
     * The field default is None, but FromJson stores enUS when Locale is missing or unknown.
     */
    public CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.None;

    /**
     * 질문 공개범위
     */
    public CubeEnums.Scope scope = CubeEnums.Scope.None;

    /**
     * Boxed so it can be unset. FromJson sets true when Visible is absent.
     */
    public Boolean visible;

    /**
     * A group whose id is 0 counts as no group, the same as a null group.
     */
    public boolean hasGroup(){
        return group != null && group.id != 0;
    }

    /**
     * images stays null after FromJson when QuestionImages is absent or empty, hence the null
     * check.
     */
    public boolean hasImage(){
        return images != null && !images.isEmpty();
    }

    /**
     * {@link CubeQuestion} Object를 parsing 한다.
     *
     * @param source 원본
     *
     * @return {@link CubeQuestion} Object 값
     *
     * @throws JSONException parsing 오류 시 발생
     */
    public static CubeQuestion FromJson(JSONObject source) throws JSONException {

	// A null source gives a null question rather than an exception, so callers must check the
	// result.
	if (source == null) {
	    return null;
	}
	CubeQuestion output = new CubeQuestion();

	boolean nullCategory = source.isNull("Category");
	try {
	    // A null Category gives None, and a name that valueOf does not know is caught and also
	    // gives None.
	    output.category = nullCategory ? CubeEnums.FendevoCategory.None : CubeEnums.FendevoCategory.valueOf(source.getString("Category"));
	} catch (IllegalArgumentException ie) {
	    output.category = CubeEnums.FendevoCategory.None;
	}

	// nullCategory is reused from here on as a general null flag for each following key, not only
	// for Category.
	nullCategory = source.isNull("CommentCount");
	output.commentCount = nullCategory ? 0 : source.optInt("CommentCount");

	boolean nullCuriosity = source.isNull("Curiosity");
	try {
	    output.curiosity = nullCuriosity ? CubeEnums.Curiosity.None : CubeEnums.Curiosity.valueOf(source.getString("Curiosity"));
	} catch (IllegalArgumentException ie) {
	    output.curiosity = CubeEnums.Curiosity.None;
	}

	nullCategory = source.isNull("CuriousCount");
	output.curiousCount = nullCategory ? 0 : source.optInt("CuriousCount");

	boolean nullCuriousUsers = source.isNull("CuriousUsers");
	if (!nullCuriousUsers) {
	    JSONArray arrTemp = source.getJSONArray("CuriousUsers");
	    final int length = arrTemp.length();
	    if (length > 0) {
		output.curiousUsers = new ArrayList<UserAtomicResult>();
		for (int i = 0; i < length; i++) {
		    output.curiousUsers.add(UserAtomicResult.FromJson(arrTemp.getJSONObject(i)));
		}
	    }
	}

	boolean nullDocType = source.isNull("DocType");
	try {
	    output.docType = nullDocType ? CubeEnums.DocType.None : CubeEnums.DocType.valueOf(source.getString("DocType"));
	} catch (IllegalArgumentException ie) {
            ie.printStackTrace();
	    output.docType = CubeEnums.DocType.None;
	}

	final boolean nullGrade = source.isNull("Grade");
	if (!nullGrade) {
	    // Grade may come as an ordinal or as a name. optInt returns -1 when the value is not a
	    // number, and then the name is looked up. For example, a Grade of 2 selects values()[2]
	    // when at least three constants exist. An index at or beyond the length leaves grade at
	    // None.
	    int idx = source.optInt("Grade", -1);
	    if (idx == -1) {
		output.grade = CubeEnums.GradeFlag.valueOf(source.getString("Grade"));
	    } else {
		CubeEnums.GradeFlag[] vals = CubeEnums.GradeFlag.values();
		if (vals.length > idx) {
		    output.grade = vals[idx];
		}
	    }
	}

	nullCategory = source.isNull("GenerateTime");
	// A null or absent GenerateTime becomes the time of parsing, so generateTime is never null
	// after FromJson.
	output.generateTime = nullCategory ? new Date() : Text.parseDate(source.getString("GenerateTime"));

	nullCategory = source.isNull("Group");
	if (!nullCategory) {
	    // group stays null when Group is missing; hasGroup covers that case.
	    output.group = GroupResult.FromJson(source.getJSONObject("Group"));
	}

	nullCategory = source.isNull("Id");
	output.id = nullCategory ? 0 : source.optInt("Id");

	nullCategory = source.isNull("IsScrap");
	output.isScrap = !nullCategory && source.optBoolean("IsScrap");

	nullCategory = source.isNull("FolderItemId");
	output.folderItemId = nullCategory ? 0 : source.optInt("FolderItemId");

	nullCategory = source.isNull("IsSolved");
	output.isSolved = !nullCategory && source.optBoolean("IsSolved");

	nullCategory = source.isNull("IsCurious");
	output.isCurious = !nullCategory && source.optBoolean("IsCurious");

	try {
	    // Chapter is read only when ChapterId is present. chapterId is assigned before Chapter is
	    // fetched, so if Chapter is missing the caught JSONException keeps the id but leaves the
	    // chapter list empty.
	    if (!source.isNull("ChapterId")) {
		nullCategory = source.isNull("ChapterId");
		output.chapterId = nullCategory ? 0 : source.optInt("ChapterId");

		JSONObject jsonObject = source.getJSONObject("Chapter");
		output.chapter.add(CubeChapter.FromJson(jsonObject));
	    }
	} catch (IllegalArgumentException | JSONException ie) {
	}

	boolean nullLocale = source.isNull("Locale");
	try {
	    // Missing or unknown Locale falls back to enUS.
	    output.locale = nullLocale ? CubeEnums.FendevoLocale.enUS : CubeEnums.FendevoLocale.valueOf(source.getString("Locale"));
	} catch (IllegalArgumentException e) {
	    output.locale = CubeEnums.FendevoLocale.enUS;
	}

	boolean nullStatus = source.isNull("Status");
	try {
	    // Missing or unknown Status falls back to Preemptive.
	    output.status = nullStatus ? CubeEnums.DataStatus.Preemptive : CubeEnums.DataStatus.valueOf(source.getString("Status"));
	} catch (IllegalArgumentException e) {
	    output.status = CubeEnums.DataStatus.Preemptive;
	}

	boolean nullQuestionImages = source.isNull("QuestionImages");
	if (!nullQuestionImages) {
	    JSONArray arrTemp = source.getJSONArray("QuestionImages");
	    final int length = arrTemp.length();
	    // As with curious users and labels, the list is created only for a non-empty array, so it
	    // stays null otherwise.
	    if (length > 0) {
		output.images = new ArrayList<>();
		for (int i = 0; i < length; i++) {
		    output.images.add(CubeImageObject.FromJson(arrTemp.getJSONObject(i)));
		}
	    }
	}

	boolean nullQuestionLabels = source.isNull("QuestionLabels");
	if (!nullQuestionLabels) {
	    JSONArray arrTemp = source.getJSONArray("QuestionLabels");
	    final int length = arrTemp.length();
	    if (length > 0) {
		output.questionLabels = new ArrayList<QuestionLabel>();
		for (int i = 0; i < length; i++) {
		    output.questionLabels.add(QuestionLabel.FromJson(arrTemp.getJSONObject(i)));
		}
	    }
	}

	nullCategory = source.isNull("ReplyCount");
	output.replyCount = nullCategory ? 0 : source.optInt("ReplyCount");

	boolean nullScope = source.isNull("Scope");
	try {
	    output.scope = nullScope ? CubeEnums.Scope.None : CubeEnums.Scope.valueOf(source.getString("Scope"));
	} catch (IllegalArgumentException ie) {
            ie.printStackTrace();
	    output.scope = CubeEnums.Scope.None;
	}

	// Text is read through JsonUtil.getString with an empty string as the default.
	output.text = JsonUtil.getString(source, "Text", "");

	boolean nullTopics = source.isNull("Topics");
	if (!nullTopics) {
	    JSONArray arrTemp = source.getJSONArray("Topics");
	    final int length = arrTemp.length();
	    if (length > 0) {
		output.topics = new ArrayList<>();
		for (int i = 0; i < length; i++) {
		    output.topics.add(CubeTopic.FromJson(arrTemp.getJSONObject(i)));
		}
	    }
	}

	nullCategory = source.isNull("User");
	if (!nullCategory) {
	    // Without a User key the default empty profile from the field initializer is kept, so user
	    // is not null.
	    output.user = PublicUserProfileResult.FromJson(source.getJSONObject("User"));
	}


	nullCategory = source.isNull("UserId");
	output.userId = nullCategory ? 0 : source.optInt("UserId");

	// optBoolean with a default of true makes a missing Visible mean visible.
	output.visible = source.optBoolean("Visible", true);

	return output;
    }
}
