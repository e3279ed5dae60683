/*
 * Posts a campaign sign-up to a marketing endpoint chosen by the model's release flag. Make builds
 * a SuperModel through SuperModel.Strip and gives returnHandler a new instance only when that
 * model is non-null; otherwise returnHandler is not called. postCampaign builds the JSON body,
 * queues it on the model's networking queue and reports the outcome as a Boolean.
 */
package com.fenvonia.app.studyroom2.modelcommon;

import android.content.Context;

import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerCampaignEBSText2017061 {
    private final String ServerURL;
    private SuperModel mModel;

    /**
     * Private, so instances come only from Make.
     */
    private ServerCampaignEBSText2017061(SuperModel model) {
        this.mModel = model;

        if (mModel.isReleaseModel())
            ServerURL = "https://marketing-api.studyapp.example/campaigns/ebs-text-201706-1/text";
        else
            ServerURL = "https://marketing-api-test.studyapp.example/campaigns/ebs-text-201706-1/text";
    }

    public void postCampaign(String strPhoneNumber, String studentName, String studentPhoneNumber, ZDataAction<Boolean> handler) {
        // The body is {"phoneNumber":…, "properties":{"studentName":…, "studentPhoneNumber":…,
        // "privatePolicyAgreement":true}}, with the agreement fixed at true.
        JSONObject dataObj = new JSONObject();
        JSONObject propertiesObj = new JSONObject();
        try {
            dataObj.put("phoneNumber", strPhoneNumber);

            propertiesObj.put("studentName", studentName);
            propertiesObj.put("studentPhoneNumber", studentPhoneNumber);
            propertiesObj.put("privatePolicyAgreement", true);
            dataObj.put("properties", propertiesObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Serialized here; the request goes out only after earlier queued shells finish.
        NetShell netShell = new NetShell(ServerURL, NetShell.Method.POST, dataObj.toString());
        netShell.setFinishAction(new ZDataAction<NetShell>() {
            @Override
            public void doAction(NetShell data) {
                // The handler gets true or false from isSuccess each time the shell finishes.
                if (data.isSuccess()) {
                    handler.doAction(true);
                }else
                    handler.doAction(false);
            }
        });
        mModel.getServer().mNetworking.work(netShell);
    }

    public static void Make(Context context, String token, boolean isReleaseModel, final ZDataAction<ServerCampaignEBSText2017061> returnHandler) {
        SuperModel.Strip(context, token, isReleaseModel, new SuperModel.SuperModelInitHandler() {
            @Override
            public void afterInit(SuperModel result) {
                if (result != null) {
                    returnHandler.doAction(new ServerCampaignEBSText2017061(result));
                }
            }
        });
    }
}
