/*
 * newInstance stores the target kind and id in the fragment arguments, and onCreate reads them
 * back. onCreateView looks up the views, and onViewCreated sends both button clicks to onClick.
 * The report button runs sendReport, which builds a ReportInput and posts it with v1 headers. The
 * answer arrives through ReportDialogDismissAction or ReportDialogErrorConsumer, both created with
 * this fragment. onReportComplete and onReportError check isAdded first, because the dialog may be
 * gone by then.
 */
package com.fenvonia.app.fendevo.newbapul.view.report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ReportInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.report.ReportApiServiceClient;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import net.fendevo.library.network.NetworkRequest;

import unnamed.ReportDialogDismissAction;
import unnamed.ReportDialogErrorConsumer;

/**
 * Reports one question, reply, comment or talk (the stuff and its id given to newInstance): the
 * user picks a reason (spam, abuse, incorrect) and may add words; the report goes to the v1
 * server and the dialog closes once it is taken.
 */
public class ReportDialogFragment extends FendevoDialogFragment implements View.OnClickListener {

    private static final String ARG_STUFF = "stuff";
    private static final String ARG_STUFF_ID = "stuffId";

    /**
     * Stays None when no arguments, or no ARG_STUFF entry, were given.
     */
    private CubeEnums.Stuff stuff = CubeEnums.Stuff.None;
    /**
     * Stays 0 when the id was not supplied.
     */
    private long stuffId;

    private RadioGroup reasonGroup;
    private EditText reasonEditText;
    private Button reportButton;
    private Button cancelButton;

    public static ReportDialogFragment newInstance(@NonNull CubeEnums.Stuff stuff, long stuffId) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STUFF, stuff);
        args.putLong(ARG_STUFF_ID, stuffId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_STUFF)) {
                // The serialized enum is cast back to CubeEnums.Stuff; the containsKey check keeps
                // the None default when the key is absent.
                stuff = (CubeEnums.Stuff) getArguments().getSerializable(ARG_STUFF);
            }
            // A missing id reads as 0 through the default of getLong.
            stuffId = getArguments().getLong(ARG_STUFF_ID, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_report, container, false);
        reasonGroup = (RadioGroup) view.findViewById(R.id.radioGroupReportReason);
        reasonEditText = (EditText) view.findViewById(R.id.editTextReportReason);
        reportButton = (Button) view.findViewById(R.id.buttonReport);
        cancelButton = (Button) view.findViewById(R.id.buttonReportCancel);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reportButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every other click, which here can only come from the cancel button, closes the dialog
        // without sending. dismissAllowingStateLoss also works after the state was saved.
        if (view == reportButton) {
            sendReport();
        } else {
            dismissAllowingStateLoss();
        }
    }

    private CubeEnums.ReportReason selectedReason() {
        // getCheckedRadioButtonId returns -1 when no button is checked; that matches none of the
        // ids below and yields None.
        int checked = reasonGroup.getCheckedRadioButtonId();
        if (checked == R.id.radioReportSpam) return CubeEnums.ReportReason.Spam;
        if (checked == R.id.radioReportAbuse) return CubeEnums.ReportReason.Abuse;
        if (checked == R.id.radioReportIncorrect) return CubeEnums.ReportReason.Incorrect;
        return CubeEnums.ReportReason.None;
    }

    /**
     * A reason must be picked; the button stays off until the server answers.
     */
    private void sendReport() {
        CubeEnums.ReportReason reason = selectedReason();
        if (reason == CubeEnums.ReportReason.None) {
            ToastUtil.show(getContext(), getString(R.string.report_select_reason));
            return;
        }

        // The reported item is identified by its kind and by stuffId as the anchor id.
        ReportInput input = new ReportInput();
        input.setAnchorId(stuffId);
        input.setStuff(stuff);
        input.setReportReason(reason);
        // The free text is trimmed, so text made only of spaces is sent as an empty string.
        input.setReason(reasonEditText.getText().toString().trim());

        // Disabled before sending so a second tap cannot send a second report; onReportError turns
        // it back on.
        reportButton.setEnabled(false);
        // A fresh v1 client is made for each report, and its headers are the default headers of
        // the same v1 server.
        ReportApiServiceClient reportApi = ApiServiceGenerator.createService(ReportApiServiceClient.class, CubeEnums.Server.v1);
        NetworkRequest.asyncRequest(
                reportApi.postReport(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), input),
                ReportDialogDismissAction.create(this),
                ReportDialogErrorConsumer.create(this));
    }

    public void onReportComplete() {
        // Once the fragment is detached, getContext returns null, so a late answer shows nothing
        // and does not dismiss.
        if (isAdded()) {
            ToastUtil.show(getContext(), getString(R.string.report_complete));
            dismissAllowingStateLoss();
        }
    }

    public void onReportError(Throwable throwable) {
        if (isAdded()) {
            // The button is enabled again so the user can retry; the toast text comes from the
            // failure's status code.
            reportButton.setEnabled(true);
            ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(throwable));
        }
    }
}
