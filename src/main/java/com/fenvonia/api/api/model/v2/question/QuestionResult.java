/*
 * Holds one question as the server returns it. It is filled either by Gson through the
 * @SerializedName keys or by the deprecated FromJson, which reads an org.json JSONObject key by
 * key and hands each nested object or array element to that type's own FromJson. Locale, grade,
 * category and the timestamp are kept as raw strings and turned into enum constants or a Date only
 * when a getter reads them. Each of those getters falls back to a None constant or to the current
 * time instead of throwing. The has… checks treat a null list and an empty list alike, so test
 * them before indexing a list.
 */
package com.fenvonia.api.api.model.v2.question;

import android.os.Build;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.v2.LabelResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.UserAtomicResult2;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.group.GroupAtomicResult;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.model.v2.topic.TopicAtomicResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable only succeeds at runtime if every non-transient field type, such as ImageResult,
 * LabelResult and GroupAtomicResult, is Serializable too; otherwise writing the object throws
 * NotSerializableException.
 */
public class QuestionResult implements Serializable, ModelInterface {

    @SerializedName(value = "id")
    private int id;

    /**
     * Stores the name of a FendevoLocale constant as a string; getLocale converts it on each call.
     */
    @SerializedName(value = "locale")
    private String locale;

    /**
     * Kept as the raw server string and parsed by Text.parseDate each time getGenerateTime is
     * called.
     */
    @SerializedName(value = "generateTime")
    private String generateTime;

    @SerializedName(value = "text")
    private String text;

    /**
     * The JSON key is "grade" while the field is gradeFlag; it holds a GradeFlag constant name
     * that getGradeFlag resolves.
     */
    @SerializedName(value = "grade")
    private String gradeFlag;

    @SerializedName(value = "category")
    private String category;

    @SerializedName(value = "isScrap")
    private boolean scrap;

    @SerializedName(value = "isSolved")
    private boolean solved;

    @SerializedName(value = "replyCount")
    private int replyCount;

    @SerializedName(value = "questionImages")
    private ArrayList<ImageResult> questionImages;

    @SerializedName(value = "questionLabels")
    private ArrayList<LabelResult> questionLabels;

    @SerializedName(value = "group")
    private GroupAtomicResult group;

    @SerializedName(value = "topics")
    private ArrayList<TopicAtomicResult> topics;

    @SerializedName(value = "chapter")
    private ChapterDisplayResult chapter;

    @SerializedName(value = "user")
    private PublicUserProfileResult user;

    @SerializedName(value = "replyUsers")
    private ArrayList<PublicUserProfileResult> replyUsers;

    @SerializedName(value = "curiousUsers")
    private ArrayList<UserAtomicResult2> curiousUsers;

    @SerializedName(value = "curiousCount")
    private int curiousCount;

    @SerializedName(value = "isCurious")
    private boolean curious;

    @SerializedName(value = "replies")
    private ArrayList<ReplyResult> replies;

    /**
     * FromJson never sets this value, so it stays 0 until setSolutionAnimationType is called.
     */
    private int solutionAnimationType = 0;

