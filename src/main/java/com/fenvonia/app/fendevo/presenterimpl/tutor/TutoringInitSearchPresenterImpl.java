/*
 * Backs the first tutoring search screen: a search click asks the view to validate its input, a
 * register click opens registration, and requestUpdateAddress saves an address through
 * AddressInterActor with this presenter as the listener. The view opens the tutor search only
 * after the address save succeeds; a failed save shows the return code. The token and get-address
 * callbacks belong to the listener interface and are empty here.
 */
package com.fenvonia.app.fendevo.presenterimpl.tutor;

import android.content.Context;

import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.interactor.account.AddressInterActor;
import com.fenvonia.app.fendevo.presenter.tutor.TutoringInitSearchPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

/**
 * TutoringSearch Page Presenter
 */
public class TutoringInitSearchPresenterImpl extends PresenterImpl implements AddressInterActor.OnFinishedListener, TutoringInitSearchPresenter {

    private TutoringInitSearchPresenter.View tutoringInitSearchView;
    private AddressInterActor addressInterActor;

    /**
     * The view parameter is kept as the search view; mContext is inherited from PresenterImpl.
     */
    public TutoringInitSearchPresenterImpl(Context context, TutoringInitSearchPresenter.View mainTutorView) {
        this.mContext = context;
        this.tutoringInitSearchView = mainTutorView;
        this.addressInterActor = new AddressInterActor();

    }

    @Override
    public void initViews() {
        if(tutoringInitSearchView != null){
            tutoringInitSearchView.setLayout();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void clickSearchTutor() {
        if(tutoringInitSearchView != null){
            // The search is not opened here; in this file the search screen opens only from
            // onEditUserAddressSuccess.
            tutoringInitSearchView.checkValidation();
        }
    }

    @Override
    public void clickRegisterTutor() {
        if(tutoringInitSearchView != null){
            tutoringInitSearchView.openRegisterTutor();
        }
    }

    @Override
    public void requestUpdateAddress(Address address) {
        // The reply returns to onEditUserAddressSuccess or onEditUserAddressFailure below.
        this.addressInterActor.putUserAddress(mContext, address, this);
    }

    @Override
    public void onDestroy() {

        if(this.tutoringInitSearchView != null){

        }

        // After this the callbacks' null checks skip every view call.
        this.tutoringInitSearchView = null;

        mContext = null;
    }

    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {

    }

    @Override
    public void onV2TokenSuccess(TokenResult output) {

    }

    @Override
    public void onV2TokenFailure(int returnCode) {

    }

    @Override
    public void onEditUserAddressSuccess() {
        if(tutoringInitSearchView != null) tutoringInitSearchView.openSearchTutor();
    }

    @Override
    public void onEditUserAddressFailure(int returnCode) {
        if(tutoringInitSearchView != null) tutoringInitSearchView.showMessage(returnCode);
    }

    @Override
    public void onGetUserAddressSuccess(Address address) {

    }

    @Override
    public void onGetUserAddressFailure(int returnCode) {

    }


}
