package com.fenvonia.app.fendevo.newbapul.view.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * The main pages' shell asks the server for the unread count of the user's inbox (its badge) and
 * for the newest product of the app's store (the update dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private Context context;
    private View view;

    @Before
    public void setUp() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        view = new View();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void inbox(long userId, boolean read) {
        JsonObject entry = new JsonObject();
        entry.addProperty("UserId", userId);
        entry.addProperty("Verb", "Reply");
        entry.addProperty("IsRead", read);
        BackendServer.current().store().table("inbox").insert(entry);
    }

    @Test
    public void unreadBadge_countsTheUnreadItemsOfMyInbox() throws Exception {
        RegisterInput input = new RegisterInput();
        input.setUsername("mina@fendevo.test");
        input.setPassword("secret77");
        input.setConfirmPassword("secret77");
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);
        inbox(login.getId(), false);
        inbox(login.getId(), false);
        inbox(login.getId(), true);
        inbox(login.getId() + 1, false);

        new MainPresenter(view).requestInboxUnread(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1));
        await("unread count", () -> view.unread >= 0);

        assertEquals(2, view.unread);
    }

    @Test
    public void recentProduct_isTheNewestOfTheStore() throws Exception {
        new MainPresenter(view).requestRecentProduct(CubeEnums.AppStore.Google.name());
        await("product", () -> view.product != null);

        assertEquals("1.0", view.product.getVersion());
        assertEquals("Google", view.product.getStore());
    }

    private static class View implements MainContract.View {
        int unread = -1;
        CubeProduct product;

        @Override public void setPresenter(MainContract.Presenter presenter) { }
        @Override public boolean isActive() { return true; }
        @Override public void onUpdateInboxUnread(int unreadCount) { unread = unreadCount; }
        @Override public void onRecentProduct(@NonNull CubeProduct product) { this.product = product; }
        @Override public void onUpdateGeoLocale(@NonNull CubeEnums.FendevoLocale locale) { }
        @Override public void showMessage(int statusCode) { }
        @Override public void showMessage(@Nullable String message) { }
    }
}
