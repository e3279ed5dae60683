/*
 * Creates FolderEditor instances through getInstance_. Setup fills the application field from
 * DefaultApplication_.getInstance() and the context field from the given context. rebind runs the
 * same setup again to point the editor at another context.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class FolderEditor_
        extends FolderEditor
{

    private Context context3;

    private FolderEditor_(Context context) {
        context3 = context;
        initFields();
    }

    public static FolderEditor_ getInstance_(Context context) {
        return new FolderEditor_(context);
    }

    private void initFields() {
        // The application instance is fetched again on every setup, including each rebind.
        app = DefaultApplication_.getInstance();
        this.context = context3;
    }

    public void rebind(Context context) {
        context3 = context;
        initFields();
    }

}
