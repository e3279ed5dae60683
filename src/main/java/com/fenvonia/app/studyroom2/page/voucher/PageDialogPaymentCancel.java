/*
 * Confirmation dialog that either unsubscribes the user's running auto-billing plan or, when there
 * is no such plan, opens a withdrawal survey in an external viewer. Pressing confirm calls
 * voucherCancelRequest. That method reads the cached subscription from the networking layer and
 * queues one of two NetShell requests, whose finish actions run later. The unsubscribe result is
 * written back into that same cached subscription object and reported through the optional
 * listener, so the caller can rebind from the updated state.
 */
package com.fenvonia.app.studyroom2.page.voucher;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.DataUserSubscription;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;
import com.fenvonia.app.studyroom2.utils.StringUtil;

import org.json.JSONObject;

public class PageDialogPaymentCancel extends SRPageDialog
{
    /**
     * Takes no arguments, so the caller must attach a listener afterwards with
     * setOnPageDialogPaymentCancelListener.
     */
    public static PageDialogPaymentCancel Build()
    {
        return new PageDialogPaymentCancel();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.page_dialog_payment_cancel;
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

        // Shrinks the caption from its first '(' to the end to 12 dip, where the true flag makes
        // the size dip-based. The string resource must contain '(': indexOf would otherwise give
        // -1, and setSpan does not accept a negative start.
        TextView textViewCaption2 = (TextView) findViewById(R.id.textViewCaption2);
        String str = mSRActivity.getResources().getString (R.string.page_dialog_payment_cancel_caption_2);
        SpannableString ss = new SpannableString (str);
        ss.setSpan (new AbsoluteSizeSpan(12, true), str.indexOf("("), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewCaption2.setText (ss);
    }

    @Override
    protected void initClicks()
    {
        View view = findViewById(R.id.textViewConfirm);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voucherCancelRequest();
                }
            });
        }

        view = findViewById(R.id.textViewCancel);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Receives the outcome of the unsubscribe request: the NetShell fail status code, or -1 when
     * the finish action got no shell. It is never called on the survey path.
     */
    public interface OnPageDialogPaymentCancelListener {
        void onPaymentCancelFinished (int httpStatusCode);
    }

    //region Properties
    private OnPageDialogPaymentCancelListener listener;
    //endregion

    //region Public Functions
    public void setOnPageDialogPaymentCancelListener (OnPageDialogPaymentCancelListener listener) {
        // If this is left null, the unsubscribe still runs and the dialog still closes, but nobody
        // is told the result.
        this.listener = listener;
    }
    //endregion

    //region Private Functions
    // Unsubscribes a running auto-billing plan; otherwise opens the withdrawal survey page.
    private void voucherCancelRequest()
    {
        final DataUserSubscription dataUserSubscription = mSRActivity.mServer().mNetworking.getMySubscription();
        // A null subscription, a blank billingPlanId, or an isBillingPlanTerminated that is null
        // or true all go to the survey branch. Only a plan known to be still running is
        // unsubscribed.
        if (dataUserSubscription != null && !StringUtil.isBlank(dataUserSubscription.billingPlanId) && dataUserSubscription.isBillingPlanTerminated == Boolean.FALSE) {
            Toast.makeText(getContext(), "바로 취소할게요 잠시만 기다려주세요", Toast.LENGTH_SHORT).show();
            NetShell shell = new NetShell(mSRActivity.mServer().mNetworking.UrlLearningApi + "/subscriptions/unsubscribe",
                    NetShell.Method.POST,
                    (new JSONObject()).toString());

            shell.setFinishAction(new ZDataAction<NetShell>() {
                @Override
                public void doAction(NetShell shell) {
                    // The response can arrive after the dialog has gone. When it is no longer
                    // attached, nothing is updated, the listener is not told and finish is not
                    // called.
                    if (isAdded()) {
                        int httpStatusCode = -1;

                        if (shell != null) {
                            if (shell.isSuccess()) {
                                String isBillingPlanTerminated = DataUserSubscription.GetStringFromJSON(shell.getSuccessResult(), "isBillingPlanTerminated", null);
                                // Writes into the cached subscription object itself, which
                                // PageVoucher's dataBind reads afterwards. A missing field leaves
                                // the status null, and that page treats null as not terminated.
                                dataUserSubscription.isBillingPlanTerminated = isBillingPlanTerminated != null ? Boolean.valueOf(Boolean.parseBoolean(isBillingPlanTerminated)) : null;
                            }

                            // Read whether or not the call succeeded; the listener compares it
                            // with 400 to decide whether to show an error.
                            httpStatusCode = shell.getFailStatusCode();
                        }

                        if (listener != null) {
                            listener.onPaymentCancelFinished(httpStatusCode);
                        }

                        finish();
                    }
                }
            });

            mSRActivity.mServer().mNetworking.work(shell);
        }
        else {
            NetShell shell = new NetShell(mSRActivity.mServer().mNetworking.UrlLearningApi + "/withdrawals/survey",
                    NetShell.Method.GET,
                    null);

            shell.setFinishAction(new ZDataAction<NetShell>() {
                @Override
                public void doAction(NetShell shell) {
                    // Only a successful response whose body holds a surveyUrl closes the dialog
                    // and opens the URL. A failure, a null body or a missing key falls through to
                    // the retry toast, and the dialog stays open.
                    if (shell.isSuccess()) {
                        JSONObject jsonObject = shell.getSuccessResult();

                        if (jsonObject != null) {
                            String url = jsonObject.optString("surveyUrl", null);
                            if (url != null) {
                                // The view intent is started from the host activity, so it is
                                // launched after this dialog has been told to finish.
                                finish();

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                mSRActivity.startActivity(intent);
                                return;
                            }
                        }
                    }

                    Toast.makeText(mSRActivity, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            });

            mSRActivity.mServer().mNetworking.work(shell);
        }
    }
    //endregion
}
