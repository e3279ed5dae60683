/*
 * Dialog for writing a talk text, optionally prefilled from a "Contents" argument and limited to
 * 400 characters. On the done button it replaces blocked words and, when the result is not empty,
 * passes it to the registered listener, hides the keyboard and closes. The listener must be set
 * with setOnTalkPostListener before the dialog resumes, because onResume dismisses a dialog that
 * has none. The listener is held only in a field, so a re-created instance has none and closes.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.post;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.util.ContentUtil;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.keyboard.KeyboardUtil;

import net.fendevo.library.util.StringUtil;

public class TalkPostDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Empty default so onViewCreated can call setText even when no argument was supplied.
     */
    private String contents = "";

    private TextView titleView;
    private EditText editText;
    private Button doneButton;

    private OnTalkPostListener listener;

    public static TalkPostDialogFragment newInstance() {
        return new TalkPostDialogFragment();
    }

    /**
     * The "Contents" key must match the one read in onCreate.
     */
    public static TalkPostDialogFragment newInstance(String contents) {
        TalkPostDialogFragment dialogFragment = new TalkPostDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("Contents", contents);
        dialogFragment.setArguments(arguments);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Edit_Fendevo);

        Bundle arguments = getArguments();
        if(arguments != null) {
            // Without the key the empty default stays; a null passed to newInstance is stored as
            // null.
            if(arguments.containsKey("Contents")) {
                this.contents = arguments.getString("Contents");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_modify, container, false);

        titleView = (TextView) view.findViewById(R.id.textViewTitleModify);
        editText = (EditText) view.findViewById(R.id.editTextModify);
        doneButton = (Button) view.findViewById(R.id.buttonModifyDone);

        doneButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(R.string.talk_post_title);
        editText.setHint(R.string.talk_hint_writeHere);

        try {
            // setFilters replaces the whole filter array, so any filters from the layout are
            // dropped and only the 400-character limit applies.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(400);
            editText.setFilters(FilterArray);
        } catch(Exception exception) { exception.printStackTrace(); }

        editText.setText(this.contents);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the width is set, 300 dp converted to pixels; the height keeps the window's own
        // value.
        if(getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

            params.width = ConvertUtil.convertDpToPixel(300);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null listener closes the dialog at once, since a post could not be delivered anywhere.
        if(listener == null) dismiss();
    }

    @Override
    public void onClick(View view) {
        if(view != null) {
            switch(view.getId()) {
                case R.id.buttonModifyDone:
                    // Blocked-word replacement runs once for this check and again for the value
                    // sent; if the replaced text is null or empty, a toast is shown and the dialog
                    // stays open.
                    if(!StringUtil.isNullorEmpty(ContentUtil.replaceBlockedWord(getContext(), editText.getText().toString()))) {
                        if(listener != null) listener.onTalkPost(ContentUtil.replaceBlockedWord(getContext(), editText.getText().toString()));

                        // The keyboard is hidden before dismissing so it does not stay on screen
                        // after the dialog closes.
                        KeyboardUtil.hideKeyboard(getContext(), editText);
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), R.string.enterContentMessage2, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    public void setOnTalkPostListener(OnTalkPostListener listener) { this.listener = listener; }

    /**
     * Receives the final text with blocked words already replaced, called at most once per done
     * click.
     */
    public interface OnTalkPostListener {
        void onTalkPost(String contents);
    }
}
