/*
 * Constructs FendevoStatus instances and sets their only injected field, the context, from
 * getInstance_ or rebind; each getInstance_ call returns a separate object.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class FendevoStatus_
        extends FendevoStatus
{

    private Context context_;

    private FendevoStatus_(Context context) {
        context_ = context;
        init_();
    }

    public static FendevoStatus_ getInstance_(Context context) {
        return new FendevoStatus_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
