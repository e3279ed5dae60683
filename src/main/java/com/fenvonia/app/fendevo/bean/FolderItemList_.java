/*
 * Creates FolderItemList instances through getInstance_ and sets their context field from the
 * argument. rebind repeats that setup with a new context.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class FolderItemList_
    extends FolderItemList
{

    private Context context4;

    private FolderItemList_(Context context) {
        context4 = context;
        initFields();
    }

    public static FolderItemList_ getInstance_(Context context) {
        return new FolderItemList_(context);
    }

    private void initFields() {
        context = context4;
    }

    public void rebind(Context context) {
        context4 = context;
        initFields();
    }

}
