/*
 * Shows a five-language picker dialog with the language passed in as userLocale already selected.
 * When the user confirms a different choice, it sends an analytics event and saves the new locale
 * to the account through profileEditor. Checked-change handlers keep selectedLocale matched to
 * whichever radio button is on, and onDoneClick reads it. From the moment a save starts until
 * LanguageAccountHandler answers, the updating flag and setCancelable lock the dialog. Success
 * dismisses the dialog and restarts MainFendevoActivity, while an error or unauthorized reply
 * unlocks it for another try.
 */
package com.fenvonia.app.fendevo.page.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.handler.GetAccountResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.ProfileEditor;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;

import java.net.HttpURLConnection;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_language)
public class LanguageDialogFragment extends DialogFragment {
    @ViewById
    RadioButton englishButton;
    @ViewById
    RadioButton koreanButton;
    @ViewById
    RadioButton simplifiedChineseButton;
    @ViewById
    RadioButton traditionalChineseButton;
    @ViewById
    RadioButton japaneseButton;
    @ViewById
    Button cancelButton;
    @ViewById
    Button doneButton;
    @FragmentArg
    CubeEnums.FendevoLocale userLocale;
    @Bean
    ProfileEditor profileEditor;
    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    /**
     * Set only by the checked-change handlers. setupViews checks one button after the listeners
     * are attached, so this already holds the preselected language before the user touches
     * anything. onDoneClick compares it with userLocale by identity, which is exact for enum
     * constants.
     */
    CubeEnums.FendevoLocale selectedLocale;

