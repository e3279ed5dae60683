/*
 * Shows a confirmation dialog that names a voucher. Build stores the name in the fragment
 * arguments, initSRPageInject reads it back into mVoucherName, and initSRPageView formats it into
 * the message and highlights it. initSRPageInject must run before initSRPageView, because the view
 * step reads mVoucherName. The confirm button only closes the dialog.
 */
package com.fenvonia.app.studyroom2.page.voucher.code;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;

public class PageDialogVoucherCode extends SRPageDialog {

    /**
     * Bundle key shared by Build and initSRPageInject; both must use the same key or the name is
     * never restored.
     */
    private static final String VOUCHER_NAME     = "voucherName";

    private String              mVoucherName;
    private TextView            mTextViewMessage;

    public static PageDialogVoucherCode Build(String _voucherName) {
        PageDialogVoucherCode page = new PageDialogVoucherCode();

        Bundle bundle = new Bundle();
        bundle.putString(VOUCHER_NAME, _voucherName);

        page.setArguments(bundle);

        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dialog_voucher_code;
    }

    @Override
    protected void initSRPageInject() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey(VOUCHER_NAME)) {
                // mVoucherName stays null when there are no arguments or the key is absent.
                this.mVoucherName = bundle.getString(VOUCHER_NAME);
            }
        }
    }

    @Override
    protected void initSRPageView() {
        super.initSRPageView();
        mTextViewMessage = (TextView) findViewById(R.id.textViewMessage);

        Resources resources = mContext.getResources();
        String voucherName = mVoucherName;
        String btnText = resources.getString(R.string.page_voucher_tab_detail);
        int targetColor = resources.getColor(R.color.learn_black);
        // The format string receives the voucher name as its first argument and the button label
        // as its second.
        String message = String.format(resources.getString(R.string.page_dialog_voucherCode_message), voucherName, btnText);

        SpannableString spannableString = new SpannableString(message);

        // indexOf returns the first occurrence, so each highlight covers the first match in the
        // formatted text. For example, a name of length 8 found at offset 5 gives a span from 5 to
        // 13, with the end exclusive.
        int voucherIndex = message.indexOf(voucherName);
        // Bold and colour are separate span objects over the same range, and the button label
        // below gets the same pair.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), voucherIndex, voucherIndex + voucherName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(targetColor), voucherIndex, voucherIndex + voucherName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int btnTextIndex = message.indexOf(btnText);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), btnTextIndex, btnTextIndex + btnText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(targetColor), btnTextIndex, btnTextIndex + btnText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextViewMessage.setText(spannableString);
    }

    @Override
    protected void initClicks() {
        View textViewConfirm = findViewById(R.id.textViewConfirm);
        if (textViewConfirm != null) {
            textViewConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog is the confirm button's only action.
                    finish();
                }
            });
        }
    }
}
