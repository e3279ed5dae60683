/*
 * Runs the tutor profile settings page: loading the tutor profile, visibility and membership,
 * toggling visibility, and buying a membership through an in-app purchase. Tutor data goes through
 * TutorInterActor and purchase calls through InAppInterActor, and this presenter listens to both.
 * A purchase needs three steps in order: clickMemberShipPay asks the server for a developer
 * payload, onDeveloperPayloadSuccess stores it in the view and starts purchaseItem, and
 * sendProductInfo then posts the purchase data, whose outcome arrives at onProductSuccess or one
 * of the two onProductFailure overloads. Membership, payload and product failures end the page
 * with terminatePage.
 */
package com.fenvonia.app.fendevo.presenterimpl.tutor;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.inapp.DeveloperPayloadResult;
import com.fenvonia.api.api.model.v2.inapp.GooglePurchaseDataInput;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;
import com.fenvonia.app.fendevo.interactor.inapp.InAppInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorInterActor;
import com.fenvonia.app.fendevo.presenter.tutor.TutorProfileSettingPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;
import com.fenvonia.app.fendevo.util.billing.Purchase;

/**
 * TutorProfileSetting page Presenter
 */
public class TutorProfileSettingPresenterImpl extends PresenterImpl implements InAppInterActor.OnFinishedListener, TutorInterActor.OnFinishedListener, TutorProfileSettingPresenter {

    private TutorProfileSettingPresenter.View tutorProfileSettingView;

    private TutorInterActor tutorInterActor;
    private InAppInterActor inAppInterActor;

    /**
     * mContext is inherited from PresenterImpl and passed to both interactors.
     */
    public TutorProfileSettingPresenterImpl(Context context, TutorProfileSettingPresenter.View tutorProfileSettingView) {
        this.mContext = context;
        this.tutorProfileSettingView = tutorProfileSettingView;
        this.tutorInterActor = new TutorInterActor();
        this.inAppInterActor = new InAppInterActor();

    }

