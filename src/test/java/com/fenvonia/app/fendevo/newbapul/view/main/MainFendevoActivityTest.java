/*
 * Launches the app for a newly registered, signed-in user while the machine's default locale is
 * Korea. It then checks the text and visibility of the country button in the locale offer.
 */
package com.fenvonia.app.fendevo.newbapul.view.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import server.BackendServer;

/**
 * The main pages offer the locale of the country the user is in (the server's geo answer: this machine's country,
 * Korea here) when it is not the user's own (enUS).
 */
@RunWith(RobolectricTestRunner.class)
public class MainFendevoActivityTest {

    @Before
    public void setUp() {
        // Set before the server starts and before the app launches, so the country seen as this
        // machine's is Korea.
        Locale.setDefault(Locale.KOREA);
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void localeOffer_showsTheMachinesCountry_whenItIsNotTheUsersLocale() throws Exception {
        Accounts.signIn(RuntimeEnvironment.getApplication(), Accounts.register("sora"));
        AppRunner app = new AppRunner();
        app.launch();

        // The offer is the dialog that the app shows under the tag LocaleDialog.
        View offer = app.dialog("LocaleDialog").getView();
        Button country = offer.findViewById(R.id.buttonLocationLocale);
        assertEquals("한국 설정으로 사용하기", country.getText().toString());
        assertEquals(View.VISIBLE, country.getVisibility());
    }
}
