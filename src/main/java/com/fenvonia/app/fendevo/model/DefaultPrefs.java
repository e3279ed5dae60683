/*
 * Declares application-wide stored settings for AndroidAnnotations, which generates a class
 * backing each method with an entry in the application's default SharedPreferences. Each method
 * names one key and its type. Its annotation gives the value returned while the key has never been
 * written. The keys cover guide dialogs and tooltips, last-update longs, login and marketing
 * flags, saved tutor and tutee filters, push switches and pen settings.
 */
package com.fenvonia.app.fendevo.model;

import com.fenvonia.app.fendevo.R;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultFloat;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultRes;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface DefaultPrefs {
    @DefaultInt(0)
    int App_BapullerMatchingRateTooltip();

    @DefaultBoolean(false)
    boolean App_After2_5_18();

    /**
     * Has no default annotation, unlike its neighbour Count_StudyRoom_Dialog, so its value before
     * any write comes from the generated code's own int default.
     */
    int Count_QuestionGuide_Dialog();

    @DefaultBoolean(true)
    boolean App_QuestionGuide_Dialog();

    @DefaultInt(0)
    int Count_StudyRoom_Dialog();

    @DefaultBoolean(true)
    boolean App_StudyRoom_Dialog();

    @DefaultBoolean(false)
    boolean App_IsCoachMark2();

    @DefaultInt(0)
    int App_CoachMark1();

    @DefaultInt(0)
    int App_VersionCode();

    /**
     * This and the next four long keys all read 0 until they are first written.
     */
    @DefaultLong(0)
    long App_LastCategoryUpdate();

    @DefaultLong(0)
    long App_LastSectionUpdate();

    @DefaultLong(0)
    long App_LastDeniedUpdate();

    @DefaultLong(0)
    long App_LastProductUpdate();

    @DefaultLong(0)
    long App_LastCacheDiskDelete();

    @DefaultBoolean(false)
    boolean App_BlockSpen();

    @DefaultBoolean(false)
    boolean App_LocaleConfirmation();

    @DefaultInt(0)
    int App_Update();

    @DefaultBoolean(false)
    boolean UserAddressUpdated();

    /**
     * Starts as an empty string, not null, so an unset login JSON and authentication key both read
     * as "".
     */
    @DefaultString("")
    String CubeLoginUserJson();

    @DefaultString("")
    String AuthenticationKey();

    /**
     * The three channel flags default to true, while CheckMarketingAgreement defaults to false, so
     * on a fresh install every channel reads as on but the agreement reads as off.
     */
    @DefaultBoolean(true)
    boolean CheckMarketingEmail();

    @DefaultBoolean(true)
    boolean CheckMarketingSMS();

    @DefaultBoolean(true)
    boolean CheckMarketingPush();

    @DefaultBoolean(false)
    boolean CheckMarketingAgreement();

    @DefaultString("")
    String Regions();

    @DefaultString("")
    String Section();

    @DefaultString("")
    String Categories();

    /**
     * Defaults to the text "None" rather than an empty string, as the selected-name keys below
     * also do, so checks for an unset value differ between keys.
     */
    @DefaultString("None")
    String AutoAnswerSearchGrade();

    @DefaultString("")
    String Product();

    @DefaultString("")
    String DeveloperPayload();

    @DefaultString("None")
    String Chapter_SelectedCategoryName();

    @DefaultString("None")
    String Chapter_SelectedGradeName();

    @DefaultString("None")
    String App_SelectedCategoryName();

    @DefaultString("None")
    String App_Tutor_SelectedCategoryName();

    @DefaultString("None")
    String App_Tutee_SelectedCategoryName();

    @DefaultBoolean(false)
    boolean App_Tutee_registerd();

    @DefaultString("")
    String App_Tutee_SelectedGrade();

    @DefaultString("")
    String App_Tutor_SelectedGrade();

    /**
     * Tutor and tutee addresses are each stored as four separate strings (City, Country, Gu,
     * Dong), all empty by default and written independently, so one part can be set while another
     * is still empty.
     */
    @DefaultString("")
    String App_Tutor_SelectedAddress_City();

    @DefaultString("")
    String App_Tutor_SelectedAddress_Country();

    @DefaultString("")
    String App_Tutor_SelectedAddress_Gu();

    @DefaultString("")
    String App_Tutor_SelectedAddress_Dong();

    @DefaultString("")
    String App_Tutee_SelectedAddress_City();

    @DefaultString("")
    String App_Tutee_SelectedAddress_Country();

    @DefaultString("")
    String App_Tutee_SelectedAddress_Gu();

    @DefaultString("")
    String App_Tutee_SelectedAddress_Dong();

    @DefaultInt(0)
    int App_Tooltip_ProfileEdit();

    @DefaultInt(0)
    int App_Tooltip_GroupCreate();

    @DefaultInt(0)
    int App_Tip_ColorPickerExplain();

    @DefaultInt(0)
    int App_Running_Count();

    @DefaultBoolean(false)
    boolean App_DisableOwlCamera();

    @DefaultBoolean(false)
    boolean App_IsTestMode();

    /**
     * Defaults to "All", the only key here with that default.
     */
    @DefaultString("All")
    String App_QuestionSolveState();

    @DefaultBoolean(false)
    boolean App_QuestionNewQuestioner();

    @DefaultString("")
    String App_QuestionAddress();

    @DefaultString("")
    String App_QuestionCategory();

    @DefaultString("")
    String App_QuestionGrade();

    /**
     * All five push flags default to true.
     */
    @DefaultBoolean(true)
    boolean App_Push();

    @DefaultBoolean(true)
    boolean App_PushAlarm();

    @DefaultBoolean(true)
    boolean App_PushFendevoSound();

    @DefaultBoolean(true)
    boolean App_PushQuestionGift();

    @DefaultBoolean(true)
    boolean App_PushVibrate();

    @DefaultString("")
    String App_Test();

    /**
     * Android color ints keep alpha in the top byte, so 0xFF000000 is fully opaque with zero red,
     * green and blue; the S Pen default 0xFF0000ff is opaque with only the blue byte set.
     */
    @DefaultInt(0xFF000000)
    int App_FingerPenColor();

    /**
     * The finger pen width is an int, but the S Pen widths below are floats (4.0 for the pen and
     * 30.0 for the eraser), so the two are read and written with different types.
     */
    @DefaultInt(1)
    int App_FingerPenWidth();

    @DefaultInt(0xFF0000ff)
    int App_SPenColor();

    @DefaultFloat(4.0f)
    float App_SPenWidth();

    @DefaultFloat(30.0f)
    float App_SPenEraserWidth();

    /**
     * All four tooltip-indicator flags start as true until written.
     */
    @DefaultBoolean(true)
    boolean ToolTip_Question_Indicator_Showing();

    @DefaultBoolean(true)
    boolean ToolTip_Board_Indicator_Showing();

    @DefaultBoolean(true)
    boolean ToolTip_Hall_Of_Fame_Indicator_Showing_In_Question();

    @DefaultBoolean(true)
    boolean ToolTip_Hall_Of_Fame_Indicator_Showing_In_Story();

    @DefaultRes(R.string.app_prefix)
    String ProductPrefix();
}
