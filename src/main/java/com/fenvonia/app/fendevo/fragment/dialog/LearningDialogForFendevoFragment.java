/*
 * A confirmation dialog with up to three title lines and done and cancel buttons that reports the
 * choice to a listener. Texts go in through newInstance as arguments, are read back in onCreate
 * and are applied in onViewCreated, where a null or empty title hides its view. The listener lives
 * only in a field, so setOnLearningDialogForFendevoListener must be called before the dialog
 * resumes. Otherwise onResume dismisses it, which also happens after recreation, because a new
 * instance starts with no listener.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;

import net.fendevo.library.util.StringUtil;

public final class LearningDialogForFendevoFragment extends FendevoDialogFragment implements View.OnClickListener {

    /**
     * Not saved with the fragment state; onResume relies on this field being set.
     */
    private OnLearningDialogForFendevoListener listener;

    /**
     * Filled from the arguments in onCreate; a missing key leaves its field null.
     */
    private String mainTitle, subTitle, thirdTitle, doneText, cancelText;

    private TextView mainTitleView, subTitleView, thirdTitleView;

    private Button doneButton, cancelButton;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LearningDialogForFendevoFragment.
     */
    public static LearningDialogForFendevoFragment newInstance(String mainTitle, String subTitle, String thirdTitle,
                                                             String doneText, String cancelText) {
        // Null strings are stored as they are; onViewCreated hides a null or empty title, but the
        // buttons just show empty text.
        LearningDialogForFendevoFragment fragment = new LearningDialogForFendevoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mainTitle", mainTitle);
        bundle.putString("subTitle", subTitle);
        bundle.putString("thirdTitle", thirdTitle);
        bundle.putString("doneText", doneText);
        bundle.putString("cancelText", cancelText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key is checked separately, so a bundle missing one text still fills all the
            // others.
            if (bundle.containsKey("mainTitle")) {
                mainTitle = bundle.getString("mainTitle");
            }
            if (bundle.containsKey("subTitle")) {
                subTitle = bundle.getString("subTitle");
            }
            if (bundle.containsKey("thirdTitle")) {
                thirdTitle = bundle.getString("thirdTitle");
            }
            if (bundle.containsKey("doneText")) {
                doneText = bundle.getString("doneText");
            }
            if (bundle.containsKey("cancelText")) {
                cancelText = bundle.getString("cancelText");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The views are only looked up here and are filled in onViewCreated, after onCreate has
        // loaded the texts.
        View view = inflater.inflate(R.layout.dialog_fragment_learning_for_fendevo,
                container, false);

        mainTitleView = (TextView) view.findViewById(R.id.mainTitle);
        subTitleView = (TextView) view.findViewById(R.id.subTitle);
        thirdTitleView = (TextView) view.findViewById(R.id.thirdTitle);
        doneButton = (Button) view.findViewById(R.id.buttonDone);
        cancelButton = (Button) view.findViewById(R.id.buttonCancel);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainTitleView.setText(mainTitle);
        mainTitleView.setVisibility(StringUtil.isNullorEmpty(mainTitle) ? View.GONE : View.VISIBLE);

        subTitleView.setText(subTitle);
        subTitleView.setVisibility(StringUtil.isNullorEmpty(subTitle) ? View.GONE : View.VISIBLE);

        thirdTitleView.setText(thirdTitle);
        thirdTitleView.setVisibility(StringUtil.isNullorEmpty(thirdTitle) ? View.GONE : View.VISIBLE);

        doneButton.setSelected(true);
        doneButton.setText(doneText);

        cancelButton.setText(cancelText);

        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width from DeviceUtil less 60 dp converted to pixels; nothing
        // changes when there is no dialog.
        if (getDialog() != null) {
            WindowManager.LayoutParams params =
                    getDialog().getWindow().getAttributes();
            params.width =
                    DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(60);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a listener, clicks would report to no one, so the dialog dismisses itself as
        // soon as it resumes.
        if (listener == null) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The done button reports true and the cancel button reports false, and each then
        // dismisses; any other id is ignored.
        if (v == null) return;
        switch (v.getId()) {
            case R.id.buttonDone:
                if (listener != null) {
                    listener.onLearningDialogButtonClick(true);
                }
                this.dismiss();
                break;
            case R.id.buttonCancel:
                if (listener != null) {
                    listener.onLearningDialogButtonClick(false);
                }
                this.dismiss();
                break;
            default:
        }
    }

    /**
     * Must be called before the dialog resumes, or onResume dismisses it.
     */
    public void setOnLearningDialogForFendevoListener(OnLearningDialogForFendevoListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the button clicks of this dialog.
     */
    public interface OnLearningDialogForFendevoListener {
        /**
         * This method can be invoked when the done/cancel button is clicked
         * @param done true if done button clicked, false otherwise
         */
        void onLearningDialogButtonClick(boolean done);
    }
}
