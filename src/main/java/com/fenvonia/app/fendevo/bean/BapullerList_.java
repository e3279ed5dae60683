/*
 * Constructs BapullerList instances and sets their context from getInstance_ or rebind; only the
 * context is injected because the class declares no application field.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class BapullerList_
        extends BapullerList
{

    private Context context_;

    private BapullerList_(Context context) {
        context_ = context;
        init_();
    }

    public static BapullerList_ getInstance_(Context context) {
        return new BapullerList_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
