/*
 * Pairs the hall-of-fame view and presenter: the presenter takes request headers and query
 * parameters, and the view gets back either the result list to draw or a status code to report.
 */
package com.fenvonia.app.fendevo.newbapul.view.halloffame;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.halloffame.HallOfFameResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class HallOfFameContract {
    interface View extends BaseView<Presenter> {
        @Override
        boolean isActive();

        @Override
        void showMessage(final int statusCode);

        void updateHallOfFame(@NonNull final ArrayList<HallOfFameResult> hallOfFames);
    }

    interface Presenter extends BasePresenter {
        void requestHallOfFameList(final Map<String, String> headers, final Map<String, Object> queries);
    }
}
