/*
 * newInstance stores the Stuff in the arguments, and onCreateDialog reads it back to choose the
 * title and list two rows, camera then gallery. A tap calls the listener method matching the row.
 * The listener is a plain field set after construction, not part of the arguments, so a fragment
 * re-created by the system starts without one and taps then only dismiss.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;

/**
 * Asks where a picture comes from, the camera or the gallery, and tells the listener (a group's cover
 * image, a diagnosis photo). The Stuff names what the picture is for; it picks the title.
 */
public class ImagePickerDialogFragment extends DialogFragment {

    public interface OnImagePickerDialogListener {
        void onImagePickerFromCamera();

        void onImagePickerFromGallery();
    }

    private static final String ARG_STUFF = "stuff";

    private OnImagePickerDialogListener listener;

    public static ImagePickerDialogFragment newInstance(CubeEnums.Stuff stuff) {
        ImagePickerDialogFragment fragment = new ImagePickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STUFF, stuff);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnImagePickerDialogListener(OnImagePickerDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments give a null Stuff, which falls through to the generic title.
        CubeEnums.Stuff stuff = getArguments() == null ? null : (CubeEnums.Stuff) getArguments().getSerializable(ARG_STUFF);
        return new AlertDialog.Builder(getActivity())
                .setTitle(stuff == CubeEnums.Stuff.Group ? R.string.groupCoverSetting : R.string.imagePicker_title)
                .setItems(new CharSequence[]{getString(R.string.imagePicker_camera), getString(R.string.imagePicker_gallery)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    // 0 is the first array entry, the camera; any other index
                                    // means gallery, so reordering the array means changing this
                                    // test.
                                    if (which == 0)
                                        listener.onImagePickerFromCamera();
                                    else
                                        listener.onImagePickerFromGallery();
                                }
                                // Runs after the listener, whether or not one is set, so every tap
                                // closes the dialog.
                                dismiss();
                            }
                        })
                .create();
    }
}