    /**
     * True from the moment onDoneClick starts a save until an error or unauthorized reply clears
     * it. While it is true, Cancel does nothing and Done will not start a second save.
     */
    private boolean updating = false;
    /**
     * Created with the fragment and reused for every save, so its callbacks reach this instance's
     * fields and dialog.
     */
    private LanguageAccountHandler accountHandler = new LanguageAccountHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog with the app's own dialog theme; setStyle has to run here, before the
        // dialog is created.
        int style = DialogFragment.STYLE_NO_FRAME, theme = R.style.Theme_Fendevo_Dialog;
        setStyle(style, theme);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window;
        WindowManager.LayoutParams windowParams;
        // The dialog window exists only once the dialog is created, so the window is adjusted in
        // onStart and skipped when there is no dialog.
        if (getDialog() != null) {
            window = getDialog().getWindow();
            windowParams = window.getAttributes();
            // Dims the screen behind the dialog to 60 percent; FLAG_DIM_BEHIND is what makes
            // dimAmount take effect.
            windowParams.dimAmount = 0.6f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            int WIDTH_PIXELS = ViewGroup.LayoutParams.WRAP_CONTENT;
            int HEIGHT_PIXELS = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Sizes the window to its content in both directions.
            getDialog().getWindow().setLayout(WIDTH_PIXELS, HEIGHT_PIXELS);
            window.setAttributes(windowParams);
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    @AfterViews
    void setupViews() {
        //sets labels
        englishButton.setText(Locale.ENGLISH.getDisplayLanguage(Locale.ENGLISH));
        // Each label is the language's own name in that language, so it does not follow the device
        // language. Both Chinese buttons get the same name and differ only by the text prefixed to
        // it.
        koreanButton.setText(Locale.KOREAN.getDisplayLanguage(Locale.KOREA));
        simplifiedChineseButton.setText("简体" + Locale.CHINESE.getDisplayLanguage(Locale.CHINA));
        traditionalChineseButton.setText("繁體" + Locale.CHINESE.getDisplayLanguage(Locale.CHINA));
        japaneseButton.setText(Locale.JAPANESE.getDisplayLanguage(Locale.JAPAN));

        //default to enUS
        //highlight default
        if (Text.containsIgnoreCase(CubeEnums.FendevoLocale.koKR.name(), userLocale.name()))
            koreanButton.setChecked(true);
        else if (Text.containsIgnoreCase(CubeEnums.FendevoLocale.zhCN.name(), userLocale.name()))
            simplifiedChineseButton.setChecked(true);
        else if (Text.containsIgnoreCase(CubeEnums.FendevoLocale.zhTW.name(), userLocale.name()))
            traditionalChineseButton.setChecked(true);
        else if (Text.containsIgnoreCase(CubeEnums.FendevoLocale.jaJP.name(), userLocale.name()))
            japaneseButton.setChecked(true);
        else {
            // Any userLocale whose name matches none of the four checks, enUS for example, ends up
            // here. Checking a button fires its checked-change handler, which is what sets
            // selectedLocale.
            englishButton.setChecked(true);
        }

        // Uppercases the layout's button labels at run time, using the case rules of the JVM
        // default locale.
        cancelButton.setText(cancelButton.getText().toString().toUpperCase());
        doneButton.setText(doneButton.getText().toString().toUpperCase());

    }

    @CheckedChange
    void onKoreanChecked() {
        // Each handler fires both when its button is checked and when it is unchecked. The
        // isChecked test keeps the button being turned off from overwriting the locale just
        // chosen.
        if (koreanButton.isChecked())
            selectedLocale = CubeEnums.FendevoLocale.koKR;
    }

    @CheckedChange
    void onSimplifiedChineseChecked() {
        if (simplifiedChineseButton.isChecked())
            selectedLocale = CubeEnums.FendevoLocale.zhCN;
    }

    @CheckedChange
    void onTraditionalChineseChecked() {
        if (traditionalChineseButton.isChecked())
            selectedLocale = CubeEnums.FendevoLocale.zhTW;
    }

    @CheckedChange
    void onJapaneseChecked() {
        if (japaneseButton.isChecked())
            selectedLocale = CubeEnums.FendevoLocale.jaJP;
    }

    @CheckedChange
    void onEnglishChecked() {
        if (englishButton.isChecked())
            selectedLocale = CubeEnums.FendevoLocale.enUS;
    }

    @Click
    void onCancelClick() {
        // Ignored while a save is running, so the dialog stays up until the reply arrives.
        if (getDialog() != null && !updating)
            getDialog().dismiss();
    }

    @Click
    void onDoneClick() {
        // just close if nothing changed
        if (selectedLocale == userLocale && getDialog() != null) {
            getDialog().dismiss();
        } else {
            // Sends one analytics event labelled with the chosen language. It is sent on every tap
            // that reaches this branch, including taps while a save is already running.
            switch (selectedLocale) {
                case enUS:
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.설정및계정관리, GoogleAnalyticsFendevoTracker.TrackAction.언어설정, "영어");
                    break;
                case koKR:
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.설정및계정관리, GoogleAnalyticsFendevoTracker.TrackAction.언어설정, "한국어");
                    break;
                case zhCN:
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.설정및계정관리, GoogleAnalyticsFendevoTracker.TrackAction.언어설정, "간체");
                    break;
                case zhTW:
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.설정및계정관리, GoogleAnalyticsFendevoTracker.TrackAction.언어설정, "번체");
                    break;
                case jaJP:
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.설정및계정관리, GoogleAnalyticsFendevoTracker.TrackAction.언어설정, "일본어");
                    break;
            }
            setCancelable(false); //prevent dismissing when user is updating
            // Starts at most one save at a time. Only the error paths reset updating; on success
            // the activity is restarted instead.
            if (!updating) {
                updating = true;
                // The reply to the save is delivered to accountHandler.
                profileEditor.setLocale(selectedLocale).apply(accountHandler);
            }
        }

    }

    void restartMainActivity() {
        // Acts only while attached, since it needs getActivity(). It finishes the current activity
        // and starts MainFendevoActivity with CLEAR_TOP, which rebuilds the main screen. The
        // overridePendingTransition(0, 0) calls around finish suppress the transition animation.
        if (isAdded()) {
            Intent restartMainActivity = new Intent(getActivity(), MainFendevoActivity.class);
            Activity activity = getActivity();

            activity.overridePendingTransition(0, 0);
            restartMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.finish();
            activity.overridePendingTransition(0, 0);

            activity.startActivity(restartMainActivity);
        }
    }

    /**
     * Receives the reply to a locale save; each callback first lets GetAccountResponseHandler do
     * its own handling through super.
     */
    class LanguageAccountHandler extends GetAccountResponseHandler {

        /**
         * Private constructor: only the enclosing fragment creates this handler.
         */
        private LanguageAccountHandler() {}

        @Override
        public void onSuccess(PrivateUserProfileResult user) {
            super.onSuccess(user);
            // Skipped once detached, like the error paths; the answer may come after the state
            // was saved (the user left the screen), so the dismiss allows state loss.
            if (isAdded())
                dismissAllowingStateLoss();
            // restartMainActivity repeats the isAdded check, so nothing happens if the fragment
            // was detached before the reply.
            restartMainActivity();
        }

        @Override
        public void onError(int statusCode, String errorMessage) {
            super.onError(statusCode, errorMessage);
            if (isAdded()) {
                // 403 and 401 get their own messages; every other status shows the connection
                // error.
                if (statusCode == HttpURLConnection.HTTP_FORBIDDEN)
                    Toast.makeText(getActivity(), getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                    Toast.makeText(getActivity(), getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                // Unlocks the dialog so the user can pick again or cancel.
                setCancelable(true);
                updating = false;
            }
        }

        @Override
        public void onUnAuthorized(int errorCode) {
            super.onUnAuthorized(errorCode);
            // No message for this case; the dialog is only unlocked, and only while the fragment
            // is still attached.
            if (isAdded()) {
                setCancelable(true);
                updating = false;
            }
        }
    }
}
