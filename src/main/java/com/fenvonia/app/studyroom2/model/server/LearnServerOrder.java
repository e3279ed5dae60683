/*
 * Creates an order for a promotion offer by posting promotionId and offerId to the orders
 * endpoint, then passes the returned checkout URL to the handler.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnServerOrder {
    private LearnServer mServer;

    public LearnServerOrder(LearnServer _server) {
        mServer = _server;
    }

    /**
     * The handler receives the "checkoutUrl" string on success. It receives null when the request
     * fails, when the result is missing, or when the result lacks that field.
     */
    public void makeOrder(String _promotionId, String _offerId, final ZDataAction<String> _handler) {
        JSONObject joParam = new JSONObject();
        try {
            joParam.put("promotionId", _promotionId);
            joParam.put("offerId", _offerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = mServer.mNetworking.UrlLearningApi + "/orders/offered";
        // The body is the JSON object as text, for example {"promotionId":"p1","offerId":"o1"}.
        NetShell ns = new NetShell(url, NetShell.Method.POST, joParam.toString());
        ns.setFinishAction(new ZDataAction<NetShell>() {
            @Override
            public void doAction(NetShell data) {
                if (data.isSuccess()) {
                    JSONObject jo = data.getSuccessResult();
                    if (jo != null) {
                        String url = jo.optString("checkoutUrl", null);
                        _handler.doAction(url);
                    } else _handler.doAction(null);
                } else _handler.doAction(null);
            }
        });
        mServer.mNetworking.work(ns);
    }
}