    /**
     * @param json {@link JSONObject}
     * @return {@link QuestionResult}
     * @throws JSONException
     * @deprecated {@link QuestionResult} use Gson instead
     * <br/>예)
     * <code>
     * QuestionResult obj = new Gson().fromJson(JsonObject, QuestionResult.class);<br/>
     * List<QuestionResult> obj = new Gson().fromJson(JsonArray, new TypeToken<List<QuestionResult>>() {}.getType());
     * </code>
     */
    @Deprecated
    public static QuestionResult FromJson(JSONObject json) throws JSONException {
        // Any value not assigned below keeps its Java default (0, false or null).
        QuestionResult obj = new QuestionResult();
        // optInt yields 0 when the key is missing or not numeric, so a question without an id
        // reads as id 0.
        obj.id = json.optInt("id");
        // isNull is true both for a missing key and for JSON null, so either case stores "None". A
        // present value is stored verbatim even if it names no constant, and getLocale absorbs
        // that case.
        obj.locale = json.isNull("locale") ? FendevoLocale.None.name() : json.getString("locale");
        obj.generateTime = json.isNull("generateTime") ? null : json.getString("generateTime");
        // A missing text becomes "" rather than null, so getText never returns null on this path
        // while hasText still reports false.
        obj.text = json.isNull("text") ? "" : json.getString("text");
        obj.gradeFlag = json.isNull("grade") ? GradeFlag.None.name() : json.getString("grade");
        obj.category = json.isNull("category") ? FendevoCategory.None.name() : json.getString("category");
        // optBoolean gives false when the key is absent, and the same applies to isSolved and
        // isCurious.
        obj.scrap = json.optBoolean("isScrap");
        obj.solved = json.optBoolean("isSolved");
        obj.replyCount = json.optInt("replyCount");

        // Each list is built only when its key is present and non-null; otherwise the field stays
        // null. An empty JSON array gives an empty list. getJSONArray throws JSONException if the
        // value is not an array, which aborts the whole parse.
        if (!json.isNull("questionImages")) {
            JSONArray arr = json.getJSONArray("questionImages");
            ArrayList<ImageResult> questionImages = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                // getJSONObject throws if an element is not an object, so one malformed image
                // fails the entire question.
                questionImages.add(ImageResult.FromJson(arr.getJSONObject(i)));
            }
            obj.questionImages = questionImages;
        }

