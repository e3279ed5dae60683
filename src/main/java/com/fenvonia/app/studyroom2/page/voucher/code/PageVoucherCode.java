/*
 * Screen where the user types a voucher code and submits it. Typed text is forced to upper case.
 * On each edit, afterTextChanged toggles the request button, hides any earlier error and shrinks
 * the font so the code stays on one line. Pressing the request button either warns that a
 * subscription is already active or queues a loading action that posts the code; the shared
 * isComplete flag lets that loading action report when the server has answered. On success the
 * page closes and the course, the voucher page and a dialog naming the subscribed product open in
 * turn; on failure the error text appears.
 */
package com.fenvonia.app.studyroom2.page.voucher.code;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PageVoucherCode extends SRPage implements TextWatcher {

    private EditText        mEditVoucherCode;
    private TextView        mTextViewErrorMessage;

    private Button          mButtonRequest;

    /**
     * Shared between the request click handler and its loading action: cleared before each
     * request, set when the server callback arrives, and read by isComplete().
     */
    private boolean         isComplete          = false;

    /**
     * Usable text width in pixels, measured on the first text change and reused afterwards.
     */
    private int             mEditTextWidth;
    /**
     * Starting font size in pixels; every text change starts from it, so deleting characters lets
     * the font grow back.
     */
    private float           mTargetTextSize;

    public static PageVoucherCode Build() {
        PageVoucherCode page = new PageVoucherCode();

        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_voucher_code;
    }

    @Override
    protected void initSRPageInject() {
        super.initSRPageInject();

        // getDimensionPixelSize gives whole pixels, which matches the COMPLEX_UNIT_PX unit used
        // when the size is applied.
        this.mTargetTextSize = this.mSRActivity.getResources().getDimensionPixelSize(R.dimen.sr_textSize_20);
    }

    @Override
    protected void initSRPageView() {
        this.mEditVoucherCode = (EditText) findViewById(R.id.editVoucherCode);
        this.mTextViewErrorMessage = (TextView) findViewById(R.id.textViewErrorMessage);
        this.mButtonRequest = (Button) findViewById(R.id.buttonRequest);

        // AllCaps converts input as it is typed, so the code read at submit time is already upper
        // case.
        mEditVoucherCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // The page itself is the TextWatcher; only afterTextChanged does any work.
        mEditVoucherCode.addTextChangedListener(this);
        mEditVoucherCode.requestFocus();

        StudyRoomFunc.ShowSoftKeyboard(mEditVoucherCode);
    }

    @Override
    protected void beforeFinishAction() {
        super.beforeFinishAction();

        // Hides the keyboard that initSRPageView opened before the page finishes.
        StudyRoomFunc.hideSoftKeyboard(mEditVoucherCode);
    }

    @Override
    protected void initClicks() {
        View imageViewNavBack = findViewById(R.id.imageViewNavBack);
        if (imageViewNavBack != null) {
            imageViewNavBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (mButtonRequest != null) {
            mButtonRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.hideSoftKeyboard(mEditVoucherCode);

                    // When a subscription is already active the code is not sent; only an alert is
                    // shown.
                    if (mSRActivity.mServer().mNetworking.isSubScriptionActivated()) {
                        SRNav.ShowAlertDialog(
                                PageVoucherCode.this.mSRActivity,
                                PageVoucherCode.this.mSRActivity.getResources().getString(R.string.page_dialog_alert_hasVoucher_title),
                                PageVoucherCode.this.mSRActivity.getResources().getString(R.string.page_dialog_alert_hasVoucher_message),
                                PageVoucherCode.this.mSRActivity.getResources().getString(R.string.page_dialog_voucherCode_caption));
                    }else {
                        // Reset so a second submission waits for its own response instead of
                        // seeing the previous true.
                        isComplete = false;
                        mSRActivity.addALoadingAction(new LoadingActionWrapper() {
                            @Override
                            public void act() {
                                // The code is read when the action runs, not when the button was
                                // pressed.
                                String code = mEditVoucherCode.getText().toString();
                                mSRActivity.mServer().mNetworking.postVoucherCode(code, new ZDataAction<Boolean>() {
                                    @Override
                                    public void doAction(Boolean isSuccess) {
                                        // Set for both outcomes, so the loading action also ends
                                        // on failure.
                                        isComplete = true;
                                        if (isSuccess == true) {
                                            // The page finishes first and then the course opens.
                                            // Its handler then opens the voucher page and, after
                                            // that, the dialog naming the product of the now
                                            // active subscription.
                                            finish();

                                            SRNav.ShowCourse(PageVoucherCode.this.mSRActivity, new SRActionSimpleHandler() {
                                                @Override
                                                public void act() {
                                                    SRNav.ShowVoucher(PageVoucherCode.this.mSRActivity);

                                                    String productName = mSRActivity.mServer().mNetworking.getMySubscription().ProductName;
                                                    SRNav.ShowVoucherCodeDialog(mSRActivity, productName);
                                                }
                                            });
                                        } else {
                                            // The error stays visible until the next edit hides it
                                            // in afterTextChanged.
                                            mTextViewErrorMessage.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }

                            @Override
                            public boolean isComplete() {
                                return isComplete;
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input disables the request button, so an empty code cannot be submitted.
        mButtonRequest.setEnabled(s.length() > 0);

        if (mTextViewErrorMessage.getVisibility() == View.VISIBLE) {
            mTextViewErrorMessage.setVisibility(View.GONE);
        }

        // The width is taken only while it is still 0; later edits reuse the stored value.
        if (mEditTextWidth == 0) {
            mEditTextWidth = mEditVoucherCode.getWidth() - mEditVoucherCode.getPaddingLeft() - mEditVoucherCode.getPaddingRight();
        }

        TextPaint textPaint = new TextPaint(mEditVoucherCode.getPaint());
        float targetTextSize = this.mTargetTextSize;
        textPaint.setTextSize(targetTextSize);

        // StaticLayout wraps at mEditTextWidth, so a line count above one means the text overflows
        // a single line at this size.
        StaticLayout staticLayout = new StaticLayout(s, textPaint, mEditTextWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);

        // shrink the text size until the code fits on a single line
        while (staticLayout.getLineCount() > 1) {
            // A fresh paint copy is made for each step. For example, if the start size is 60 px
            // and the code wraps at 60 and 59 px but fits at 58 px, the loop stops at 58.
            textPaint = new TextPaint(mEditVoucherCode.getPaint());
            targetTextSize -= 1;
            textPaint.setTextSize(targetTextSize);
            staticLayout = new StaticLayout(s, textPaint, mEditTextWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        }
        // Applied in pixels because targetTextSize came from a pixel dimension.
        mEditVoucherCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
    }
}
