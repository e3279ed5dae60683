/*
 * Contract for the first tutoring screen. There the user chooses to search for a tutor or register
 * as one, and the presenter sends an Address through requestUpdateAddress.
 */
package com.fenvonia.app.fendevo.presenter.tutor;

import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

public interface TutoringInitSearchPresenter extends Presenter {

    interface View {
        void setLayout();
        void openSearchTutor();
        void openRegisterTutor();
        void checkValidation();
        void showMessage(int errorCode);
        void showMessage(String errorText);
    }

    @Override
    public void initViews();

    @Override
    public void onDestroy();

    void clickSearchTutor();

    void clickRegisterTutor();

    void requestUpdateAddress(Address address);
}
