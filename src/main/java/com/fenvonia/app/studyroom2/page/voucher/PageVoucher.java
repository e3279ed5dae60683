/*
 * Screen for the user's current subscription voucher, with links to register a voucher code, buy
 * one, call customer support and cancel auto-billing. initSRPageView caches the views and
 * underlines the links. dataBind picks a presentation from the subscription cached by the
 * networking layer. The cancel link opens PageDialogPaymentCancel, whose listener reruns dataBind
 * after the dialog has updated that cached object, so the screen shows the new billing state
 * without a reload.
 */
package com.fenvonia.app.studyroom2.page.voucher;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.server.net.DataUserSubscription;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StringUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.Date;

public class PageVoucher extends SRPage
{
    @Override
    public String getPageName()
    {
        return "수강권";
    }

    @Override
    public WhereIAm whereIAm()
    {
        return WhereIAm.Voucher;
    }

    public static PageVoucher Build()
    {
        return new PageVoucher();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.page_voucher;
    }

    @Override
    protected void initSRPageInject()
    {

    }

    @Override
    protected void initSRPageView()
    {
        imageViewTicket = (ImageView)findViewById(R.id.imageViewTicket);
        textViewVoucher = (TextView)findViewById(R.id.textViewVoucher);
        textViewVoucherCaption = (TextView)findViewById(R.id.textViewVoucherCaption);
        linearLayoutEmpty = (LinearLayout)findViewById(R.id.linearLayoutEmpty);
        textViewVoucherCancel = (TextView)findViewById(R.id.textViewVoucherCancel);
        textViewPurchaseLabel = (TextView)findViewById(R.id.textViewPurchaseLabel);
        textViewVoucherRegisterLabel = (TextView)findViewById(R.id.textViewVoucherRegisterLabel);

        // OR-ing in the underline flag keeps any paint flags already set on the view.
        textViewVoucherCancel.setPaintFlags (textViewVoucherCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewPurchaseLabel.setPaintFlags (textViewPurchaseLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewVoucherRegisterLabel.setPaintFlags (textViewVoucherRegisterLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void dataBind()
    {
        Resources r = mSRActivity.getResources();
        DataUserSubscription subscription = mSRActivity.mServer().mNetworking.getMySubscription();
        // With no cached subscription, nothing is touched, so the layout's initial state stays on
        // screen.
        if (subscription != null) {
            DataUserSubscription.PaymentState paymentState = subscription.OrderPaymentState;
            // expiryTimestamp is used as epoch milliseconds.
            Date expiryTimestamp = new Date();
            expiryTimestamp.setTime (subscription.expiryTimestamp);
            String productName = subscription.ProductName;

            // Both views are hidden first so each rebind starts from a known state. Only the
            // running-plan branch shows the cancel link again, and only the empty branch shows the
            // purchase area.
            linearLayoutEmpty.setVisibility (View.GONE);
            textViewVoucherCancel.setVisibility (View.GONE);
            if (subscription.isActive()) {
                // An active subscription whose billing plan is known to be terminated gets the
                // same icon, terminate-specific text and the expiry date highlighted in red. A
                // null termination status falls to the else branch, so it still offers
                // cancellation.
                if (!StringUtil.isBlank(subscription.billingPlanId) && subscription.isBillingPlanTerminated == Boolean.TRUE) {
                    imageViewTicket.setImageResource (R.drawable.classroom_ticket_my_ic_autopay);
                    String voucher = String.format (r.getString (R.string.page_voucher_voucher_product_terminate), productName);
                    textViewVoucher.setText (StringUtil.makeHighlightSpannable(voucher, productName, r.getColor(R.color.learn_misty_default), true));
                    // The date string is built twice with the same format so that the highlight
                    // call can find exactly that substring inside the formatted caption.
                    String caption = StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMd, expiryTimestamp);
                    caption = String.format (r.getString (R.string.page_voucher_voucher_product_terminate_caption), caption);
                    textViewVoucherCaption.setText (StringUtil.makeHighlightSpannable(caption, StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMd, expiryTimestamp), Color.RED, Color.RED, true));
                }
                else {
                    imageViewTicket.setImageResource (R.drawable.classroom_ticket_my_ic_autopay);
                    String voucher = String.format (r.getString (R.string.page_voucher_voucher_product), productName);
                    textViewVoucher.setText (StringUtil.makeHighlightSpannable(voucher, productName, r.getColor(R.color.learn_misty_default), true));
                    String caption = StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMd, expiryTimestamp);
                    caption = String.format (r.getString (R.string.page_voucher_voucher_product_caption), caption);
                    textViewVoucherCaption.setText (StringUtil.makeHighlightSpannable(caption, StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMd, expiryTimestamp), 0, true));
                    // Shown for any active subscription not known to be terminated, including one
                    // with a blank billingPlanId. For that case the dialog takes its survey path
                    // instead of unsubscribing.
                    textViewVoucherCancel.setVisibility (View.VISIBLE);
                }
            }
            else if (paymentState == DataUserSubscription.PaymentState.Failed) {
                imageViewTicket.setImageResource (R.drawable.classroom_ticket_my_ic_fail);
                String voucher = String.format (r.getString (R.string.page_voucher_voucher_fail), productName);
                // Highlights everything after the first productName.length() characters, which is
                // the text after the name only when the format puts the name first. For example,
                // with a 5-character name, characters from index 5 onward are coloured.
                String subVoucher = voucher.substring (productName.length());
                textViewVoucher.setText (StringUtil.makeHighlightSpannable(voucher, subVoucher, 0xFFFF5D5D, true));
                textViewVoucherCaption.setText (r.getString(R.string.page_voucher_voucher_fail_caption));
            }
            else {
                // Any inactive subscription whose payment state is not Failed shows the empty
                // voucher and the purchase area.
                imageViewTicket.setImageResource (R.drawable.classroom_ticket_my_ic_none);
                textViewVoucher.setText (r.getString(R.string.page_voucher_voucher_empty));
                textViewVoucherCaption.setText (r.getString(R.string.page_voucher_voucher_empty_caption));
                linearLayoutEmpty.setVisibility (View.VISIBLE);
            }
        }
    }

