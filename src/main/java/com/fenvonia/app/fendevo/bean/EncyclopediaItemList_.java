/*
 * Creates EncyclopediaItemList instances through getInstance_ and fills their context field from
 * the given context. rebind points the same instance at another context by running the field setup
 * again.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class EncyclopediaItemList_
    extends EncyclopediaItemList
{

    private Context context2;

    private EncyclopediaItemList_(Context context) {
        context2 = context;
        initFields();
    }

    public static EncyclopediaItemList_ getInstance_(Context context) {
        return new EncyclopediaItemList_(context);
    }

    private void initFields() {
        // Copies the kept context into the inherited field that every request passes to
        // FendevoCubeApi2.
        context = context2;
    }

    public void rebind(Context context) {
        context2 = context;
        initFields();
    }

}
