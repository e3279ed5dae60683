/*
 * Creates FolderList instances through getInstance_. Setup sets the application field from
 * DefaultApplication_.getInstance() and the context field from the argument. rebind reruns that
 * setup with another context.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class FolderList_
    extends FolderList
{

    private Context context5;

    private FolderList_(Context context) {
        context5 = context;
        initFields();
    }

    public static FolderList_ getInstance_(Context context) {
        return new FolderList_(context);
    }

    private void initFields() {
        app = DefaultApplication_.getInstance();
        // Copies the kept context into the field that FolderList passes to every request.
        this.context = context5;
    }

    public void rebind(Context context) {
        context5 = context;
        initFields();
    }

}
