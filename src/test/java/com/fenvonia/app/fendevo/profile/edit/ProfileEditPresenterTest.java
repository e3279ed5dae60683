package com.fenvonia.app.fendevo.profile.edit;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailContract;
import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailPresenter;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The profile edit's presenter saves a new nickname and region, which the profile then shows; a
 * blank nickname is not sent, so the old one stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditPresenterTest {

    private Context context;

    @Before
    public void startServer() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private PrivateUserProfileResult save(CubeLoginUserPut input) {
        RecordingView<ProfileEditContract.View> edit = RecordingView.of(ProfileEditContract.View.class);
        new ProfileEditPresenter(edit.view).putProfileInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), input);
        assertEquals(true, edit.await("onProfileEditFinish").args[0]);
        return (PrivateUserProfileResult) edit.await("onUpdateV1toV2User").args[0];
    }

    @Test
    public void nicknameAndRegionAreSavedAndABlankNicknameIsNotSent() {
        LoginResult mina = Accounts.register("mina");
        Accounts.signIn(context, mina);

        CubeLoginUserPut input = new CubeLoginUserPut();
        input.nickname = "minaPark";
        input.regionId = 3;
        input.slogan = "";
        input.grade = CubeEnums.GradeFlag.Grade8.ordinal();
        PrivateUserProfileResult saved = save(input);
        assertEquals("minaPark", saved.getNickname());
        assertEquals(3, saved.getRegionId());

        RecordingView<BapullerDetailContract.View> profile = RecordingView.of(BapullerDetailContract.View.class);
        new BapullerDetailPresenter(profile.view)
                .requestBapullerInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), mina.getId());
        BapullerProfileResult shown = (BapullerProfileResult) profile.await("onUpdateBapullerInfo").args[0];
        assertEquals("minaPark", shown.getNickname());
        assertEquals("대구광역시", shown.regionLevel1);

        // The edit screen always sends the slogan; the blank nickname is left out of the form.
        CubeLoginUserPut blank = new CubeLoginUserPut();
        blank.nickname = "   ";
        blank.slogan = "Math lover";
        PrivateUserProfileResult kept = save(blank);
        assertEquals("minaPark", kept.getNickname());
        assertEquals("Math lover", kept.getSlogan());
    }
}
