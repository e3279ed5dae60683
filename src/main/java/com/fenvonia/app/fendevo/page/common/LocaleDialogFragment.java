/*
 * Offers a choice between two locales, passed as locationLocale and defaultLocale, as buttons at
 * the bottom of the screen. Each label is the locale's name formatted into a template, both read
 * in the default locale's language, with the name in bold. Tapping a button saves that locale
 * through profileEditor. On success LocaleAccountHandler stores the returned profile in
 * SimpleAccountInfo, dismisses the dialog and restarts MainFendevoActivity; on error it only shows
 * a toast. When creation finds the two locales equal, dismissIfSameLocale closes the dialog
 * straight away.
 */
package com.fenvonia.app.fendevo.page.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.fenvonia.api.api.handler.GetAccountResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.util.LocaleUtil;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.ProfileEditor;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_fragment_locale)
public class LocaleDialogFragment extends DialogFragment {

    @ViewById
    Button locationLocaleButton;
    @ViewById
    Button defaultLocaleButton;
    @FragmentArg
    CubeEnums.FendevoLocale locationLocale;
    @FragmentArg
    CubeEnums.FendevoLocale defaultLocale;
    @Bean
    ProfileEditor profileEditor;
    /**
     * One handler is shared by both buttons, and its callbacks act on this fragment.
     */
    private LocaleAccountHandler accountHandler = new LocaleAccountHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless, using the platform's translucent theme.
        int style = DialogFragment.STYLE_NO_FRAME, theme = android.R.style.Theme_Translucent;
        setStyle(style, theme);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window;
        WindowManager.LayoutParams windowParams;
        if (getDialog() != null) {
            window = getDialog().getWindow();
            windowParams = window.getAttributes();
            windowParams.dimAmount = 0.6f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Full screen width, with height only as tall as the content; dimmed behind and given
            // a transparent window background.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setAttributes(windowParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @AfterInject
    void dismissIfSameLocale() {
        // A None default skips the check, so the dialog stays. Otherwise both enums are converted
        // with LocaleUtil.toLocale and compared as Locale values. The check runs during onCreate,
        // after the arguments are read.
        if (defaultLocale != CubeEnums.FendevoLocale.None) {
            Locale defaultLoc = LocaleUtil.toLocale(defaultLocale);
            Locale listenerLoc = LocaleUtil.toLocale(locationLocale);
            if ((defaultLoc.equals(listenerLoc)))
                dismiss();
        }
    }

    /**
     * Runs once the buttons are bound. A button's label changes only when a matching string
     * resource exists; otherwise it keeps the text from the layout.
     */
    @AfterViews
    void setupButtonLabels() {
        /* this method sets the labels for the buttons */
        Window window = getDialog().getWindow();

        // keep at bottom center of screen
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

        // update window params
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setAttributes(windowParams);

        // get current configuration
        Configuration conf = new Configuration(getResources().getConfiguration());

        // get resources using the default locale
        conf.locale = LocaleUtil.toLocale(defaultLocale);
        // A second Resources over the same assets, built with the copied configuration, so strings
        // read from it come out in the default locale's language rather than the device's.
        Resources resources = new Resources( getActivity().getAssets(), new DisplayMetrics(), conf);
        // Locale.toString() joins language and country with an underscore, so a Korean-in-Korea
        // Locale gives the key "setting_button_locale_ko_KR".
        String key = "setting_button_locale_" + LocaleUtil.toLocale(locationLocale).toString();
        // The id is looked up by name at run time. getIdentifier returns 0 when no such string
        // exists, which is why the block below is guarded.
        int resId = getResources().getIdentifier(key, "string", getActivity().getPackageName());

        // look up the locale's name and format it into the button label
        if (resId != 0) {
            String country = resources.getString(resId);
            String format = resources.getString(R.string.setting_button_locale);
            String formatted = String.format(format, country);
            // show the locale name in bold
            Spannable busanString = new SpannableString(formatted);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            // The bold span runs from the first occurrence of the name to the end of its last. For
            // "Use Korea" with the name "Korea", both indexes are 4 and the span covers 4 to 9. If
            // the name appeared twice, the text between would be bold as well.
            int countryStart = formatted.indexOf(country);
            int countryEnd = formatted.lastIndexOf(country);
            busanString.setSpan(bold, countryStart, countryEnd + country.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            locationLocaleButton.setText(busanString);
        }

        // Same steps for the default locale, whose Locale is already in conf.locale.
        key = "setting_button_locale_" + conf.locale.toString();
        resId = getResources().getIdentifier(key, "string", getActivity().getPackageName());

        // look up the locale's name and format it into the button label
        if (resId != 0) {
            String country = resources.getString(resId);
            String format = resources.getString(R.string.setting_button_locale);
            String formatted = String.format(format, country);
            // show the locale name in bold
            Spannable busanString = new SpannableString(formatted);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            int countryStart = formatted.indexOf(country);
            int countryEnd = formatted.lastIndexOf(country);
            busanString.setSpan(bold, countryStart, countryEnd + country.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            defaultLocaleButton.setText(busanString);
        }

        // return the shared assets to the app's own configuration
        getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The plain show call commits allowing state loss, so showing after the activity has saved
        // its state does not throw.
        return show(transaction, tag, true);
    }

    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        int result = -1;

        try {
            transaction.add(this, tag);
            // Returns the commit's id, or -1 if adding or committing throws; the exception is
            // dropped.
            result = allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
        } catch (Exception e) {

        }

        return result;
    }

    @Click
    void onDefaultLocaleClick(View view){
        // Both buttons save through the same handler, differing only in which locale they send.
        profileEditor.setLocale(defaultLocale).apply(accountHandler);

    }

    @Click
    void onLocationLocaleClick(View view){
        profileEditor.setLocale(locationLocale).apply(accountHandler);
    }

    /**
     * Has no isAdded check of its own and needs getActivity(), so the handler calls it only while
     * attached. It finishes the current activity and starts MainFendevoActivity. Both
     * overridePendingTransition(0, 0) calls and NO_ANIMATION keep the switch without a transition.
     */
    void restartMainActivity(){
        Intent restartMainActivity = new Intent(getActivity(), MainFendevoActivity.class);
        Activity activity = getActivity();

        activity.overridePendingTransition(0, 0);
        restartMainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0,0);

        activity.startActivity(restartMainActivity);
    }

    /**
     * Receives the reply to a locale save, after GetAccountResponseHandler's own handling through
     * super.
     */
    public class LocaleAccountHandler extends GetAccountResponseHandler{

        private LocaleAccountHandler() {}

        @Override
        public void onSuccess(PrivateUserProfileResult user) {
            super.onSuccess(user);
            if(isAdded()) {
                // Saving the profile is handed to the UI thread, while dismiss and restart run on
                // the callback's thread. If that is not the UI thread, the save can happen after
                // them.
                getActivity().runOnUiThread(() -> saveLoginUser(user));
                dismiss();
                restartMainActivity();
            }
        }

        public void saveLoginUser(PrivateUserProfileResult user) {
            // Stores the new profile as the login user in the SimpleAccountInfo obtained for this
            // activity.
            SimpleAccountInfo simpleAccountInfo = SimpleAccountInfo.getInstance(getActivity());
            simpleAccountInfo.setLoginUser(user);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            super.onError(errorCode, errorMessage);
            if(isAdded()) {
                // Every error gives the same generic toast. The dialog stays open, so either
                // button can be tapped again.
                Toast.makeText(getActivity(), getString(R.string.toastSomethingWrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
