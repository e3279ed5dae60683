/*
 * Shows one photo file as a page of a pager. The file travels in the fragment's arguments, so a
 * page rebuilt by the system still knows its file. The image is decoded, sized from the screen
 * width, each time the view is created.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.image;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;

import java.io.File;

/**
 * One page of the question post's photo pager: the photo file, scaled down to the screen width.
 */
public class QuestionPostImageFragment extends Fragment {

    /**
     * Stays null when the fragment was created without arguments.
     */
    private File imageFile;

    public static QuestionPostImageFragment newInstance(@NonNull File file) {
        QuestionPostImageFragment fragment = new QuestionPostImageFragment();
        Bundle args = new Bundle();
        // File is Serializable, so it can be kept in the arguments Bundle and survive recreation.
        args.putSerializable("file", file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageFile = (File) getArguments().getSerializable("file");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_question_post_image, container, false);
        ImageView imageView = (ImageView) root.findViewById(R.id.questionPostImage);
        // A missing or deleted file leaves the ImageView empty rather than failing.
        if (imageFile != null && imageFile.exists()) {
            int width = DeviceUtil.getResolutionWidth(getContext());
            // The screen width is used for both bounds, so a tall photo is also limited to that
            // size.
            imageView.setImageBitmap(BitmapSamplingUtil.getBitmap(imageFile, width, width));
        }
        return root;
    }
}