    @Override
    protected void initClicks()
    {
        View view = findViewById(R.id.imageViewNavBack);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (textViewVoucherRegisterLabel != null) {
            textViewVoucherRegisterLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SRNav.ShowVoucherCode(mSRActivity);
                }
            });
        }

        if (textViewPurchaseLabel != null) {
            textViewPurchaseLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SRNav.ShowIntroduce(mSRActivity);
                }
            });
        }

        textViewVoucherCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SRNav.ShowPaymentCancelDialog(mSRActivity, new PageDialogPaymentCancel.OnPageDialogPaymentCancelListener() {
                    @Override
                    public void onPaymentCancelFinished(int httpStatusCode) {
                        // The page may have been detached while the dialog ran; in that case the
                        // result is dropped.
                        if (isAdded()) {
                            // Codes of 400 or more show an error toast with the code appended; -1
                            // and lower codes skip it. dataBind runs in every attached case and
                            // picks up the status the dialog wrote into the cached subscription.
                            if (httpStatusCode >= 400) {
                                Toast.makeText(getContext(), "해지하는 중에 문제가 발생했습니다. 다시 한번 시도해주시고, 안될 경우 관리자에게 문의해주세요 : " + httpStatusCode, Toast.LENGTH_SHORT).show();
                            }

                            dataBind();
                        }
                    }
                });
            }
        });

        view = findViewById(R.id.textViewCustomerCenterCall);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.CustomerCenterCall(PageVoucher.this);
                }
            });
        }
    }

    //region Properties
    private ImageView imageViewTicket;
    private TextView textViewVoucher, textViewVoucherCaption;
    private LinearLayout linearLayoutEmpty;
    private TextView textViewVoucherCancel, textViewPurchaseLabel, textViewVoucherRegisterLabel;
    //endregion
}
