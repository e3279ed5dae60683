/*
 * The activity signs a user in with Facebook as soon as it is created. It then fetches the user's
 * profile and exchanges the Facebook token, profile id and name with the account server for a
 * login result. Control passes from onCreate to loginListener.onLogin, then through getProfile to
 * profileListener.handleProfile, and then to one async request that ends in handleLoginResult or
 * handleLoginError. On success it stores the authentication and returns RESULT_OK with provider
 * details and the server user id. Each failure callback shows a toast, cleans the Facebook helper
 * and returns RESULT_CANCELED through goBack. Both outcomes copy the launching intent's data URI
 * onto the result.
 */
package com.fenvonia.app.fendevo.page.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.account.FacebookLoginInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import java.net.HttpURLConnection;
import java.util.List;

import net.fendevo.library.network.NetworkRequest;

/**
 * 페이스북 로그인 클래스.
 */
public class RegisterFacebookActivity extends FendevoFragmentActivity implements View.OnClickListener {

    /**
     * Facebook helper. It is obtained in onCreate and obtained again in onActivityResult if still
     * null. Its token is sent to the server, and it is cleaned on every error path.
     */
    private SimpleFacebook simpleFacebook;

    private LinearLayout preCheckLayout;

    private TextView preCheckTextView;

    private TextView checkedTextView;

    /**
     * Launching intent, kept so its data URI can be echoed back in both the success and the cancel
     * result.
     */
    Intent intent;

    /**
     * Set by handleProfile and read by handleLoginResult for the providerUserId extra, so the
     * profile step must finish before the server result is handled.
     */
    Profile profile;

    /**
     * Account client for the v1 server. It is created in onCreate and used once, in handleProfile.
     */
    private AccountApiServiceClient accountApiClient;

    // These are the permission our application needs to access from our new user.
    public Permission[] permissions = new Permission[] {
            Permission.READ_CUSTOM_FRIENDLISTS,
            Permission.USER_ABOUT_ME,
            Permission.EMAIL,
            Permission.PUBLISH_ACTION
    };

