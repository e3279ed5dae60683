/*
 * Declares the two callbacks the view gets, the button state and the uploaded image names, and the
 * one upload request the presenter takes.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose;

import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Contract between the diagnose screen (three photos of solved problems) and its presenter, which
 * uploads them.
 */
public interface FendevoDiagnoseContract {
    interface View extends BaseView<Presenter> {
        //버튼 활성/비활성
        void onDiagnoseButtonState(boolean enabled);

        /**
         * Receives the names the server gave the uploaded images, in the order they were sent.
         */
        void onSuccessImageURLs(ArrayList<String> imageURLs);
    }

    interface Presenter extends BasePresenter {
        /**
         * The request headers and the chosen files go in a single call.
         */
        void requestImageURL(Map<String, String> headerMap, ArrayList<File> selectedImages);
    }
}
