/*
 * Creates GoogleAnalyticsFendevoTracker instances through getInstance_. Setup keeps the given
 * context, takes the application from DefaultApplication_.getInstance(), builds a ProductManager
 * for that context and then calls initTracker, so mTracker is ready right after creation. rebind
 * repeats the whole setup for another context.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

@Deprecated
public final class GoogleAnalyticsFendevoTracker_
    extends GoogleAnalyticsFendevoTracker
{

    private Context context;

    private GoogleAnalyticsFendevoTracker_(Context context) {
        this.context = context;
        initFields();
    }

    public static GoogleAnalyticsFendevoTracker_ getInstance_(Context context) {
        return new GoogleAnalyticsFendevoTracker_(context);
    }

    private void initFields() {
        app = DefaultApplication_.getInstance();
        productManager = ProductManager_.getInstance_(context);
        // Called last because initTracker reads the tracker from app, which is set on the line
        // above.
        initTracker();
    }

    public void rebind(Context context) {
        this.context = context;
        initFields();
    }

}
