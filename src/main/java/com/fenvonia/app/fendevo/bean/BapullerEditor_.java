/*
 * Creates BapullerEditor objects and fills the annotated fields with the application from
 * DefaultApplication_.getInstance() and the context passed in.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class BapullerEditor_
        extends BapullerEditor
{

    private Context context_;

    private BapullerEditor_(Context context) {
        context_ = context;
        init_();
    }

    public static BapullerEditor_ getInstance_(Context context) {
        return new BapullerEditor_(context);
    }

    /**
     * Copies context_ into the inherited field that every request method reads.
     */
    private void init_() {
        application = DefaultApplication_.getInstance();
        context = context_;

    }

    /**
     * Rebinding also re-reads the application singleton.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