    @Override
    public void initViews() {
        if(this.tutorProfileSettingView != null){
            tutorProfileSettingView.setLayout();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void clickEditTutorProfile() {
        if(this.tutorProfileSettingView != null){
            this.tutorProfileSettingView.openTutorEditProfile();
        }
    }

    @Override
    public void clickEditProfile() {
        if(this.tutorProfileSettingView != null){
            this.tutorProfileSettingView.openEditProfile();
        }
    }

    @Override
    public void clickTutorProfileVisibility(String siteUrl, CubeEnums.TutorVisibility visibility) {
        // The caller picks Visible or Hidden; the view changes only when
        // onTutorVisibilityEditSuccess reports the value back.
        this.tutorInterActor.PutTutorVisibility(mContext, siteUrl, visibility, this);
    }

    @Override
    public void clickMemberShipPay(String productId) {

        // The payload request is sent only while a view is attached, since its reply needs the
        // view to store the payload and start the purchase.
        if(this.tutorProfileSettingView != null){
            this.inAppInterActor.postDeveloperPayload(mContext, productId, this);
        }
    }

    @Override
    public void clickMemberShipCancel() {

    }

    @Override
    public void clickMemberShipNotCancel() {

    }

    @Override
    public void requestTutorInfo(String siteUrl) {
        this.tutorInterActor.getTutorItem(mContext, siteUrl, this);
    }

    @Override
    public void requestTutorProfileVisibility(String siteUrl) {
        this.tutorInterActor.getTutorVisibility(mContext, siteUrl, this);
    }

    @Override
    public void requestMembershipInfo(String siteUrl) {
        this.tutorInterActor.getTutorMembership(mContext, siteUrl, this);
    }

    @Override
    public void sendProductInfo(GooglePurchaseDataInput purchaseDrInput , Purchase originalProduct) {
        // purchaseDrInput is the data sent for validation, and originalProduct goes to the
        // interactor with it; the Purchase-typed callbacks below receive a Purchase back.
        this.inAppInterActor.postPurchaseProduct(mContext, purchaseDrInput , originalProduct, this);
    }




    @Override
    public void onDestroy() {
        if(this.tutorProfileSettingView != null){
            // clearResources runs before the view reference is dropped, since it cannot be reached
            // afterwards.
            this.tutorProfileSettingView.clearResources();
        }

        this.tutorProfileSettingView = null;
        this.mContext = null;
    }


    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {

    }

    @Override
    public void onTutorListSuccess(CubeTutorProfileListOutput output, int count) {

    }

    @Override
    public void onTutorListFailure(int returnCode) {

    }

    @Override
    public void onTutorNextListSuccess(CubeTutorProfileListOutput output) {

    }

    @Override
    public void onTutorNextListFailure(int returnCode) {

    }

    @Override
    public void onTutorItemSuccess(PublicTutorProfileResult output) {
        if(this.tutorProfileSettingView != null){
            this.tutorProfileSettingView.setTutorProfile(output);
        }
    }

    @Override
    public void onTutorItemFailure(int returnCode) {
        if(this.tutorProfileSettingView != null){
           this.tutorProfileSettingView.showMessage(returnCode);
        }

    }

    @Override
    public void onTutorVisibilityGetSuccess(TutorVisibilityResult result) {
        // Visibility maps to a boolean: Visible gives true and Hidden gives false; a null result
        // or any other value leaves the view's state unchanged.
        if(result != null){
            if(result.getVisibility() == CubeEnums.TutorVisibility.Visible){
                if(this.tutorProfileSettingView != null){
                    this.tutorProfileSettingView.changeVisibilityState(true);
                }
            } else if(result.getVisibility() == CubeEnums.TutorVisibility.Hidden){
                if(this.tutorProfileSettingView != null){
                    this.tutorProfileSettingView.changeVisibilityState(false);
                }
            }
        }

    }

    @Override
    public void onTutorVisibilityGetFailure(int returnCode) {
        if(this.tutorProfileSettingView != null){
            this.tutorProfileSettingView.showMessage(returnCode);
        }

    }

    @Override
    public void onTutorVisibilityEditSuccess(CubeEnums.TutorVisibility visibility) {
        // Same mapping as the get callback, applied to the value the edit reports.
        if(visibility != null){
            if(visibility == CubeEnums.TutorVisibility.Visible){
                if(this.tutorProfileSettingView != null){
                    this.tutorProfileSettingView.changeVisibilityState(true);
                }
            } else if(visibility == CubeEnums.TutorVisibility.Hidden){
                if(this.tutorProfileSettingView != null){
                    this.tutorProfileSettingView.changeVisibilityState(false);
                }
            }
        }

    }

    @Override
    public void onTutorVisibilityEditFailure(int returnCode) {
        if(this.tutorProfileSettingView != null) this.tutorProfileSettingView.showMessage(returnCode);

    }

    @Override
    public void onTutorMembershipSuccess(TutorMembershipResult output) {
        if(this.tutorProfileSettingView != null) this.tutorProfileSettingView.setTutorMemberShipView(output);
    }

    @Override
    public void onTutorMembershipFailure(int returnCode) {
        if(this.tutorProfileSettingView != null) {
            this.tutorProfileSettingView.showMessage(returnCode);
            // A membership load failure shows the code and then ends the page, whereas the
            // visibility failures only show the code.
            this.tutorProfileSettingView.terminatePage();
        }
    }

    @Override
    public void onTutorIdSuccess(PublicTutorProfileResult output) {

    }

    @Override
    public void onTutorIdFailure(int returnCode) {

    }

    @Override
    public void onDeveloperPayloadSuccess(String productId, DeveloperPayloadResult output) {
        if(this.tutorProfileSettingView != null){
            // Order matters: the payload is set on the view before purchaseItem starts the
            // purchase for the same productId that clickMemberShipPay requested.
            this.tutorProfileSettingView.setDeveloperPayload(output.getDeveloperPayload());
            this.tutorProfileSettingView.purchaseItem(productId);
        }
    }

    @Override
    public void onDeveloperPayloadFailure(int returnCode) {
        if(this.tutorProfileSettingView != null) {
            this.tutorProfileSettingView.showMessage(returnCode);
            this.tutorProfileSettingView.terminatePage();
        }
    }

    @Override
    public void onProductSuccess(Purchase originalProduct) {
        if(this.tutorProfileSettingView != null) {
            // true with the purchase marks it as validated; onProductFailure(int) passes false and
            // null instead.
            this.tutorProfileSettingView.setProductValidation(true, originalProduct);
        }
    }


    @Override
    public void onProductFailure(int returnCode) {
        if(this.tutorProfileSettingView != null) {
            // Validation is marked failed before the message is shown and the page is ended.
            this.tutorProfileSettingView.setProductValidation(false, null);
            this.tutorProfileSettingView.showMessage(returnCode);
            this.tutorProfileSettingView.terminatePage();
        }

    }

    @Override
    public void onProductFailure(Purchase originalProduct) {
        if(this.tutorProfileSettingView != null){
            // This overload receives the Purchase itself and asks the view to consume it, without
            // a message and without ending the page.
            this.tutorProfileSettingView.shouldConsumeProduct(originalProduct);
        }
    }

}
