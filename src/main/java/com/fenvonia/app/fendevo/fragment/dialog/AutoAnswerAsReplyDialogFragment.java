/*
 * Shows a frameless dialog that edits the text of a model object before it is sent as a reply,
 * with a thumbnail when the object carries an image. The caller sets the object and a listener
 * before showing it. On Done, the typed text is merged with the object's text, the listener gets
 * the modified object, the keyboard is hidden and the dialog closes. If no listener is set by the
 * time the dialog resumes, it dismisses itself.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.keyboard.KeyboardUtil;

import java.io.Serializable;

import net.fendevo.library.model.ModelInterface;

/**
 * T has to be Serializable and a ModelInterface, so that it offers the text and image accessors
 * used here.
 */
public class AutoAnswerAsReplyDialogFragment<T extends Serializable & ModelInterface> extends DialogFragment
        implements View.OnClickListener {
    /**
     * Held only in this field, not in the arguments, so it is lost if the fragment is recreated.
     */
    private T modifyObject;
    private EditText editText;
    private Button doneButton;
    private ImageView thumbnail;
    private OnModifyListener<T> modifyListener;

    /**
     * Returns a raw type, so the caller's setters decide the effective T.
     */
    public static AutoAnswerAsReplyDialogFragment newInstance() {
        return new AutoAnswerAsReplyDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Edit_Fendevo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_auto_answer_as_reply, container, false);
        editText = (EditText) v.findViewById(R.id.editTextModify);
        doneButton = (Button) v.findViewById(R.id.buttonModifyDone);
        thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
        doneButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A 60dp square thumbnail is loaded only if an object with an image has been set before
        // the view is created.
        if(modifyObject != null && modifyObject.hasImage()) {
            int thumbnailSize = ConvertUtil.convertDpToPixel(60.0f);
            Glide.with(this)
                    .load(modifyObject.getImage())
                    .override(thumbnailSize, thumbnailSize)
                    .into(thumbnail);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Fixes the width at 300dp each time the dialog starts, overriding whatever width the
            // style gives it.
            params.width = ConvertUtil.convertDpToPixel(300);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener, like the object, is only kept in a field, so a recreated dialog has none
        // and closes rather than collect input nobody receives.
        if(modifyListener == null) {
            dismiss();
        }
    }

    public void setModifyObject(T modifyObject) {
        this.modifyObject = modifyObject;
    }

    public void setOnModifyListener(OnModifyListener<T> modifyListener) {
        this.modifyListener = modifyListener;
    }


    @Override
    public void onClick(View v) {
        if(v == null) {
            return;
        }
        switch(v.getId()) {
            case R.id.buttonModifyDone:
                // Stays empty unless the current text parses as a URI whose last path segment is
                // an integer id. For example, text ending in "/question/42" gives id 42, which
                // becomes a shareable question URL.
                String url = "";
                try {
                    Uri uri = Uri.parse(modifyObject.getText());
                    int id = Integer.valueOf(uri.getLastPathSegment());
                    url = ShareResolver.toUrl(CubeEnums.Stuff.Question, id);
                } catch (Exception e) {
                    // Any failure, including a non-numeric or missing last segment, leaves url
                    // empty and picks the plain-append branch below.
                    Log.e(getClass().getName(), e.getMessage());
                }
                // With a URL, the typed text replaces the old text and the URL follows it.
                // Otherwise the typed text is appended to the old text after a space.
                if(!Text.isEmpty(url)) {
                    modifyObject.setText(editText.getText().toString() + " " + url);
                } else {
                    modifyObject.setText(modifyObject.getText() + " " + editText.getText().toString());
                }
                if(modifyListener != null) {
                    modifyListener.onModifyRequest(modifyObject);
                }
                // Hides the keyboard before dismissing, so it isn't left open over the screen
                // underneath.
                KeyboardUtil.hideKeyboard(getContext(), editText);
                dismiss();
                break;
        }
    }
}
