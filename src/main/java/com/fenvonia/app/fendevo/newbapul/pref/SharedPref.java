/*
 * Typed accessors over the default SharedPreferences. Each method returns a new AndroidAnnotations
 * field object bound to one key and its default. That object's get reads the stored value or the
 * default, and its put writes through an editor. Nothing is cached here, so every read sees what
 * any code last stored under the key. Adding a setting means choosing its key, value type and
 * default together.
 */
package com.fenvonia.app.fendevo.newbapul.pref;

import android.content.Context;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The newer screens' typed settings over the app's default SharedPreferences file, the same file
 * model.DefaultPrefs_ reads: a key present in both (and its default) means the same setting there.
 * QuestionBlockDate is a UTC time in milliseconds until which posting questions is blocked.
 */
public class SharedPref extends SharedPreferencesHelper {

    /**
     * Uses the default file for the context's package; building the helper over any other file
     * would make every setting here read only its default.
     */
    public SharedPref(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public IntPrefField App_BapullerMatchingRateTooltip() {
        return intField("App_BapullerMatchingRateTooltip", 0);
    }

    public BooleanPrefField App_BlockSpen() {
        return booleanField("App_BlockSpen", false);
    }

    public BooleanPrefField App_DisableOwlCamera() {
        return booleanField("App_DisableOwlCamera", false);
    }

    public BooleanPrefField App_Fendevo_SayGoodbyePopup() {
        return booleanField("App_Fendevo_SayGoodbyePopup", false);
    }

    /**
     * Pen colour and finger pen width are ints while the SPen widths are floats. SharedPreferences
     * throws ClassCastException when a key is read with a different type than it was written with,
     * so each key's type must stay the same everywhere it is used.
     */
    public IntPrefField App_FingerPenColor() {
        return intField("App_FingerPenColor", 0xFF000000);
    }

    public IntPrefField App_FingerPenWidth() {
        return intField("App_FingerPenWidth", 1);
    }

    public BooleanPrefField App_PushAlarm() {
        return booleanField("App_PushAlarm", true);
    }

    public BooleanPrefField App_PushFendevoSound() {
        return booleanField("App_PushFendevoSound", true);
    }

    public BooleanPrefField App_PushQuestionGift() {
        return booleanField("App_PushQuestionGift", true);
    }

    public BooleanPrefField App_PushVibrate() {
        return booleanField("App_PushVibrate", true);
    }

    public StringPrefField App_QuestionGrade() {
        return stringField("App_QuestionGrade", "");
    }

    public BooleanPrefField App_QuestionGuide_Dialog() {
        return booleanField("App_QuestionGuide_Dialog", true);
    }

    public StringPrefField App_Question_Filter_Address() {
        return stringField("App_Question_Filter_Address", "");
    }

    public StringPrefField App_Question_Filter_Categories() {
        return stringField("App_Question_Filter_Categories", "");
    }

    public StringPrefField App_Question_Filter_Grades() {
        return stringField("App_Question_Filter_Grades", "");
    }

    public BooleanPrefField App_Question_Filter_New_Questioner() {
        return booleanField("App_Question_Filter_New_Questioner", false);
    }

    /**
     * The solve-state filter and the selected category names have non-empty defaults ("All",
     * "None"), so they read those words before anything is stored.
     */
    public StringPrefField App_Question_Filter_SolveState() {
        return stringField("App_Question_Filter_SolveState", "All");
    }

    public IntPrefField App_SPenColor() {
        return intField("App_SPenColor", 0xFF0000ff);
    }

    public FloatPrefField App_SPenEraserWidth() {
        return floatField("App_SPenEraserWidth", 30.0f);
    }

    public FloatPrefField App_SPenWidth() {
        return floatField("App_SPenWidth", 4.0f);
    }

    public StringPrefField App_SelectedCategoryName() {
        return stringField("App_SelectedCategoryName", "None");
    }

    public BooleanPrefField App_StudyRoom2_Dialog() {
        return booleanField("App_StudyRoom2_Dialog", true);
    }

    public IntPrefField App_Tip_ColorPickerExplain() {
        return intField("App_Tip_ColorPickerExplain", 0);
    }

    public IntPrefField App_Tooltip_ProfileEdit() {
        return intField("App_Tooltip_ProfileEdit", 0);
    }

    /**
     * Tutee and tutor screens keep separate copies of the address (country, city, gu, dong),
     * category and grade, so changing one list's selection leaves the other's unchanged.
     */
    public StringPrefField App_Tutee_SelectedAddress_City() {
        return stringField("App_Tutee_SelectedAddress_City", "");
    }

    public StringPrefField App_Tutee_SelectedAddress_Country() {
        return stringField("App_Tutee_SelectedAddress_Country", "");
    }

    public StringPrefField App_Tutee_SelectedAddress_Dong() {
        return stringField("App_Tutee_SelectedAddress_Dong", "");
    }

    public StringPrefField App_Tutee_SelectedAddress_Gu() {
        return stringField("App_Tutee_SelectedAddress_Gu", "");
    }

    public StringPrefField App_Tutee_SelectedCategoryName() {
        return stringField("App_Tutee_SelectedCategoryName", "None");
    }

    public StringPrefField App_Tutee_SelectedGrade() {
        return stringField("App_Tutee_SelectedGrade", "");
    }

    public StringPrefField App_Tutor_SelectedAddress_City() {
        return stringField("App_Tutor_SelectedAddress_City", "");
    }

    public StringPrefField App_Tutor_SelectedAddress_Country() {
        return stringField("App_Tutor_SelectedAddress_Country", "");
    }

    public StringPrefField App_Tutor_SelectedAddress_Dong() {
        return stringField("App_Tutor_SelectedAddress_Dong", "");
    }

    public StringPrefField App_Tutor_SelectedAddress_Gu() {
        return stringField("App_Tutor_SelectedAddress_Gu", "");
    }

    public StringPrefField App_Tutor_SelectedCategoryName() {
        return stringField("App_Tutor_SelectedCategoryName", "None");
    }

    public StringPrefField App_Tutor_SelectedGrade() {
        return stringField("App_Tutor_SelectedGrade", "");
    }

    /**
     * The agreement defaults to false while each channel (email, push, SMS) defaults to true, so
     * the channels read true until something writes them.
     */
    public BooleanPrefField CheckMarketingAgreement() {
        return booleanField("CheckMarketingAgreement", false);
    }

    public BooleanPrefField CheckMarketingEmail() {
        return booleanField("CheckMarketingEmail", true);
    }

    public BooleanPrefField CheckMarketingPush() {
        return booleanField("CheckMarketingPush", true);
    }

    public BooleanPrefField CheckMarketingSMS() {
        return booleanField("CheckMarketingSMS", true);
    }

    /**
     * The default 0 is the epoch, which lies before any current time, so with nothing stored
     * posting is not blocked.
     */
    public LongPrefField QuestionBlockDate() {
        return longField("QuestionBlockDate", 0L);
    }

    /**
     * The message is its own key, so writing the block date does not write it; the two stay in
     * step only if both are put.
     */
    public StringPrefField QuestionBlockMessage() {
        return stringField("QuestionBlockMessage", "");
    }
}
