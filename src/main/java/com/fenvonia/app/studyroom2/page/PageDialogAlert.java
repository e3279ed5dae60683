/*
 * Alert dialog page whose content comes from fragment arguments. Build stores the title, message,
 * caption and cancel flag in a Bundle, and the chainable setters add style and button labels to
 * that same Bundle while keeping click listeners in fields. On creation, injectFragmentArguments
 * copies the Bundle into fields and getLayoutId picks the layout from the style. initSRPageView
 * then finds the text views, dataBind fills them, and initClicks wires the two buttons.
 */
package com.fenvonia.app.studyroom2.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;

public class PageDialogAlert extends SRPageDialog {
    private View.OnClickListener onPositiveClickListener;
    private View.OnClickListener onNegativeClickListener;

    private static final String ARGUMENT_STYLE = "style";
    private static final String ARGUMENT_TITLE = "title";
    private static final String ARGUMENT_MESSAGE = "message";
    private static final String ARGUMENT_CAPTION = "caption";
    private static final String ARGUMENT_LABEL_YES = "labelYes";
    private static final String ARGUMENT_LABEL_NO = "labelNo";
    private static final String ARGUMENT_SHOW_CANCEL = "showCancel";

    private TextView textViewTitle, textViewMessage, textViewCaption;
    private TextView textViewYes, textViewNo;

    private DialogStyle mDialogStyle;

    private String mTitle, mMessage, mCaption;
    private String mLabelYes, mLabelNo;
    private boolean isShowBtnCancel;

    public enum DialogStyle {A, B}

    /**
     * One-button dialog: it has no caption and no cancel button, so only a confirm button shows.
     */
    public static PageDialogAlert Build(String title, String message) {
        return Build(title, message, null, false);
    }

    /**
     * The boolean is the showCancel flag, not a switch for whether the dialog is shown.
     */
    public static PageDialogAlert Build(String title, String message, boolean show) {
        return Build(title, message, null, show);
    }

