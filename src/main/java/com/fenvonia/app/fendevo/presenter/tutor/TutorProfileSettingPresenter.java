/*
 * Contract between the tutor profile settings screen and its presenter, covering profile display,
 * visibility, membership and an in-app purchase flow. The View side mixes billing steps such as
 * setupGoogleInApp, purchaseItem, setDeveloperPayload, shouldConsumeProduct and
 * setProductValidation with plain UI updates. The presenter side takes clicks and passes purchase
 * data to sendProductInfo along with the billing Purchase it belongs to.
 */
package com.fenvonia.app.fendevo.presenter.tutor;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.inapp.GooglePurchaseDataInput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.app.fendevo.presenter.common.Presenter;
import com.fenvonia.app.fendevo.util.billing.Purchase;

public interface TutorProfileSettingPresenter extends Presenter {

    interface View {
        void setLayout();
        void setTutorProfile(PublicTutorProfileResult output);
        void setTutorMemberShipView(TutorMembershipResult output);
        void openEditProfile();
        void openTutorEditProfile();
        void changeVisibilityState(boolean isVisible);
        void clearResources();
        void terminatePage();
        void setupGoogleInApp();
        void purchaseItem(String productKey);
        void setDeveloperPayload(String payload);
        void updatePaymentUI();
        void setWaitScreen(boolean isWait);
        void shouldConsumeProduct(Purchase purchase);
        /**
         * Pairs the validation flag with the exact Purchase it refers to, so the View acts on that
         * purchase.
         */
        void setProductValidation(boolean isValidation, Purchase purchase);
        void showMessage(int errorCode);
    }

    @Override
    public void initViews();

    @Override
    public void onDestroy();

    void requestTutorInfo(String tutorId);

    void requestMembershipInfo(String tutorId);

    void requestTutorProfileVisibility(String tutorId);

    void clickEditProfile();

    void clickEditTutorProfile();

    /**
     * Visibility arrives here as a CubeEnums value, while the View's changeVisibilityState takes
     * only a boolean.
     */
    void clickTutorProfileVisibility(String tutorId, CubeEnums.TutorVisibility visibility);

    void clickMemberShipPay(String productId);

    void clickMemberShipCancel();

    void clickMemberShipNotCancel();

    void sendProductInfo(GooglePurchaseDataInput input, Purchase purchase);
}