    /**
     * Guards the server login so it is requested at most once, even if the profile callback fires
     * again. Nothing resets it.
     */
    private boolean loginRequested = false;
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.Theme_Fendevo);

        setContentView(R.layout.activity_register_facebook);

        setTitle(getString(R.string.login_with_facebook));

        intent = getIntent();

        // Must exist before any profile arrives, because handleProfile calls it without a null
        // check.
        accountApiClient = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);

        // pre check
        preCheckLayout = (LinearLayout)findViewById(R.id.linearLayoutFacebookRegisterPreCheck);
        preCheckTextView = (TextView)findViewById(R.id.textViewFacebookRegisterPreCheck);
        checkedTextView = (TextView)findViewById(R.id.textViewFacebookRegisterChecked);

        // simple facebook
        // Create a configuration
        SimpleFacebookConfiguration simpleFacebookConfiguration = new SimpleFacebookConfiguration.Builder()
                .setAppId(getString(R.string.facebook_app_id))
                .setNamespace("exampleco")
                .setPermissions(permissions)
                .build();

        // Set the new configuration
        SimpleFacebook.setConfiguration(simpleFacebookConfiguration);

        // The configuration above is registered before the instance is fetched, and the login
        // starts right away. Its outcome reaches loginListener through onActivityResult.
        simpleFacebook = SimpleFacebook.getInstance(RegisterFacebookActivity.this);

        if(simpleFacebook != null) simpleFacebook.login(loginListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // 구글 애널리틱스 - 스크린 트래커
            Tracker tracker = ((DefaultApplication) getApplication()).getTracker();
            tracker.setScreenName("페이스북 등록 화면");
            // A failure anywhere here, such as the application not being a DefaultApplication or a
            // null tracker, is swallowed so analytics never blocks the screen.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar up button cancels exactly like the cancel button, but super is still called.
        if (id == android.R.id.home) {
            goBack();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showErrorToast(String message) {
        // A null or empty message falls back to the generic Facebook connection error.
        if(Text.isEmpty(message)) message = getString(R.string.errorFacebookConnection);

        String prefix = getString(R.string.toastFendevoPrefix);
        Toast toast = Toast.makeText(RegisterFacebookActivity.this, prefix + message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Every error path ends here, so the Facebook helper is cleaned before the activity
        // finishes as canceled.
        if (simpleFacebook != null) {
            simpleFacebook.clean();
            LOG.w("mSimpleFacebook is clean now!");
        }

        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Obtains the helper again if the field is null, so the login dialog's result can still be
        // forwarded.
        if (simpleFacebook == null) {
            simpleFacebook = SimpleFacebook.getInstance(RegisterFacebookActivity.this);
        }

        // Forwarding is what lets the Facebook login flow deliver its outcome to loginListener.
        simpleFacebook.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the profile requested in loginListener.onLogin. Success goes on to the server
     * login, and failures end the screen with a connection error.
     */
    OnProfileListener profileListener = new OnProfileListener() {

        @Override
        public void onComplete(Object properties) {
            // Assumes the library hands back a Profile. Any other type throws ClassCastException.
            Profile profile = (Profile) properties;

            handleProfile(profile);
        }

        @Override
        public void onThinking() {
            LOG.d("onThinking()");
        }

        @Override
        public void onFail(String reason) {
            LOG.w(reason);
            showErrorToast(getString(R.string.errorFacebookConnection));
        }

        @Override
        public void onException(Throwable throwable) {
            try {
                // Logging is wrapped so that a failure while building the log line cannot skip the
                // error toast below.
                LOG.e("onException() : " + throwable.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showErrorToast(getString(R.string.errorFacebookConnection));
        }

        public void handleProfile(Profile profile) {
            LOG.d("onComplete()");

            // Written to the outer field, because the parameter shadows it and handleLoginResult
            // later reads the field.
            RegisterFacebookActivity.this.profile = profile;
            preCheckTextView.setText(getString(R.string.textFacebookRegisterPrecheckSuccess));
            checkedTextView.setVisibility(View.VISIBLE);

            // 성공하면 유저 정보를 리턴 받는다.
            if(!loginRequested) {
                loginRequested = true;
                // Sends the Facebook access token with the profile id and name. The server's
                // LoginResult goes to handleLoginResult, and any error goes to handleLoginError.
                NetworkRequest.performAsyncRequest(accountApiClient.getFacebookLoginResult(new FacebookLoginInput(simpleFacebook.getToken(), profile.getId(), profile.getName())), result -> handleLoginResult(result), error -> handleLoginError(error));
            }
        }

        // result를 얻어 처리한다.
        public void handleLoginResult(LoginResult result) throws Exception {
            // 로그인 토큰을 설정한다.
            FendevoCubeApi2.getInstance().SetAuthentication(getApplicationContext(), result);

            // The result carries oauth=true, provider "facebook", an empty password, the Facebook
            // id as providerUserId and the server's user id as userId.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("oauth", true);
            returnIntent.putExtra("providerUserId", RegisterFacebookActivity.this.profile.getId());
            returnIntent.putExtra("provider", "facebook");
            returnIntent.putExtra("password", "");
            returnIntent.putExtra("userId", result.getId());

            // Both the field and its data must be non-null before the data URI is copied back to
            // the caller.
            if (RegisterFacebookActivity.this.intent != null && RegisterFacebookActivity.this.intent.getData() != null) {
                returnIntent.setData(getIntent().getData());
            }

            setResult(RESULT_OK, returnIntent);

            finish();
        }

        public void handleLoginError(Throwable e) throws Exception {
            // Maps the error to a message: 403 gives errorMessage403, 401 gives errorMessage401,
            // and any other value gives the generic authentication failure. Every branch ends in
            // goBack.
            int statusCode = HttpStatusCode.getStatusCode(e);

            if(statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                showErrorToast(getString(R.string.errorMessage403));
            } else if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                showErrorToast(getString(R.string.errorMessage401));
            } else {
                showErrorToast(getString(R.string.textFacebookAuthenticateFailure));
            }
        }
    };

    OnLoginListener loginListener = new OnLoginListener()
    {
        // Result
        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions)
        {
            LOG.d("onLogin()");

            // 로그인이 된다면 유저 정보를 얻어온다.
            PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
            // Asks for a 500×500 square profile picture together with id, name, email and
            // verified.
            pictureAttributes.setHeight(500);
            pictureAttributes.setWidth(500);
            pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);

            // 얻어올 유저 정보를 설정한다.
            Profile.Properties properties = new Profile.Properties.Builder()
                    .add("id")
                    .add("name")
                    .add("email")
                    .add("verified")
                    .add("picture", pictureAttributes)
                    .build();

            // 위에서 설정한 property와 profile listener를 연결한다.
            simpleFacebook.getProfile(properties, profileListener);
        }

        @Override
        public void onCancel()
        {
            LOG.w("User canceled the dialog!");
            // Cancelling the Facebook dialog is treated as a failure, so the caller gets
            // RESULT_CANCELED.
            showErrorToast(getString(R.string.textFacebookAuthenticateFailure));
        }

        // Fail
        @Override
        public void onFail(String reason)
        {
            LOG.w(reason);
            showErrorToast(getString(R.string.textFacebookAuthenticateFailure));
        }

        @Override
        public void onException(Throwable throwable) {
            try {
                LOG.e("onException() : " + throwable.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A thrown login error reports a connection problem rather than an authentication
            // failure.
            showErrorToast(getString(R.string.errorFacebookConnection));
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.textViewFacebookRegisterPrivacyPolicy:
                // 개인 정보 보호 정책 페이지로 이동한다.
                Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the privacy policy page in whatever app handles ACTION_VIEW for that URI.
                privacyPolicyIntent.setData(Uri.parse("http://www.studyshare.example/#/privacy"));
                startActivity(privacyPolicyIntent);
                break;
            case R.id.buttonFacebookRegisterCancel:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * Shared exit for cancel, back and every error. It returns RESULT_CANCELED with the launching
     * intent's data URI when there is one.
     */
    private void goBack() {
        Intent returnIntent = new Intent();

        if(intent != null && intent.getData() != null) {
            returnIntent.setData(getIntent().getData());
        }

        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