        if (!json.isNull("questionLabels")) {
            JSONArray arr = json.getJSONArray("questionLabels");
            ArrayList<LabelResult> labels = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                labels.add(LabelResult.FromJson(arr.getJSONObject(i)));
            }
            obj.questionLabels = labels;
        }

        // Nested objects follow the same rule as the lists: absent or null leaves the field null.
        if (!json.isNull("group")) {
            obj.group = GroupAtomicResult.FromJson(json.getJSONObject("group"));
        }

        if (!json.isNull("topics")) {
            JSONArray arr = json.getJSONArray("topics");
            ArrayList<TopicAtomicResult> topics = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                topics.add(TopicAtomicResult.FromJson(arr.getJSONObject(i)));
            }
            obj.topics = topics;
        }

        if (!json.isNull("chapter")) {
            obj.chapter = ChapterDisplayResult.FromJson(json.getJSONObject("chapter"));
        }

        if (!json.isNull("user")) {
            obj.user = PublicUserProfileResult.FromJson(json.getJSONObject("user"));
        }

        if (!json.isNull("curiousUsers")) {
            JSONArray arr = json.getJSONArray("curiousUsers");
            ArrayList<UserAtomicResult2> users = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                users.add(UserAtomicResult2.FromJson(arr.getJSONObject(i)));
            }
            obj.curiousUsers = users;
        }

        // The count comes from its own key, not from curiousUsers.size(), so the two values need
        // not agree.
        obj.curiousCount = json.optInt("curiousCount");
        obj.curious = json.optBoolean("isCurious");

        return obj;
    }

    //region >> ModelInterface

    @Override
    public int getId() {
        return this.id;
    }

    public FendevoLocale getLocale() {
        try {
            // A null or empty string skips valueOf and returns None. A name that matches no
            // constant makes valueOf throw IllegalArgumentException, which the catch also turns
            // into None.
            return StringUtil.isNullorEmpty(this.locale) == false ? FendevoLocale.valueOf(this.locale) : FendevoLocale.None;
        } catch (Exception ex) {
            return FendevoLocale.None;
        }
    }

    public Date getGenerateTime() {
        try {
            // A missing timestamp and a parse failure both produce new Date(), the moment of the
            // call, so two calls return different values. Only the failure case prints a stack
            // trace.
            return StringUtil.isNullorEmpty(this.generateTime) == false ? Text.parseDate(this.generateTime) : new Date();
        } catch (Exception ex) {
            ex.printStackTrace();
            return new Date();
        }
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    public GradeFlag getGradeFlag() {
        try {
            // Same fallback as getLocale: empty or unknown names give GradeFlag.None.
            return StringUtil.isNullorEmpty(this.gradeFlag) == false ? GradeFlag.valueOf(this.gradeFlag) : GradeFlag.None;
        } catch (Exception ex) {
            return GradeFlag.None;
        }
    }

    public FendevoCategory getCategory() {
        try {
            // Same fallback pattern, ending in FendevoCategory.None.
            return StringUtil.isNullorEmpty(this.category) == false ? FendevoCategory.valueOf(this.category) : FendevoCategory.None;
        } catch (Exception ex) {
            return FendevoCategory.None;
        }
    }

    public boolean isScrap() {
        return scrap;
    }

    public void setScrap(boolean scrap) {
        // Changes only this local object; nothing here sends the change anywhere.
        this.scrap = scrap;
    }

    public boolean isSolved() {
        return solved;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public ArrayList<ImageResult> getQuestionImages() {
        return questionImages;
    }

    public ArrayList<LabelResult> getQuestionLabels() {
        return questionLabels;
    }

    public PublicUserProfileResult getUser() {
        return user;
    }

    public boolean hasReplyUsers() {
        // Returns false for a null list as well as an empty one.
        return replyUsers != null && replyUsers.isEmpty() == false;
    }

    public ArrayList<PublicUserProfileResult> getReplyUsers() {
        return replyUsers;
    }

    public GroupAtomicResult getGroup() {
        return group;
    }

    public ArrayList<TopicAtomicResult> getTopics() {
        return topics;
    }

    public ChapterDisplayResult getChapter() {
        return chapter;
    }

    public ArrayList<UserAtomicResult2> getCuriousUsers() {
        return this.curiousUsers;
    }

    public int getCuriousCount() {
        return this.curiousCount;
    }

    public boolean isCurious() {
        return this.curious;
    }

    public boolean hasReplies() {
        return this.replies != null && this.replies.isEmpty() == false;
    }

    public ArrayList<ReplyResult> getReplies() {
        return this.replies;
    }

    public void setCurious(boolean curious) {
        this.curious = curious;
    }

    public void setReplyCount(int count) {
        // Independent of the replies list, so changing the count does not touch getReplies or
        // hasReplies.
        this.replyCount = count;
    }

    @Override
    public boolean hasImage() {
        return this.questionImages != null && this.questionImages.isEmpty() == false;
    }

    @Override
    @Nullable
    public String getImage() {
        // Returns only the first image's filename. The hasImage guard prevents a
        // NullPointerException on a null list and an IndexOutOfBoundsException on an empty one.
        return hasImage() == true ? this.questionImages.get(0).getFilename() : null;
    }

    //endregion

    @Override
    public boolean hasText() {
        return StringUtil.isNullorEmpty(this.text) == false;
    }

    public boolean isGroup() {
        // A group object whose id is 0 counts as no group, the same as a null group.
        return this.group != null && this.group.getId() != 0;
    }

    //region >> adapter

    public boolean hasQuestionLabels() {
        // Null and empty lists both report false.
        return this.questionLabels != null && this.questionLabels.isEmpty() == false;
    }

    public boolean hasCuriousUsers() {
        return this.curiousUsers != null && this.curiousUsers.isEmpty() == false;
    }

    @Override
    public int getUserId() throws Exception {
        // The user is dereferenced without a check, so a question parsed without a user throws
        // NullPointerException, which the declared throws Exception covers.
        return this.user.getId();
    }

    //endregion

    //region >> for activity

    public int getSolutionAnimationType() {
        // 마시멜로 미만에서는 항상 2를 반환
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? this.solutionAnimationType : 2;
    }

    public void setSolutionAnimationType(int solutionAnimationType) {
        // The value is stored on every API level, but getSolutionAnimationType ignores it below
        // Marshmallow.
        this.solutionAnimationType = solutionAnimationType;
    }

    //endregion


}
