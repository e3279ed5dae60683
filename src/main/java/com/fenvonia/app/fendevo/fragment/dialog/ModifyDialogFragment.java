/*
 * An edit dialog for the text of a model object. The caller supplies the object and a listener
 * through setters. onViewCreated fills the edit box, and the done button writes the edited text
 * back into that same object and passes it to onModifyRequest. When BoardUtil finds a sub-sub
 * comment prefix, the box shows the text after convertExcludeUserNicknameForBoardSubSubComment,
 * and the prefix is prepended again on save. If no listener was set, the dialog dismisses itself
 * on resume.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.keyboard.KeyboardUtil;

import java.io.Serializable;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

public class ModifyDialogFragment<T extends Serializable & ModelInterface> extends DialogFragment
        implements View.OnClickListener {
    private EditText editText;
    private Button doneButton;

    private T modifyObject;
    private OnModifyListener<T> modifyListener;
    /* prefix of a sub-sub comment, kept out of the edit text and put back on save */
    private String commentPrefix;

    /**
     * Returns a raw type; the object and listener must be set afterwards through the setters.
     */
    public static ModifyDialogFragment newInstance() {
        return new ModifyDialogFragment<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Edit_Fendevo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_modify, container, false);
        editText = (EditText) v.findViewById(R.id.editTextModify);
        doneButton = (Button) v.findViewById(R.id.buttonModifyDone);
        doneButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no object, or an object without text, the edit box stays empty and commentPrefix
        // stays null, so a save writes the typed text unchanged.
        if (modifyObject != null && modifyObject.hasText()) {
            commentPrefix = BoardUtil.getBoardSubSubCommentRegex(modifyObject.getText());
            // A null or empty result means there is no prefix, so the full text is shown for
            // editing.
            if (StringUtil.isNullorEmpty(commentPrefix)) {
                editText.setText(modifyObject.getText());
            } else {
                editText.setText(BoardUtil.convertExcludeUserNicknameForBoardSubSubComment(modifyObject.getText()));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams params =
                    getDialog().getWindow().getAttributes();
            // A fixed width of 300 dp converted to pixels, whatever the screen size.
            params.width = ConvertUtil.convertDpToPixel(300);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (modifyListener == null) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.buttonModifyDone:
                // Empty input is rejected with a toast only when the object has no image, so an
                // image-only item can be saved with empty text.
                if (!modifyObject.hasImage() &&
                        StringUtil.isNullorEmpty(editText.getText().toString())) {
                    Toast.makeText(getContext(), R.string.enterContentMessage2,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The prefix captured in onViewCreated is prepended as it was found, so a prefix P
                // plus typed text T saves as P followed by T.
                if (StringUtil.isNullorEmpty(commentPrefix)) {
                    modifyObject.setText(editText.getText().toString());
                } else {
                    modifyObject.setText(commentPrefix + editText.getText().toString());
                }
                if (modifyListener != null)
                    modifyListener.onModifyRequest(modifyObject);
                // The keyboard is hidden before dismissing, whether or not a listener received the
                // request.
                KeyboardUtil.hideKeyboard(getContext(), editText);
                this.dismiss();
                break;
            default:
        }
    }

    public void setModifyObject(T o) {
        this.modifyObject = o;
    }

    public void setOnModifyListener(OnModifyListener<T> listener) {
        this.modifyListener = listener;
    }
}
