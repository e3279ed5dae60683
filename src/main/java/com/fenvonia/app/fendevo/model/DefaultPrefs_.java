/*
 * Gives typed access to the app's default SharedPreferences, with one method per stored key. Each
 * reader method in the outer class pairs a key string with a default through the
 * AndroidAnnotations helper, so get() returns the stored value, or that default when the key is
 * absent. Writes go through the nested editor returned by edit(). Its methods return typed fields
 * keyed by the same strings, and they chain back to the editor until apply() writes them. A reader
 * and its editor method reach the same value only because their key string and type match, and
 * only the reader side has a default.
 */
package com.fenvonia.app.fendevo.model;

import android.content.Context;

import com.fenvonia.app.fendevo.R;

/**
 * Caches no values. Each accessor call returns a field bound to the one SharedPreferences instance
 * held by the superclass, so a value applied through any editor is visible to the next get() here.
 */
public final class DefaultPrefs_
    extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
{

    /**
     * Kept only to resolve the resource-based default of ProductPrefix(); the preferences
     * themselves come from the superclass.
     */
    private Context context;

    /**
     * Every instance built from any Context of the app reads and writes the same default
     * preferences file, because that file is chosen by the context's package name.
     */
    public DefaultPrefs_(Context context) {
        // The superclass keeps this SharedPreferences instance for every reader field and for each
        // editor created by edit().
        super(android.preference.PreferenceManager.getDefaultSharedPreferences(context));
        this.context = context;
    }

    /**
     * Each call returns a new editor over the same preferences. Edits made through it are grouped
     * and take effect only when apply() is called on that editor, so an editor dropped without
     * apply() changes nothing.
     */
    public DefaultPrefs_.DefaultPrefsEditor_ edit() {
        return new DefaultPrefs_.DefaultPrefsEditor_(getSharedPreferences());
    }

    /**
     * The default is an empty string, so get() cannot tell a missing key from a stored empty
     * value; exists() on the field is what shows the difference.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField AuthenticationKey() {
        return stringField("AuthenticationKey", "");
    }

    /**
     * Holds JSON text as a plain string. Nothing here parses or validates it, and a reader gets an
     * empty string, not valid JSON, when nothing was saved.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField CubeLoginUserJson() {
        return stringField("CubeLoginUserJson", "");
    }

    /**
     * Unlike the other defaults, this one comes from string resources. It follows whatever
     * R.string.app_prefix resolves to in the current resource configuration, and a stored value
     * always takes precedence over it.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField ProductPrefix() {
        // getResources() runs on every call, even when a value is stored, because the default is
        // built before get() decides whether it is needed.
        return stringField("ProductPrefix", context.getResources().getString(R.string.app_prefix));
    }

    /**
     * Categories, Regions, Product and Section all default to an empty string, so code that parses
     * them gets empty text when nothing has been stored yet.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField Categories() {
        return stringField("Categories", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField Regions() {
        return stringField("Regions", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField Product() {
        return stringField("Product", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField Section() {
        return stringField("Section", "");
    }

    /**
     * The five long markers all default to 0, so a reader sees 0 until a first value is written; 0
     * is how an unset marker shows.
     */
    public org.androidannotations.api.sharedpreferences.LongPrefField App_LastCategoryUpdate() {
        return longField("App_LastCategoryUpdate", 0);
    }

    public org.androidannotations.api.sharedpreferences.LongPrefField App_LastProductUpdate() {
        return longField("App_LastProductUpdate", 0);
    }

    public org.androidannotations.api.sharedpreferences.LongPrefField App_LastCacheDiskDelete() {
        return longField("App_LastCacheDiskDelete", 0);
    }

    public org.androidannotations.api.sharedpreferences.LongPrefField App_LastSectionUpdate() {
        return longField("App_LastSectionUpdate", 0);
    }

    public org.androidannotations.api.sharedpreferences.LongPrefField App_LastDeniedUpdate() {
        return longField("App_LastDeniedUpdate", 0);
    }

    /**
     * Reads false until something stores true, so the confirmation counts as not given on a fresh
     * install.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_LocaleConfirmation() {
        return booleanField("App_LocaleConfirmation", false);
    }

    /**
     * All five push switches default to true, so a fresh install reads every push option as on
     * until a choice is saved.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_Push() {
        return booleanField("App_Push", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_PushAlarm() {
        return booleanField("App_PushAlarm", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_PushVibrate() {
        return booleanField("App_PushVibrate", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_PushFendevoSound() {
        return booleanField("App_PushFendevoSound", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_PushQuestionGift() {
        return booleanField("App_PushQuestionGift", true);
    }

    /**
     * The default is the literal "None" rather than an empty string, so a check for no selection
     * compares against "None". The Tutor, Tutee and Chapter category names follow the same
     * convention.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField App_SelectedCategoryName() {
        return stringField("App_SelectedCategoryName", "None");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_QuestionSolveState() {
        // The only key here whose default is "All".
        return stringField("App_QuestionSolveState", "All");
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_QuestionNewQuestioner() {
        return booleanField("App_QuestionNewQuestioner", false);
    }

    /**
     * The question grade, category and address filters start as empty strings, not "None", unlike
     * App_SelectedCategoryName.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField App_QuestionGrade() {
        return stringField("App_QuestionGrade", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_QuestionCategory() {
        return stringField("App_QuestionCategory", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_QuestionAddress() {
        return stringField("App_QuestionAddress", "");
    }

    /**
     * Reads false until something stores true.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_BlockSpen() {
        return booleanField("App_BlockSpen", false);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Test() {
        return stringField("App_Test", "");
    }

    /**
     * Tutor and Tutee selections are parallel key sets with identical defaults. Each side's
     * address is split into four separate string keys, so an update that writes only some of them
     * leaves the four out of step.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutor_SelectedCategoryName() {
        return stringField("App_Tutor_SelectedCategoryName", "None");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutor_SelectedGrade() {
        return stringField("App_Tutor_SelectedGrade", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutor_SelectedAddress_Country() {
        return stringField("App_Tutor_SelectedAddress_Country", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutor_SelectedAddress_City() {
        return stringField("App_Tutor_SelectedAddress_City", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutor_SelectedAddress_Gu() {
        return stringField("App_Tutor_SelectedAddress_Gu", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutor_SelectedAddress_Dong() {
        return stringField("App_Tutor_SelectedAddress_Dong", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutee_SelectedCategoryName() {
        return stringField("App_Tutee_SelectedCategoryName", "None");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutee_SelectedGrade() {
        return stringField("App_Tutee_SelectedGrade", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutee_SelectedAddress_Country() {
        return stringField("App_Tutee_SelectedAddress_Country", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutee_SelectedAddress_City() {
        return stringField("App_Tutee_SelectedAddress_City", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutee_SelectedAddress_Gu() {
        return stringField("App_Tutee_SelectedAddress_Gu", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField App_Tutee_SelectedAddress_Dong() {
        return stringField("App_Tutee_SelectedAddress_Dong", "");
    }

    /**
     * The key keeps the spelling App_Tutee_registerd, and the editor uses the same spelling;
     * changing either one alone would make stored values unreachable.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_Tutee_registerd() {
        return booleanField("App_Tutee_registerd", false);
    }

    /**
     * Reads 0 until a version code is stored, which is lower than any positive code.
     */
    public org.androidannotations.api.sharedpreferences.IntPrefField App_VersionCode() {
        return intField("App_VersionCode", 0);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField App_Tip_ColorPickerExplain() {
        return intField("App_Tip_ColorPickerExplain", 0);
    }

    /**
     * Finger pen width is an int defaulting to 1, while the S Pen widths below are floats. If a
     * value of another type is written under this key, later reads here throw ClassCastException
     * from SharedPreferences.
     */
    public org.androidannotations.api.sharedpreferences.IntPrefField App_FingerPenWidth() {
        return intField("App_FingerPenWidth", 1);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField App_FingerPenColor() {
        // 0xff000000 is an ARGB colour int with full alpha and zero red, green and blue, that is,
        // opaque black. As a Java int it is negative (-16777216), which stores unchanged.
        return intField("App_FingerPenColor", 0xff000000);
    }

    /**
     * The float defaults carry the f suffix to match floatField's float parameter, and the editor
     * side also uses floatField for these keys.
     */
    public org.androidannotations.api.sharedpreferences.FloatPrefField App_SPenWidth() {
        return floatField("App_SPenWidth", 4.0f);
    }

    public org.androidannotations.api.sharedpreferences.FloatPrefField App_SPenEraserWidth() {
        return floatField("App_SPenEraserWidth", 30.0f);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField App_SPenColor() {
        // 0xff0000ff is opaque ARGB blue, with alpha and blue at 255 and red and green at 0. It is
        // stored as the negative int -16776961.
        return intField("App_SPenColor", 0xff0000ff);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_DisableOwlCamera() {
        return booleanField("App_DisableOwlCamera", false);
    }

    /**
     * Reads false unless something stores true, so test mode is off on a fresh install.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_IsTestMode() {
        return booleanField("App_IsTestMode", false);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField App_Update() {
        return intField("App_Update", 0);
    }

    /**
     * This int defaults to 0, while App_IsCoachMark2 next to it is a boolean, so the two coach
     * mark keys are read and written with different types.
     */
    public org.androidannotations.api.sharedpreferences.IntPrefField App_CoachMark1() {
        return intField("App_CoachMark1", 0);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_IsCoachMark2() {
        return booleanField("App_IsCoachMark2", false);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField App_BapullerMatchingRateTooltip() {
        return intField("App_BapullerMatchingRateTooltip", 0);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField App_Tooltip_ProfileEdit() {
        return intField("App_Tooltip_ProfileEdit", 0);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField App_Tooltip_GroupCreate() {
        return intField("App_Tooltip_GroupCreate", 0);
    }

    /**
     * Nothing here increments the count. A caller does get() and then put(get() + 1) through an
     * editor, and two such sequences running together can lose a count.
     */
    public org.androidannotations.api.sharedpreferences.IntPrefField App_Running_Count() {
        return intField("App_Running_Count", 0);
    }

    /**
     * The key name is only a label; this boolean defaults to false.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_After2_5_18() {
        return booleanField("App_After2_5_18", false);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField Chapter_SelectedCategoryName() {
        return stringField("Chapter_SelectedCategoryName", "None");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField Chapter_SelectedGradeName() {
        return stringField("Chapter_SelectedGradeName", "None");
    }

    /**
     * All four tooltip indicator flags default to true, so each indicator counts as showing until
     * false is saved for its key.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField ToolTip_Question_Indicator_Showing() {
        return booleanField("ToolTip_Question_Indicator_Showing", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField ToolTip_Board_Indicator_Showing() {
        return booleanField("ToolTip_Board_Indicator_Showing", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField ToolTip_Hall_Of_Fame_Indicator_Showing_In_Question() {
        return booleanField("ToolTip_Hall_Of_Fame_Indicator_Showing_In_Question", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField ToolTip_Hall_Of_Fame_Indicator_Showing_In_Story() {
        return booleanField("ToolTip_Hall_Of_Fame_Indicator_Showing_In_Story", true);
    }

    /**
     * Each dialog has a boolean switch defaulting to true and an int count defaulting to 0. They
     * are separate keys, so any rule linking them lives outside this class.
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_StudyRoom_Dialog() {
        return booleanField("App_StudyRoom_Dialog", true);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField Count_StudyRoom_Dialog() {
        return intField("Count_StudyRoom_Dialog", 0);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField App_QuestionGuide_Dialog() {
        return booleanField("App_QuestionGuide_Dialog", true);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField Count_QuestionGuide_Dialog() {
        return intField("Count_QuestionGuide_Dialog", 0);
    }

    /**
     * 내부변수
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField UserAddressUpdated() {
        // Defaults to false, so the address counts as not updated until a caller writes true
        // through the editor.
        return booleanField("UserAddressUpdated", false);
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField DeveloperPayload() {
        // Empty string when nothing is stored; no format is imposed here.
        return stringField("DeveloperPayload", "");
    }

    public org.androidannotations.api.sharedpreferences.StringPrefField AutoAnswerSearchGrade() {
        // Like the selected category names, it defaults to the literal "None".
        return stringField("AutoAnswerSearchGrade", "None");
    }

    /**
     * 마케팅 동의변수
     */
    public org.androidannotations.api.sharedpreferences.BooleanPrefField CheckMarketingAgreement() {
        // The agreement defaults to false, while the three channel flags below default to true. On
        // a fresh install each channel reads as on even though the agreement reads as not given,
        // so a channel flag alone does not show whether agreement was given.
        return booleanField("CheckMarketingAgreement", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField CheckMarketingEmail() {
        return booleanField("CheckMarketingEmail", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField CheckMarketingSMS() {
        return booleanField("CheckMarketingSMS", true);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField CheckMarketingPush() {
        return booleanField("CheckMarketingPush", true);
    }

    /**
     * Chainable writer for the same keys. Each method returns a field whose put or remove hands
     * back this editor, so several changes can be queued and then written by one apply() call.
     */
    public static final class DefaultPrefsEditor_
        extends org.androidannotations.api.sharedpreferences.EditorHelper<DefaultPrefs_.DefaultPrefsEditor_>
    {


        /**
         * Package-private, so outside this package an editor is obtained only through edit(). The
         * superclass opens the underlying SharedPreferences.Editor from the given instance.
         */
        DefaultPrefsEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor fields take only a key, with no default. The key must equal the reader's key
         * exactly, as "AuthenticationKey" does here and in AuthenticationKey() above, or writes
         * land in a different entry.
         */
        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> AuthenticationKey() {
            return stringField("AuthenticationKey");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> CubeLoginUserJson() {
            return stringField("CubeLoginUserJson");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> ProductPrefix() {
            // Once a value is stored here, the reader's resource-based default no longer applies;
            // remove() brings that default back.
            return stringField("ProductPrefix");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Categories() {
            return stringField("Categories");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Regions() {
            return stringField("Regions");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Product() {
            return stringField("Product");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Section() {
            return stringField("Section");
        }

        public org.androidannotations.api.sharedpreferences.LongPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_LastCategoryUpdate() {
            // The long editor fields use longField to match the readers. Putting an int under one
            // of these keys would make the reader's long lookup throw ClassCastException.
            return longField("App_LastCategoryUpdate");
        }

        public org.androidannotations.api.sharedpreferences.LongPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_LastProductUpdate() {
            return longField("App_LastProductUpdate");
        }

        public org.androidannotations.api.sharedpreferences.LongPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_LastCacheDiskDelete() {
            return longField("App_LastCacheDiskDelete");
        }

        public org.androidannotations.api.sharedpreferences.LongPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_LastSectionUpdate() {
            return longField("App_LastSectionUpdate");
        }

        public org.androidannotations.api.sharedpreferences.LongPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_LastDeniedUpdate() {
            return longField("App_LastDeniedUpdate");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_LocaleConfirmation() {
            return booleanField("App_LocaleConfirmation");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Push() {
            return booleanField("App_Push");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_PushAlarm() {
            return booleanField("App_PushAlarm");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_PushVibrate() {
            return booleanField("App_PushVibrate");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_PushFendevoSound() {
            return booleanField("App_PushFendevoSound");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_PushQuestionGift() {
            return booleanField("App_PushQuestionGift");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_SelectedCategoryName() {
            return stringField("App_SelectedCategoryName");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_QuestionSolveState() {
            return stringField("App_QuestionSolveState");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_QuestionNewQuestioner() {
            return booleanField("App_QuestionNewQuestioner");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_QuestionGrade() {
            return stringField("App_QuestionGrade");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_QuestionCategory() {
            return stringField("App_QuestionCategory");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_QuestionAddress() {
            return stringField("App_QuestionAddress");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_BlockSpen() {
            return booleanField("App_BlockSpen");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Test() {
            return stringField("App_Test");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutor_SelectedCategoryName() {
            return stringField("App_Tutor_SelectedCategoryName");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutor_SelectedGrade() {
            return stringField("App_Tutor_SelectedGrade");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutor_SelectedAddress_Country() {
            return stringField("App_Tutor_SelectedAddress_Country");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutor_SelectedAddress_City() {
            return stringField("App_Tutor_SelectedAddress_City");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutor_SelectedAddress_Gu() {
            return stringField("App_Tutor_SelectedAddress_Gu");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutor_SelectedAddress_Dong() {
            return stringField("App_Tutor_SelectedAddress_Dong");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutee_SelectedCategoryName() {
            return stringField("App_Tutee_SelectedCategoryName");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutee_SelectedGrade() {
            return stringField("App_Tutee_SelectedGrade");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutee_SelectedAddress_Country() {
            return stringField("App_Tutee_SelectedAddress_Country");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutee_SelectedAddress_City() {
            return stringField("App_Tutee_SelectedAddress_City");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutee_SelectedAddress_Gu() {
            return stringField("App_Tutee_SelectedAddress_Gu");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutee_SelectedAddress_Dong() {
            return stringField("App_Tutee_SelectedAddress_Dong");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tutee_registerd() {
            // Same misspelled key as the reader; both strings must change together.
            return booleanField("App_Tutee_registerd");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_VersionCode() {
            return intField("App_VersionCode");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tip_ColorPickerExplain() {
            return intField("App_Tip_ColorPickerExplain");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_FingerPenWidth() {
            return intField("App_FingerPenWidth");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_FingerPenColor() {
            // Takes a raw ARGB int such as 0xff000000. The alpha byte is stored with the colour,
            // so a value with alpha 0 is a fully transparent colour.
            return intField("App_FingerPenColor");
        }

        public org.androidannotations.api.sharedpreferences.FloatPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_SPenWidth() {
            // Uses floatField to match the reader. An int written here would make the reader's
            // getFloat lookup throw ClassCastException.
            return floatField("App_SPenWidth");
        }

        public org.androidannotations.api.sharedpreferences.FloatPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_SPenEraserWidth() {
            return floatField("App_SPenEraserWidth");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_SPenColor() {
            return intField("App_SPenColor");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_DisableOwlCamera() {
            return booleanField("App_DisableOwlCamera");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_IsTestMode() {
            return booleanField("App_IsTestMode");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Update() {
            return intField("App_Update");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_CoachMark1() {
            return intField("App_CoachMark1");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_IsCoachMark2() {
            return booleanField("App_IsCoachMark2");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_BapullerMatchingRateTooltip() {
            return intField("App_BapullerMatchingRateTooltip");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tooltip_ProfileEdit() {
            return intField("App_Tooltip_ProfileEdit");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Tooltip_GroupCreate() {
            return intField("App_Tooltip_GroupCreate");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_Running_Count() {
            // Stores whatever int it is given. The increment is computed by the caller from a
            // separate read, so the read and this write are not one atomic step.
            return intField("App_Running_Count");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_After2_5_18() {
            return booleanField("App_After2_5_18");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Chapter_SelectedCategoryName() {
            return stringField("Chapter_SelectedCategoryName");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Chapter_SelectedGradeName() {
            return stringField("Chapter_SelectedGradeName");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> ToolTip_Question_Indicator_Showing() {
            return booleanField("ToolTip_Question_Indicator_Showing");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> ToolTip_Board_Indicator_Showing() {
            return booleanField("ToolTip_Board_Indicator_Showing");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> ToolTip_Hall_Of_Fame_Indicator_Showing_In_Question() {
            return booleanField("ToolTip_Hall_Of_Fame_Indicator_Showing_In_Question");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> ToolTip_Hall_Of_Fame_Indicator_Showing_In_Story() {
            return booleanField("ToolTip_Hall_Of_Fame_Indicator_Showing_In_Story");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_StudyRoom_Dialog() {
            return booleanField("App_StudyRoom_Dialog");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Count_StudyRoom_Dialog() {
            return intField("Count_StudyRoom_Dialog");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> App_QuestionGuide_Dialog() {
            return booleanField("App_QuestionGuide_Dialog");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> Count_QuestionGuide_Dialog() {
            // The count is independent of App_QuestionGuide_Dialog; writing one does not touch the
            // other.
            return intField("Count_QuestionGuide_Dialog");
        }

        /**
         * 내부변수
         */
        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> UserAddressUpdated() {
            // Writing true here changes what the reader returns from its false default, and
            // remove() restores that default.
            return booleanField("UserAddressUpdated");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> DeveloperPayload() {
            return stringField("DeveloperPayload");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> AutoAnswerSearchGrade() {
            return stringField("AutoAnswerSearchGrade");
        }

        /**
         * 마케팅 동의변수
         */
        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> CheckMarketingAgreement() {
            // The agreement and the three channel flags are separate keys, and writing the
            // agreement does not change them. Queuing each put before the same apply() writes them
            // together.
            return booleanField("CheckMarketingAgreement");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> CheckMarketingEmail() {
            return booleanField("CheckMarketingEmail");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> CheckMarketingSMS() {
            return booleanField("CheckMarketingSMS");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DefaultPrefs_.DefaultPrefsEditor_> CheckMarketingPush() {
            // Every key in the outer class has a matching method in this editor with the same
            // string and type; a key without one could only be read.
            return booleanField("CheckMarketingPush");
        }
    }
}
