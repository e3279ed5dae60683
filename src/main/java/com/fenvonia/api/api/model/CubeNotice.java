/*
 * Represents one notice, built by Gson or by FromJson, and serves it to shared list code through
 * ModelInterface. Enum-valued fields (doc type, locale, category, grade) are stored as strings and
 * converted on read, each with its own default when the string is missing or unknown. The first
 * attached image supplies the notice's display image. Grades are kept as one comma-separated
 * string, which getGrades splits into a list.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeNotice implements Serializable, ModelInterface{
    @SerializedName("Id")
    private int id;
    @SerializedName("User")
    private PublicUserProfileResult user;
    @SerializedName("Visible")
    private boolean visible;
    @SerializedName("Shared")
    private boolean shared;
    @SerializedName("GenerateTime")
    private String generateTime;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("Text")
    private String text;
    @SerializedName("Title")
    private String title;
    @SerializedName("DocType")
    private String docType;
    @SerializedName("Url")
    private String url;
    @SerializedName("Locale")
    private String locale;
    @SerializedName("Category")
    private String category;
    @SerializedName("NoticeImages")
    private ArrayList<CubeImageObject> images;
    @SerializedName("Grade")
    private String grade;

    /**
     * Unlike the throwing FromJson methods of the other models, this one catches JSONException
     * itself and returns null. Callers must therefore check the result for null.
     */
    public static CubeNotice FromJson(JSONObject json){
        CubeNotice notice = new CubeNotice();
        try {
            notice.id = json.optInt("Id");
            // Visible and Shared default to true when absent, whereas a plain optBoolean would
            // give false.
            notice.visible = json.optBoolean("Visible",true);
            notice.shared = json.optBoolean("Shared",true);
            notice.generateTime = !json.isNull("GenerateTime") ? json.getString("GenerateTime") : null;
            notice.userId = json.optInt("UserId");
            notice.text = JsonUtil.getString(json, "Text");
            notice.title = JsonUtil.getString(json, "Title");
            notice.url = JsonUtil.getString(json, "Url");
            notice.category = JsonUtil.getString(json, "Category");

            try {
                // A missing Locale is stored as the name of koKR, the same default that getLocale
                // falls back to.
                notice.locale = !json.isNull("Locale") ? json.getString("Locale") : CubeEnums.FendevoLocale.koKR.name();
            } catch (IllegalArgumentException e) {
                notice.locale = CubeEnums.FendevoLocale.koKR.name();
            }
            try {
                notice.docType = !json.isNull("DocType") ? json.getString("DocType") : CubeEnums.DocType.None.name();
            } catch (IllegalArgumentException e) {
                notice.docType = CubeEnums.DocType.None.name();
            }
            if (!json.isNull("NoticeImages")) {
                JSONArray images = json.getJSONArray("NoticeImages");
                int imagesLength = images.length();
                // images stays null when NoticeImages is absent or empty, which is why hasImage
                // checks for both null and empty.
                if (imagesLength > 0) {
                    notice.images = new ArrayList<CubeImageObject>();
                    for (int i = 0; i < images.length(); ++i) {
                        JSONObject imageObj = images.getJSONObject(i);
                        // A malformed image entry throws JSONException, and the outer catch then
                        // discards the whole notice.
                        CubeImageObject image = CubeImageObject.FromJson(imageObj);
                        notice.images.add(image);
                    }
                }
            }
            if(!json.isNull("User")){
                notice.user = PublicUserProfileResult.FromJson(json.getJSONObject("User"));
            }
            // A present but empty Grade becomes the name of GradeFlag.None. An absent Grade leaves
            // grade null, which getGrades also maps to [None].
            if(!json.isNull("Grade")){
                String grade =  json.optString("Grade");
                if(Text.isNotEmpty(grade)){
                    notice.grade = grade;
                }else{
                    notice.grade = CubeEnums.GradeFlag.None.name();
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return notice;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public PublicUserProfileResult getUser() {
        return this.user;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public CubeEnums.DocType getDocType() {
        try {
            if (!StringUtil.isNullorEmpty(this.docType))
                return CubeEnums.DocType.valueOf(this.docType);
        } catch (Exception e) {
        }
        return CubeEnums.DocType.None;
    }

    public String getUrl() {
        // Returns "" instead of null so callers can use the value directly.
        return this.url == null?"":this.url;
    }

    public boolean isShared() {
        return shared;
    }

    public Date getGenerateTime() {
        try {
            if (!StringUtil.isNullorEmpty(this.generateTime))
                return Text.parseDate(this.generateTime);
        } catch (Exception e) {
        }
        return new Date();
    }

    /**
     * An empty or unknown locale string gives koKR.
     */
    public CubeEnums.FendevoLocale getLocale(){
        try{
            if(!StringUtil.isNullorEmpty(this.locale))
                return CubeEnums.FendevoLocale.valueOf(this.locale);
        }
        catch(Exception e){
        }
        return CubeEnums.FendevoLocale.koKR;
    }

    @Override
    public int getUserId() {
        return this.userId;
    }

    public String getTitle(){
        return this.title;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String s) {
        this.text = s;
    }

    /**
     * An empty or unknown category string gives NoticeCategory.None.
     */
    public CubeEnums.NoticeCategory getCategory(){
        try{
            if(!StringUtil.isNullorEmpty(this.category))
                return CubeEnums.NoticeCategory.valueOf(this.category);
        }
        catch(Exception e){
        }
        return CubeEnums.NoticeCategory.None;
    }
    public ArrayList<CubeImageObject> getImages() {
        return this.images;
    }

    /**
     * Splits the grade string on commas and converts each part with valueOf. For example, two
     * constant names joined by a comma yield a two-element list. A single part that is not an
     * exact constant name, including one with a space after a comma, turns the whole result into
     * [None]. A grade that Text.isNotEmpty rejects gives [None] as well.
     */
    public ArrayList<CubeEnums.GradeFlag> getGrades(){
        ArrayList<CubeEnums.GradeFlag> grades = new ArrayList<>();
        if(Text.isNotEmpty(this.grade)){
            try{
                String[] gradeArray = this.grade.split(",");
                if(gradeArray != null && gradeArray.length > 0){
                    for(String s : gradeArray){
                        grades.add(CubeEnums.GradeFlag.valueOf(s));
                    }
                }
            }
            catch(Exception e){
                if(grades != null)
                    grades.clear();
                else
                    grades = new ArrayList<>();
                grades.add(CubeEnums.GradeFlag.None);
            }
        }
        else{
            if(grades != null)
                grades.clear();
            else
                grades = new ArrayList<>();
            grades.add(CubeEnums.GradeFlag.None);
        }
        return grades;

    }

    @Override
    public boolean hasImage() {
        return this.images != null && !this.images.isEmpty();
    }

    @Nullable
    @Override
    public String getImage() {
        // The display image is the first image's file name, resolved through getFilename's
        // fallback to the original name.
        return hasImage()?this.images.get(0).getFilename():null;
    }

    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(this.text);
    }

}
