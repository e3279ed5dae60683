/*
 * Runs the settings screen where a tutor edits their profile, shows or hides it, and buys a
 * membership through in-app billing. setupPage reads the tutor id and passes requests to a
 * presenter that is built with this activity as its view; the view methods overridden here receive
 * the results and fill the profile, the visibility toggle and the membership area. When no
 * membership is in use, a billing helper is set up and the owned items are queried. A consumable
 * promotion purchase is sent to the server for validation before it is consumed, and after
 * consumption the visibility and membership are requested again. The purchase flags, iabHelper and
 * the stored developer payload are shared across these asynchronous callbacks, and the wait layout
 * covers the screen while work is pending.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.inapp.GooglePurchaseDataInput;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.presenter.tutor.TutorProfileSettingPresenter;
import com.fenvonia.app.fendevo.presenterimpl.tutor.TutorProfileSettingPresenterImpl;
import com.fenvonia.app.fendevo.profile.edit.ProfileNewActivity;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.TutorUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.billing.IabBroadcastReceiver;
import com.fenvonia.app.fendevo.util.billing.IabHelper;
import com.fenvonia.app.fendevo.util.billing.IabResult;
import com.fenvonia.app.fendevo.util.billing.Inventory;
import com.fenvonia.app.fendevo.util.billing.Purchase;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import unnamed.IabSetupListenerFactory;
import unnamed.TutorProfileLayoutTask;

@EActivity(R.layout.activity_tutor_profile_setting)
public class TutorProfileSettingActivity extends FendevoFragmentActivity implements TutorProfileSettingPresenter.View, IabBroadcastReceiver.IabBroadcastListener {

    private TutorProfileSettingPresenter presenter;

    /**
     * Full-screen cover that setWaitScreen shows or hides while billing or server work is pending;
     * its height is stretched in adjustLayoutHeight.
     */
    @ViewById RelativeLayout waitLayout;

    @ViewById TextView titleText;

    @ViewById RoundedImageView profileImage;
    @ViewById TextView levelText;
    @ViewById TextView displayNameText;
    @ViewById TextView lessonTitleText;
    @ViewById TextView educationText;
    @ViewById TextView categoriesText;
    @ViewById TextView pricingText;
    @ViewById TextView addressesText;
    @ViewById TextView answersCountText;
    @ViewById TextView infoText;
    @ViewById TextView sameAddressBadge;
    @ViewById TextView groupTutoringBadge;

    @ViewById TextView priceLabel;

    /**
     * The visibility toggle's selected state mirrors whether the profile is visible, and
     * onVisibilityClick reads it to decide which state to request next.
     */
    @ViewById TextView statusLabel;
    @ViewById RelativeLayout visibilityToggle;
    @ViewById TextView visibilityStateText;

    @ViewById TextView membershipLabel;
    /**
     * Exactly one of purchaseLayout and membershipLayout is made visible by updatePaymentUI,
     * depending on whether a membership is in use.
     */
    @ViewById LinearLayout purchaseLayout;
    @ViewById LinearLayout membershipLayout;
    /**
     * Disabled by onPayClick when a purchase starts and enabled again by updatePaymentUI or by a
     * cancelled purchase result, so the purchase cannot be started twice.
     */
    @ViewById RelativeLayout payButton;
    @ViewById TextView membershipStatusText;
    @ViewById TextView cancelLabel;
    @ViewById TextView extraLabel;

    /**
     * Stays null until setupGoogleInApp runs and is set back to null in onDestroy; the billing
     * listeners return early when they find it null.
     */
    IabHelper iabHelper;
    IabBroadcastReceiver broadcastReceiver;

    @Pref DefaultPrefs_ prefs;

    /**
     * Saved and restored with the activity's instance state by the annotation processor.
     */
    @InstanceState int savedIndex;

    /**
     * Kept in instance state, so a recreated activity still has the id; every presenter request is
     * keyed by this value.
     */
    @InstanceState String tutorId;

    /**
     * Set by the inventory query and the purchase listener, and only counted as owned when the
     * purchase's developer payload matches the stored one.
     */
    boolean hasNonConsumable = false;
    boolean hasSubscription = false;
    boolean subscriptionAutoRenewing = false;

    /**
     * Latest server validation result from setProductValidation; together with hasNonConsumable it
     * makes updatePaymentUI request the membership info again instead of showing the pay button.
     */
    boolean productValidated = false;

    /**
     * Copied from the latest membership result and read first by updatePaymentUI, so it takes
     * priority over the purchase flags.
     */
    boolean membershipInUse = false;

    String pendingSku = "";
    String subscribedSku = "";

    @Bean GoogleAnalyticsFendevoTracker analyticsTracker;

    @AfterViews
    void setupPage() {

        this.titleText.setText(R.string.baro_tutoring_setting);

        // The intent extra takes priority. If it is absent, any tutorId restored from instance
        // state is kept.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("tutor_id"))
            this.tutorId = getIntent().getExtras().getString("tutor_id");

        if (!StringUtil.isNullorEmpty(this.tutorId)) {
            this.presenter = new TutorProfileSettingPresenterImpl(this, this);
            this.presenter.initViews();
        }
        else
        {
            Toast.makeText(this, R.string.toastSomethingWrong, Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Analytics failures are swallowed so that screen tracking can never interrupt onResume.
        try
        {
            analyticsTracker.setScreen("바로과외_설정");
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void setLayout()
    {
        // Posting to the wait layout defers the task until the view has been attached and
        // measured.
        this.waitLayout.post(TutorProfileLayoutTask.create(this));

        // The three requests are independent; the membership request decides later whether the
        // billing helper gets set up.
        this.presenter.requestTutorInfo(this.tutorId);
        this.presenter.requestTutorProfileVisibility(this.tutorId);
        this.presenter.requestMembershipInfo(this.tutorId);
    }

    /**
     * Stretches the wait cover past the screen height so it also covers the navigation bar, for
     * example 1920 px of resolution height plus a 144 px bar gives 2064 px.
     */
    public void adjustLayoutHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) waitLayout.getLayoutParams();
        params.height = DeviceUtil.getResolutionHeight(this) + getResources().getDimensionPixelSize(R.dimen.Navigation_bar_height);
        waitLayout.setLayoutParams(params);
    }


    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(this, statusCode);
    }

    @Override
    public void setDeveloperPayload(String payload) {
        // Persisted in preferences so launchConsumablePurchase and verifyPayload can compare it
        // with a purchase's payload even after the activity is recreated.
        prefs.DeveloperPayload().put(payload);
    }

    private String loadDeveloperPayload() {
        return prefs.DeveloperPayload().get();
    }

    // Google In-App Billing
    @Override
    public void setupGoogleInApp()
    {
        // Create the helper, passing it our context and the public key to verify signatures with
        this.LOG.d("Creating IAB helper.");
        iabHelper = new IabHelper(this, getString(R.string.iabKey));

        // debug logging only for the dev API
        iabHelper.enableDebugLogging(CommonValue.IS_DEV_API);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        this.LOG.d("Starting iab setup.");
        iabHelper.startSetup(IabSetupListenerFactory.create(this));
    }

    /**
     * Handles the result of the asynchronous helper setup. A failed setup shows an alert and stops
     * here, so no receiver is registered and no inventory is queried.
     */
    public void onIabSetupFinished(IabResult result)
    {
        LOG.d("iab setup finished.");
        if (!result.isSuccess()) {
            showIabError("Problem setting up in-app billing: " + result);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if(this.iabHelper != null)
        {
            // Register for broadcasts about updated purchases once the helper is set up,
            // before the first inventory query.
            broadcastReceiver = new IabBroadcastReceiver(this);
            IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            registerReceiver(broadcastReceiver, broadcastFilter);

            // IAB is fully set up. Now, let's get an inventory of stuff we own.
            LOG.d("Iab setup successful. Querying inventory.");
            try
            {
                iabHelper.queryInventoryAsync(this.inventoryListener);
            }
            catch (IabHelper.IabAsyncInProgressException | NullPointerException e)
            {
                showIabError("Error querying inventory. Another async operation in progress.");
            }
        }
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        LOG.d("Received broadcast notification. Querying inventory.");
        try {
            // If onDestroy has already set the helper to null, the resulting NullPointerException
            // is caught and shown as a billing error.
            iabHelper.queryInventoryAsync(inventoryListener);
        }
        catch (IabHelper.IabAsyncInProgressException | NullPointerException e)
        {
            showIabError("Error querying inventory. Another async operation in progress.");
        }
    }

    @Click
    void onBackClick() {
        finish();
    }

    @Click
    void onEditTutorClick() {
        presenter.clickEditTutorProfile();
    }

    @Click
    void onEditProfileClick() {
        presenter.clickEditProfile();
    }

    @Click
    void onVisibilityClick() {
        // A selected toggle means the profile is currently visible, so a click asks for the
        // opposite state: selected leads to Hidden, unselected leads to Visible.
        if(visibilityToggle.isSelected())
            presenter.clickTutorProfileVisibility(this.tutorId, CubeEnums.TutorVisibility.Hidden);
        else
            presenter.clickTutorProfileVisibility(this.tutorId, CubeEnums.TutorVisibility.Visible);
    }

    @Click
    void onPayClick() {

        // Checking and disabling the button inside one block means a second click that arrives
        // before the button is re-enabled is ignored.
        synchronized (this)
        {
            if(payButton.isEnabled())
            {
                payButton.setEnabled(false);

                try
                {
                    analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.결제클릭);
                }
                catch(Exception e)
                {

                }

                setWaitScreen(true);
                // The product id given here comes back through purchaseItem, which starts the
                // billing flow only for this same id.
                presenter.clickMemberShipPay("baro_promotion_product");
            }
        }
    }

    @Click
    void onCancelMembershipClick() {
        presenter.clickMemberShipCancel();
    }

    @Click
    void onKeepMembershipClick() {
        presenter.clickMemberShipNotCancel();
    }


    @Override
    public void purchaseItem(String productID) {

        // Only the promotion product starts a purchase; any other id is ignored without feedback.
        switch (productID)
        {
            case "baro_promotion_product":
                launchConsumablePurchase();
                break;
            default:
                break;
        }

    }

    private void launchConsumablePurchase()
    {
        this.LOG.d("소진 가능한 상품 구입시도");
        setWaitScreen(true);
        // launch the purchase UI flow.
        // We will be notified of completion via purchaseListener
        this.LOG.d("Launching purchase flow for consumable item.");
        // The payload must already have been stored through setDeveloperPayload. If it is null or
        // empty, the purchase is refused and the wait screen is removed.
        String payload = this.loadDeveloperPayload();
        if (StringUtil.isNullorEmpty(payload))
        {
            showIabError("유효하지 않은 값입니다. 종료 후 다시 시작해주세요");
            setWaitScreen(false);
        }
        else
        {
            try
            {
                // Request code 10001 is the one onActivityResult checks to re-enable the pay
                // button when the user cancels the purchase.
                iabHelper.launchPurchaseFlow(this, "baro_promotion_product", 10001,
                        this.purchaseListener, payload);
            } catch (IabHelper.IabAsyncInProgressException | NullPointerException e) {
                showIabError("Error launching purchase flow. Another async operation in progress.");
                setWaitScreen(false);
            }
        }
    }


    @Override
    public void changeVisibilityState(boolean isVisible) {

        if(isVisible)
        {
            this.visibilityToggle.setSelected(true);
            this.visibilityStateText.setText(R.string.previewProfileVisibilityStateOn);
        }
        else
        {
            this.visibilityToggle.setSelected(false);
            this.visibilityStateText.setText(R.string.previewProfileVisibilityStateOff);
        }
    }

    @Override
    public void setTutorProfile(PublicTutorProfileResult output)
    {
        this.LOG.d("과외 선생님 프로필 설정");

        // Without a face image the view keeps whatever image it already had.
        if(output.hasFaceImage())
            Glide.with(this).load(output.getFaceImage()).into(this.profileImage);

        // The level label is set only when the reply count qualifies as promoted; otherwise it
        // keeps its layout text.
        if(UserUtil.isUserBapullerPromoted(output.getReplyCount()))
        {
            this.levelText.setText(UserUtil.getBapullerLevelInKorean(output.getReplyCount()));
        }

        this.displayNameText.setText(output.getDisplayName());

        // Falls back to the career text when the level of education is null or empty.
        if(StringUtil.isNullorEmpty(output.getLevelOfEducation()))
            this.educationText.setText(output.getCareer());
        else
            this.educationText.setText(output.getLevelOfEducation());

        this.answersCountText.setText(getString(R.string.baro_tutoring_answers, output.getReplyCount()));

        // Only the first lesson plan is shown. With no plans, the title, categories, pricing,
        // addresses and both badges keep their current values.
        if(output.getLessonPlans() != null && output.getLessonPlans().size() > 0)
        {
            LessonPlan plan = output.getLessonPlans().get(0);

            this.lessonTitleText.setText(plan.getTitle());

            if(plan.getCategories() != null)
            {
                String text = "";

                // Joins the category names with a middle dot and no trailing separator; for
                // example, three categories A, B and C produce "A·B·C".
                for(int i= 0; i<plan.getCategories().size(); i++)
                {
                    if(i == plan.getCategories().size() -1)
                        text += getString(CategoryUtil.convertCategory(plan.getCategories().get(i)));
                    else
                        text += getString(CategoryUtil.convertCategory(plan.getCategories().get(i))) + "·";
                }
                this.categoriesText.setText(text);
            }

            if(plan.getPricing() != null)
                this.pricingText.setText("주 " + plan.getPricing().getNumberOfLessons() + "회 " + plan.getPricing().getPrice() + "만원");

            if(plan.getAddresses() != null)
                this.addressesText.setText(TutorUtil.convertTutorAddressString(3, plan.getAddresses()));

            if(plan.isCanGroupTutoring())
                this.groupTutoringBadge.setVisibility(View.VISIBLE);
            else
                this.groupTutoringBadge.setVisibility(View.GONE);

            // The same-address badge compares the signed-in account's address with the tutor's own
            // address.
            if(TutorUtil.checkSameAddress(SimpleAccountInfo.getInstance(this).getAddress(), output.getAddress()))
                this.sameAddressBadge.setVisibility(View.VISIBLE);
            else
                this.sameAddressBadge.setVisibility(View.GONE);

        }

    }

    @Override
    public void setTutorMemberShipView(TutorMembershipResult output)
    {
        // Stored before branching because updatePaymentUI reads this flag to choose its layout.
        this.membershipInUse = output.isInUse();

        if(output.isInUse())
        {
            this.membershipStatusText.setText("이용 중 (종료: " + Text.fromTutorDateToString(output.getExpirationDate()) +")");
            updatePaymentUI();
        }
        else
        {
            // A tutor without an active membership needs billing, so the helper is created here;
            // with an active membership no helper is created by this method.
            setupGoogleInApp();
        }
    }

    @Override
    public void setProductValidation(boolean result, Purchase originalProduct)
    {
        // A false result only records the flag and changes nothing on screen.
        this.productValidated = result;

        if(result)
        {
            if(originalProduct !=null)
            {
                if(originalProduct.getSku().equals("baro_promotion_product"))
                {
                    this.LOG.d("Start consuming item!");

                    try
                    {
                        // Consuming only after a positive validation makes the promotion item
                        // purchasable again; consumeListener then reloads the screen state.
                        iabHelper.consumeAsync(originalProduct, this.consumeListener);

                    } catch (IabHelper.IabAsyncInProgressException | NullPointerException e) {
                        showIabError("Error consuming item. Another async operation in progress.");
                    }
                }
                else
                {
                    updatePaymentUI();
                    setWaitScreen(false);
                }
            }
        }
    }

    @Override
    public void shouldConsumeProduct(Purchase originalProduct)
    {
        // Unlike setProductValidation, this path leaves productValidated unchanged.
        if(originalProduct !=null)
        {
            if(originalProduct.getSku().equals("baro_promotion_product"))
            {
                // 검증 결과 상관 없이 제품 소진
                this.LOG.d("Start consuming item!");

                try
                {
                    iabHelper.consumeAsync(originalProduct, this.consumeListener);

                } catch (IabHelper.IabAsyncInProgressException | NullPointerException e) {
                    showIabError("Error consuming item. Another async operation in progress.");
                }
            }
            else
            {
                updatePaymentUI();
                setWaitScreen(false);
            }
        }
    }

    /**
     * Copies every field of the billing purchase into the server request. The original Purchase is
     * passed along as well so it can be consumed later through setProductValidation or
     * shouldConsumeProduct.
     */
    private void sendPurchaseInfo(Purchase purchase)
    {
        GooglePurchaseDataInput dataInput = new GooglePurchaseDataInput();
        dataInput.setAutoRenewing(purchase.isAutoRenewing());
        dataInput.setOrderId(purchase.getOrderId());
        dataInput.setPackageName(purchase.getPackageName());
        dataInput.setProductId(purchase.getSku());
        dataInput.setPurchaseTime(purchase.getPurchaseTime());
        dataInput.setPurchaseState(purchase.getPurchaseState());
        dataInput.setDeveloperPayload(purchase.getDeveloperPayload());
        dataInput.setPurchaseToken(purchase.getToken());

        // 서버에 구매 데이터 전달. 검증에 성공하면 제품 소진 진행
        presenter.sendProductInfo(dataInput, purchase);
    }

    @Override
    public void updatePaymentUI()
    {
        // The three cases are checked in order: an active membership first, then a validated
        // non-consumable purchase, and otherwise the purchase layout with the pay button.
        if(this.membershipInUse)
        {
            this.purchaseLayout.setVisibility(View.GONE);
            this.membershipLayout.setVisibility(View.VISIBLE);

            this.visibilityToggle.setVisibility(View.VISIBLE);
            this.membershipLabel.setVisibility(View.VISIBLE);

            setWaitScreen(false);

            payButton.setEnabled(true);
        }
        else if(this.hasNonConsumable && this.productValidated)
        {
            // 구매 상태는 유효하지만 멤버쉽 서버 데이터값 재확인 필요
            presenter.requestMembershipInfo(this.tutorId);
        }
        else
        {
            this.purchaseLayout.setVisibility(View.VISIBLE);
            this.membershipLayout.setVisibility(View.GONE);

            this.visibilityToggle.setVisibility(View.GONE);
            this.membershipLabel.setVisibility(View.GONE);

            setWaitScreen(false);

            payButton.setEnabled(true);
        }
    }

    @Override
    public void openTutorEditProfile() {
        try
        {
            analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.과외프로필수정);
        }
        catch(Exception e)
        {

        }
        final Intent intent = new Intent(this, TutorEditorActivity_.class);
        intent.putExtra("tutor_id", this.tutorId);
        // Request code 1033 makes onActivityResult reload the tutor info when the editor returns
        // RESULT_OK.
        startActivityForResult(intent, 1033);
    }

    @Override
    public void openEditProfile() {

        try
        {
            analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바로과외, GoogleAnalyticsFendevoTracker.TrackAction.프로필수정);
        }
        catch(Exception e)
        {

        }
        final Intent intent = new Intent(this, ProfileNewActivity.class);
        // Request code 1018 triggers the same tutor info reload as the tutor editor does.
        startActivityForResult(intent, 1018);
    }


    @Override
    public void clearResources() {
        // Removing the stored payload makes later payload checks fail and blocks new purchases
        // until a new payload is stored.
        prefs.DeveloperPayload().remove();
    }

    @Override
    public void terminatePage() {
        // Tells the caller that the screen ended without a result. The purchase listener also uses
        // this when the payload check fails.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.d("onActivityResult (" + requestCode + ", " + resultCode + ", " + data);

        // The tutor reload runs before the billing checks, so it still happens when no billing
        // helper was ever created.
        if(resultCode == RESULT_OK &&
                (requestCode == 1033 || requestCode == 1018)) {

            // 과외선생님 데이터 수정하고 돌아온경우 수정 데이터 다시 반영
            if(this.presenter !=null)
                this.presenter.requestTutorInfo(this.tutorId);

        }

        // Without a helper, the method returns here and neither the helper nor super sees the
        // result.
        if (iabHelper == null) return;

        // The helper consumes the result of its own purchase flow and passes it to
        // purchaseListener; any other result goes to super.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            LOG.d("onActivityResult handled by IABUtil.");
        }

        if(resultCode != RESULT_OK)
        {
            // A cancelled or failed purchase flow leaves the pay button disabled from onPayClick,
            // so it is enabled again here.
            if(requestCode == 10001) {
                LOG.d("유저 인앱결제 취소");

                if(payButton !=null)
                    payButton.setEnabled(true);
            }
        }
    }

    /**
     * Matches the purchase's developer payload against the one stored in preferences. A missing
     * stored payload always fails, so clearResources effectively blocks every later check.
     */
    boolean verifyPayload(Purchase purchase) {
        String payload = purchase.getDeveloperPayload();

        if(this.loadDeveloperPayload() == null)
            return  false;
        else
            return this.loadDeveloperPayload().equals(payload);
    }

    @Override
    protected void onDestroy() {

        // The presenter is released first, and the helper is set to null last, so billing
        // listeners that arrive after destruction return early.
        if (presenter != null)
            presenter.onDestroy();

        super.onDestroy();
        // The receiver exists only if billing setup succeeded, so it is unregistered only in that
        // case.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        try
        {
            LOG.d("Destroying helper.");
            if (iabHelper != null) {
                // Lets any running asynchronous operation finish before the helper releases its
                // service connection.
                iabHelper.disposeWhenFinished();
                iabHelper = null;
            }
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void setWaitScreen(boolean set)
    {
        // True shows the cover and false removes it from the layout entirely.
        this.waitLayout.setVisibility(set? View.VISIBLE : View.GONE);
    }

    void showIabError(String errorMsg)
    {
        this.LOG.e("**** In-app-billing Error: " + errorMsg);
        showAlert("Error: " + errorMsg);
    }

    void showAlert(String message)
    {
        // The neutral OK button has no listener, so tapping it only dismisses the dialog.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        LOG.d("Showing alert dialog: " + message);
        bld.create().show();
    }


    /**************************************************************************************/
    /** 인앱빌링 콜백 **/
    /**************************************************************************************/
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        // Runs after each inventory query, at setup and on every purchases-updated broadcast, and
        // recomputes all ownership flags from scratch.
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            LOG.d("Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null)
                return;

            // Is it a failure?
            if (result.isFailure()) {
                showIabError("Failed to query inventory: " + result);
                return;
            }

            LOG.d("Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyPayload().
             */

            Purchase nonConsumablePurchase = inventory.getPurchase("test_managed_product_non_consumable");

            // An owned item whose payload does not match counts as not owned.
            hasNonConsumable = (nonConsumablePurchase != null && verifyPayload(nonConsumablePurchase));
            LOG.d("User " + (hasNonConsumable ? "HAS" : "DOES NOT HAVE") + " non consumable product");


            Purchase subscriptionPurchase = inventory.getPurchase("fendevo_tutor_membership_weekly");

            // the subscription counts as active only while it is auto-renewing
            if (subscriptionPurchase != null && subscriptionPurchase.isAutoRenewing()) {
                subscribedSku = "fendevo_tutor_membership_weekly";
                subscriptionAutoRenewing = true;
            } else {
                subscribedSku = "";
                subscriptionAutoRenewing = false;
            }

            // Ownership here also needs a matching payload, while the auto-renewing flags above
            // ignore the payload.
            hasSubscription = (subscriptionPurchase != null && verifyPayload(subscriptionPurchase));
            LOG.d("User " + (hasSubscription ? "HAS" : "DOES NOT HAVE") + " subscription product");


            // Consumable 제품에 관해서만 검증
            Purchase consumablePurchase = inventory.getPurchase("baro_promotion_product");

            // With no consumable item waiting, the screen is ready. If one exists, validation must
            // finish before the pay UI is shown, so the wait screen stays up.
            if (consumablePurchase == null) {
                updatePaymentUI();
                setWaitScreen(false);
                LOG.d("Initial inventory query finished; enabling main UI.");
            }
            else {

                LOG.d("We have consumable item. Before consuming it, check validation!");

                // 검증 중 대기 스크린 표시
                setWaitScreen(true);

                // The item stays unconsumed until the server validates it; the consumption is
                // triggered from setProductValidation or shouldConsumeProduct.
                sendPurchaseInfo(consumablePurchase);
            }
        }
    };


    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {

        // Receives the result of the purchase flow started in launchConsumablePurchase once
        // onActivityResult hands it to the helper.
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            LOG.d("Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null)
                return;

            if (result.isFailure()) {
                showIabError("Error purchasing: " + result);
                setWaitScreen(false);
                return;
            }

            // A payload mismatch closes the whole screen with RESULT_CANCELED instead of
            // continuing with an unverified purchase.
            if (!verifyPayload(purchase))
            {
                Toast.makeText(TutorProfileSettingActivity.this, "구입한 상품의 인증에 실패하였습니다", Toast.LENGTH_SHORT).show();
                terminatePage();
                return;
            }

            LOG.d("Purchase successful.");

            LOG.d("Purchase state : " + purchase.getPurchaseState());
            LOG.d("Is autoRenewing : " + purchase.isAutoRenewing());
            LOG.d("Purchased date : " + Text.toFriendlyDateTimeString(TutorProfileSettingActivity.this, new Date(purchase.getPurchaseTime()), getString(R.string.messageRightBefore)));

            // Products are told apart by SKU. Only the promotion product goes through server
            // validation and consumption; the subscription updates local flags and the UI at once.
            if (purchase.getSku().equals("baro_promotion_product"))
            {
                LOG.d("Purchase is consumable product!");

                // 서버에 구매 유효성 검증 요청
                LOG.d("Before consuming product, check validation!");

                try
                {
                    // The wait screen stays visible while the server validates, and the next step
                    // arrives through a presenter callback.
                    sendPurchaseInfo(purchase);
                } catch (Exception e) {
                    showIabError("Error consuming product. Another async operation in progress.");
                    setWaitScreen(false);
                }
            }
            else if (purchase.getSku().equals("test_managed_product_non_consumable"))
            {
                LOG.d("Purchase is non consumable product.");
                showAlert("Than you for buying non consumable product");
                // Marked as owned before the server call, so a later updatePaymentUI with a
                // positive validation requests membership info.
                hasNonConsumable = true;

                // 서버에 결제 정보 저장
                sendPurchaseInfo(purchase);
            }
            else if (purchase.getSku().equals("fendevo_tutor_membership_weekly"))
            {
                LOG.d("Infinite tutor subscription purchased.");
                showAlert("Thank you for subscribing fendevo tutor membership!");
                hasSubscription = true;
                subscriptionAutoRenewing = purchase.isAutoRenewing();
                subscribedSku = purchase.getSku();

                updatePaymentUI();
                setWaitScreen(false);
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
        // Runs after consumeAsync. A successful consumption reloads the visibility and membership
        // from the server instead of changing the UI directly.
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            LOG.d("Consumption finished. Purchase : " + purchase + ", result : " + result);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) return;

            if (result.isSuccess()) {
                // successfully consumed, so reload the profile visibility and membership info
                LOG.d("Consumption successful. Provisioning.");

                // This branch leaves the wait screen up and does not hide it itself.
                if(presenter !=null)
                {
                    presenter.requestTutorProfileVisibility(tutorId);
                    presenter.requestMembershipInfo(tutorId);
                }
            }
            else
            {
                // A failed consumption leaves the item owned, so the next inventory query will
                // find it and try validation again.
                showIabError("Error while consuming: " + result);
                updatePaymentUI();
                setWaitScreen(false);
                LOG.d("End consumption flow.");
            }

        }
    };

    /**************************************************************************************/

    @Override
    public void finish() {
        // The closing animation runs after finish, and any exception from it is only printed, so
        // the activity still finishes.
        super.finish();
        try {
            ActivityUtil.closeAnimation(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