    public static PageDialogAlert Build(String title, String message, String caption, boolean showCancel) {
        PageDialogAlert dialog = new PageDialogAlert();
        Bundle args = new Bundle();
        // Null texts are not stored, so the matching fields stay null and dataBind leaves those
        // views untouched.
        if (title != null) args.putString(ARGUMENT_TITLE, title);
        if (message != null) args.putString(ARGUMENT_MESSAGE, message);
        if (caption != null) args.putString(ARGUMENT_CAPTION, caption);
        args.putBoolean(ARGUMENT_SHOW_CANCEL, showCancel);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * ::onCreateView() -> inflate() 호출!
     */
    @Override
    public int getLayoutId() {
        // This depends on mDialogStyle, which injectFragmentArguments sets in onCreate before
        // onCreateView inflates the layout. Anything other than style B, including null when there
        // are no arguments, uses page_dialog_alert.
        return mDialogStyle == DialogStyle.B ? R.layout.page_dialog_alert_b : R.layout.page_dialog_alert;
    }

    /**
     * 매개변수 받기 - fragment arguments
     */
    @Override
    protected void injectFragmentArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARGUMENT_STYLE)) {
                mDialogStyle = DialogStyle.values()[args.getInt(ARGUMENT_STYLE, DialogStyle.A.ordinal())];
                mDialogStyle = DialogStyle.valueOf(args.getString(ARGUMENT_STYLE));
            } else mDialogStyle = DialogStyle.A;

            if (args.containsKey(ARGUMENT_TITLE)) mTitle = args.getString(ARGUMENT_TITLE);
            if (args.containsKey(ARGUMENT_MESSAGE)) mMessage = args.getString(ARGUMENT_MESSAGE);
            if (args.containsKey(ARGUMENT_CAPTION)) mCaption = args.getString(ARGUMENT_CAPTION);
            if (args.containsKey(ARGUMENT_LABEL_YES)) mLabelYes = args.getString(ARGUMENT_LABEL_YES);
            if (args.containsKey(ARGUMENT_LABEL_NO)) mLabelNo = args.getString(ARGUMENT_LABEL_NO);
            // When the flag is absent from the Bundle, getBoolean yields false, so the cancel
            // button is hidden by default.
            isShowBtnCancel = args.getBoolean(ARGUMENT_SHOW_CANCEL);
        }
    }

    /**
     * 뷰 초기화
     */
    @Override
    protected void initSRPageView() {
        super.initSRPageView();

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);
        textViewCaption = (TextView) findViewById(R.id.textViewCaption);
        textViewYes = (TextView) findViewById(R.id.textViewYes);
        textViewNo = (TextView) findViewById(R.id.textViewNo);
    }

    /**
     * 데이터 바인드, 데이터 연결
     */
    @Override
    protected void dataBind() {
        if (mTitle != null) {
            textViewTitle.setText(mTitle);
            textViewTitle.setVisibility(View.VISIBLE);
        }

        if (mMessage != null) {
            textViewMessage.setText(mMessage);
            textViewMessage.setVisibility(View.VISIBLE);
        }

        if (mCaption != null) {
            textViewCaption.setText(mCaption);
            textViewCaption.setVisibility(View.VISIBLE);
        }

        // Default labels come first: with cancel the buttons read yes and no, and without it a
        // single confirm button shows with No hidden. Custom labels then override these. For
        // example, Build(t, m) followed by setNegativeButton("Later", l) still shows No, because a
        // set mLabelNo makes that button visible again.
        if(isShowBtnCancel) {
            textViewNo.setVisibility(View.VISIBLE);
            textViewYes.setText(mContext.getResources().getString(R.string.label_yes));
            textViewNo.setText(mContext.getResources().getString(R.string.label_no));
        } else {
            textViewYes.setText(mContext.getResources().getString(R.string.label_confirm));
            textViewNo.setVisibility(View.GONE);
        }

        if (mLabelYes != null) {
            textViewYes.setText(mLabelYes);
            textViewYes.setVisibility(View.VISIBLE);
        }

        if (mLabelNo != null) {
            textViewNo.setText(mLabelNo);
            textViewNo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 클릭 리스너 등록
     */
    @Override
    protected void initClicks() {
        // Each button closes the dialog before calling its listener and passes the clicked view
        // on; with no listener set, a click only closes the dialog.
        if (textViewYes != null) {
            textViewYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    if (onPositiveClickListener != null) onPositiveClickListener.onClick(v);
                }
            });
        }
        if (textViewNo != null) {
            textViewNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    if (onNegativeClickListener != null) onNegativeClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * The style is stored in the arguments as the enum name, so it takes effect only if set before
     * onCreate reads them; it is ignored when getArguments() returns null.
     */
    public PageDialogAlert setDialogStyle(DialogStyle style) {
        if (getArguments() != null) getArguments().putString(ARGUMENT_STYLE, style.name());
        return this;
    }

    public PageDialogAlert setPositiveButton(View.OnClickListener onClickListener) {
        return setPositiveButton(null, onClickListener);
    }

    /**
     * A null label keeps the default text chosen in dataBind. The label goes into the arguments
     * and must be set before creation, while the listener is held only in a field and not in the
     * Bundle.
     */
    public PageDialogAlert setPositiveButton(String label, View.OnClickListener onClickListener) {
        if (label != null && getArguments() != null) getArguments().putString(ARGUMENT_LABEL_YES, label);
        onPositiveClickListener = onClickListener;
        return this;
    }

    public PageDialogAlert setNegativeButton(View.OnClickListener onClickListener) {
        return setNegativeButton(null, onClickListener);
    }

    /**
     * The same rules as setPositiveButton apply; a non-null label also makes the No button visible
     * even when showCancel was false.
     */
    public PageDialogAlert setNegativeButton(String label, View.OnClickListener onClickListener) {
        if (label != null && getArguments() != null) getArguments().putString(ARGUMENT_LABEL_NO, label);
        onNegativeClickListener = onClickListener;
        return this;
    }
}
