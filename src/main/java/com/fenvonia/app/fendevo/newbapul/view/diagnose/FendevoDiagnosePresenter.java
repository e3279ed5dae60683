/*
 * Uploads up to three picked image files as multipart parts to a v1 image service and hands the
 * returned file names back to the diagnose view. The constructor builds the service client and
 * registers itself with the view, so the view can then call requestImageURL; subscribe and
 * unsubscribe do nothing. While a request runs, the diagnose button is disabled, and the error
 * path re-enables it and shows a status message. Both callbacks touch the view only while it
 * reports itself active.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class FendevoDiagnosePresenter implements FendevoDiagnoseContract.Presenter {
    @NonNull
    private final FendevoDiagnoseContract.View view;

    @NonNull
    private final ImageApiServiceClient imageApiClient;

    public FendevoDiagnosePresenter(@NonNull FendevoDiagnoseContract.View view) {
        // Fails fast with a NullPointerException on a null view, before the client is built or
        // setPresenter is called.
        this.view = Preconditions.checkNotNull(view);

        imageApiClient = ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1);

        // Registering last means the view receives a presenter whose fields are already set.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestImageURL(Map<String, String> headerMap, ArrayList<File> selectedImages) {
        // A null or empty list makes the call a no-op, with no button change and no request.
        if(selectedImages != null && !selectedImages.isEmpty()) {
            // Disables the button so a second upload cannot be started from it while this one
            // runs.
            if(view.isActive()) view.onDiagnoseButtonState(false);

            Observable<List<ImageResult>> imgFilesObservable = null;

            // Each file becomes a part named by its list index. For example, two files give
            // "ImageFiles[0]" and "ImageFiles[1]" in list order. Only sizes one to three have a
            // case.
            switch (selectedImages.size()) {
                case 1:
                    imgFilesObservable = imageApiClient.getImageURL(headerMap,
                            FileUtil.prepareFilePart("ImageFiles[0]", selectedImages.get(0)));
                    break;
                case 2:
                    imgFilesObservable = imageApiClient.getImageURL(headerMap,
                            FileUtil.prepareFilePart("ImageFiles[0]", selectedImages.get(0)),
                            FileUtil.prepareFilePart("ImageFiles[1]", selectedImages.get(1)));
                    break;

                case 3:
                    imgFilesObservable = imageApiClient.getImageURL(headerMap,
                            FileUtil.prepareFilePart("ImageFiles[0]", selectedImages.get(0)),
                            FileUtil.prepareFilePart("ImageFiles[1]", selectedImages.get(1)),
                            FileUtil.prepareFilePart("ImageFiles[2]", selectedImages.get(2)));
                    break;
            }

            // The observable and both consumers go to NetworkRequest, which runs the request
            // asynchronously and calls back with either the result list or the throwable.
            NetworkRequest.performAsyncRequest(imgFilesObservable, new Consumer<List<ImageResult>>() {
                @Override
                public void accept(List<ImageResult> imageResults) throws Exception {
                    handleImageResults(imageResults);
                }

                public void handleImageResults(List<ImageResult> imageResults) throws Exception{
                    if(view.isActive()){
                        ArrayList<String> imgUrls = new ArrayList<>();
                        // Builds the list from each result's original file name, keeping the order
                        // the server returned.
                        for (ImageResult result : imageResults) {
                            imgUrls.add(result.getOriginalFileName());
                        }

                        view.onSuccessImageURLs(imgUrls);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    handleRequestError(e);
                }

                // Turns the throwable into a status message and re-enables the button so the
                // diagnose action can be tried again; nothing happens if the view is no longer
                // active.
                public void handleRequestError(Throwable throwable) throws Exception{
                    if(view.isActive()) {
                        view.showMessage(HttpStatusCode.getStatusCode(throwable));
                        view.onDiagnoseButtonState(true);
                    }
                }
            });
        }
    }
}
