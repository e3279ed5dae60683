/*
 * Collects the fields of a new question and turns them into a map of request bodies keyed by
 * server field names. Each value is converted to a string and wrapped by FileUtil.prepareBodyPart.
 * toMap also writes defaults back into null enum fields, so the object itself changes when the map
 * is built.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.app.fendevo.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.fendevo.library.util.StringUtil;

import okhttp3.RequestBody;

public class CubeQuestionInput implements Serializable{
    /**
     * 유저아이디
     */
    public int userId;
    /**
     * 문서 분류
     */
    public CubeEnums.DocType docType;
    /**
     * 로케일
     */
    public CubeEnums.FendevoLocale locale;
    /**
     * 질문 부분
     */
    public String text;
    /**
     * 학년
     */
    public int grade;
    /**
     * 분류
     */
    public CubeEnums.FendevoCategory category;

    /**
     * 질문 종류
     */
    public CubeEnums.QuestionType itemType;

    /**
     * 질문 공개범위
     */
    public CubeEnums.Scope scope;

    public boolean isGroup;

    public CubeEnums.Curiosity curiosity;

    public int chatperId;

    public String commandId;

    public int groupId;

    public ArrayList<String> _resizeImagePath;

    public int[] topicId;

    public File[] files;

    /**
     * Final and never null, so hasImageIds and toMap can use it without checks.
     */
    public final ArrayList<Integer> imageIds = new ArrayList<>();

    public boolean hasImage(){
        return _resizeImagePath != null && !_resizeImagePath.isEmpty();
    }

    public boolean hasImageIds(){
        return !imageIds.isEmpty();
    }

    /**
     * Optional values are left out of the map when they are zero or empty: group id, grade,
     * chapter id, text and recognition id. The other fields are always put.
     */
    public HashMap<String, RequestBody> toMap(){

        HashMap<String, RequestBody> map = new HashMap<>();

	// Ids are sent as indexed keys in list order. For example, imageIds [7, 9] give ImageIds[0] =
	// "7" and ImageIds[1] = "9".
	for (int i = 0; i < imageIds.size(); i++) {
	    map.put("ImageIds[" + i + "]", FileUtil.prepareBodyPart(String.valueOf(imageIds.get(i))));
	}

        if(groupId != 0) map.put("GroupId[0]", FileUtil.prepareBodyPart(String.valueOf(groupId)));

        // These defaults are stored in the fields before the names are read below, so a second
        // call sees the filled values.
        if(itemType == null) itemType = CubeEnums.QuestionType.ShowToAll;
        if(scope == null) scope = CubeEnums.Scope.Public;
        if(curiosity == null) curiosity = CubeEnums.Curiosity.None;
        if(docType == null) docType = CubeEnums.DocType.None;
        if(locale == null) locale = CubeEnums.FendevoLocale.enUS;

        map.put("UserId", FileUtil.prepareBodyPart(String.valueOf(userId)));
        map.put("DocType", FileUtil.prepareBodyPart(docType.name()));
        map.put("Locale", FileUtil.prepareBodyPart(locale.name()));
        map.put("Category", FileUtil.prepareBodyPart(category.name()));

        if (!StringUtil.isNullorEmpty(this.text)) {
            // Text is trimmed before sending; null or empty text is left out.
            map.put("Text", FileUtil.prepareBodyPart(this.text.trim()));
        }

        if(grade != 0) map.put("Grade", FileUtil.prepareBodyPart(String.valueOf(grade)));

        map.put("ItemType", FileUtil.prepareBodyPart(itemType.name()));
        map.put("Scope", FileUtil.prepareBodyPart(scope.name()));
        map.put("Curiosity", FileUtil.prepareBodyPart(curiosity.name()));

        // The chatperId field is sent under the key ChapterId, and commandId under RecognitionId.
        if(chatperId != 0) map.put("ChapterId", FileUtil.prepareBodyPart(String.valueOf(chatperId)));
        if(!StringUtil.isNullorEmpty(commandId)) map.put("RecognitionId", FileUtil.prepareBodyPart(commandId));

        return map;
    }
}
