/*
 * Informational dialog for a failed payment. It lays out a two-part caption, fills the voucher
 * name, payment method, date and reason fields, and closes on confirm. initSRPageView looks up the
 * five text views before calling bind, so bind depends on that setup having run.
 */
package com.fenvonia.app.studyroom2.page.voucher;

import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PageDialogPaymentFail extends SRPageDialog
{
    public static PageDialogPaymentFail Build()
    {
        return new PageDialogPaymentFail();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.page_dialog_payment_fail;
    }

    @Override
    protected void injectFragmentArguments()
    {

    }

    @Override
    protected void initSRPageInject()
    {

    }

    @Override
    protected void initSRPageView()
    {
        super.initSRPageView();

        // Pads the dialog background by 40 dp, converted to pixels for the device's screen
        // density.
        this.setBackgroundPadding(StudyRoomFunc.convertDpToPixel(40));

        textViewCaption = (TextView)findViewById(R.id.textViewCaption);
        textViewVoucherName = (TextView)findViewById(R.id.textViewVoucherName);
        textViewMethod = (TextView)findViewById(R.id.textViewMethod);
        textViewDate = (TextView)findViewById(R.id.textViewDate);
        textViewReason = (TextView)findViewById(R.id.textViewReason);

        final String caption = mSRActivity.getResources().getString(R.string.page_dialog_payment_fail_caption_1);

        textViewCaption.setText (caption);
        // Posted so it runs after a layout pass, when getLineCount reflects the measured width. If
        // the first caption fits on one line, the second part is placed on its own line after a
        // newline. If the first caption already wraps, the second part is appended directly.
        textViewCaption.post(new Runnable() {
            @Override
            public void run() {
                if (textViewCaption.getLineCount() == 1) {
                    textViewCaption.setText (caption.concat("\n").concat(mSRActivity.getResources().getString(R.string.page_dialog_payment_fail_caption_2)));
                }
                else {
                    textViewCaption.setText (caption.concat(mSRActivity.getResources().getString(R.string.page_dialog_payment_fail_caption_2)));
                }
            }
        });

        bind();
    }

    public void bind() {
        textViewVoucherName.setText("1개월 프리패스(자동결제)");
        textViewMethod.setText("카드결제");

        // Shows the device's current date at bind time in year.month.day order, using the default
        // locale; it does not come from the server.
        SimpleDateFormat format = new SimpleDateFormat ("yyyy.MM.dd");
        textViewDate.setText (format.format (new Date()));

        textViewReason.setText("잔액부족(체크카드)");
    }

    @Override
    protected void initClicks()
    {
        View view = findViewById(R.id.textViewConfirm);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    //region Properties
    private TextView textViewCaption, textViewVoucherName, textViewMethod, textViewDate, textViewReason;
    //endregion
}
