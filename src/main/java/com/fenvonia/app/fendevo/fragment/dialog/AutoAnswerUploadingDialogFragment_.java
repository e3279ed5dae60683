/*
 * Gives AutoAnswerUploadingDialogFragment its arguments, preferences and view binding through the
 * AndroidAnnotations runtime. onCreate registers this fragment as a view-change listener, builds
 * prefs and copies the imageFile argument. Once the view exists, onViewCreated fires
 * onViewChanged, which binds progressText and then calls startUpload. FragmentBuilder_ creates
 * instances with the file argument already in the bundle.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import java.io.File;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoAnswerUploadingDialogFragment_
    extends AutoAnswerUploadingDialogFragment
    implements HasViews, OnViewChangedListener
{

    public final static String IMAGE_FILE_ARG = "imageFile";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own notifier so the registration inside init_ lands on it; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that prefs and imageFile are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so any lookup outside that span
        // returns null.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent supplied no view, so the dialog layout is inflated here without attaching it
        // to the container.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.item_auto_answer_dialog, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        advanceProgress();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged below, so startUpload runs again each time a new view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AutoAnswerUploadingDialogFragment_.FragmentBuilder_ builder() {
        return new AutoAnswerUploadingDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressText = ((TextView) hasViews.findViewById(R.id.autoAnswerDialogMessage));
        startUpload();
    }

    /**
     * Copies the serialized File stored under IMAGE_FILE_ARG into imageFile; with no arguments or
     * no such key, imageFile keeps whatever value it had.
     */
    private void advanceProgress() {
        final Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(IMAGE_FILE_ARG)) {
                imageFile = ((File) args_.getSerializable(IMAGE_FILE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AutoAnswerUploadingDialogFragment_.FragmentBuilder_, AutoAnswerUploadingDialogFragment>
    {


        @Override
        public AutoAnswerUploadingDialogFragment build() {
            AutoAnswerUploadingDialogFragment_ fragment_ = new AutoAnswerUploadingDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the file as a Serializable under the same key that advanceProgress reads back.
         */
        public AutoAnswerUploadingDialogFragment_.FragmentBuilder_ imageFile(File imageFile) {
            args.putSerializable(IMAGE_FILE_ARG, imageFile);
            return this;
        }

    }

}
