/*
 * Contract for the tutoring main screen. The View handles search start, progress, a re-login
 * prompt and list-page visibility, while the presenter requests a tutor id, a token and the user
 * address.
 */
package com.fenvonia.app.fendevo.presenter.tutor;

import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

public interface MainTutoringPresenter extends Presenter {

    interface View {
        void setLayout();
        void onTutorSearch(TutorQueryInput input);
        void onTutorInit();
        void showMessage(int errorCode);
        void showReLoginDialog();
        void hideProgress();
        void showProgress();
        void checkTutorListPage(boolean isVisible);
    }

    @Override
    public void initViews();

    @Override
    public void onDestroy();

    void requestTutorId(int userId);

    void requestV2Token();

    void requestUserAddress();
}
