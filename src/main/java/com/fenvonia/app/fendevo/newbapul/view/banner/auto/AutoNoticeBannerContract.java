/*
 * Declares the view and presenter pair for the auto-scrolling notice banner. The presenter fetches
 * top-banner notices for a grade using the given request headers. The view gets results through
 * updateTopBanners, reports failures with showMessage, and uses isActive to let the presenter skip
 * updates once it is detached.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner.auto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface AutoNoticeBannerContract {
    interface View extends BaseView<Presenter> {
        @Override
        boolean isActive();

        @Override
        void showMessage(int statusCode);

        @Override
        void showMessage(@Nullable String message);

        void updateTopBanners(@NonNull NoticeListOutput data);
    }

    interface Presenter extends BasePresenter {
        void requestTopBanners(Map<String, String> headers, CubeEnums.GradeFlag gradeFlag);
    }
}
