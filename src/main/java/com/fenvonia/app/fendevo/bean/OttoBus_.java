/*
 * Holds the single OttoBus instance, which is created on the first getInstance_ call; later calls
 * return it and ignore the context they pass.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OttoBus_
    extends OttoBus
{

    private Context context;
    private static OttoBus_ instance;

    private OttoBus_(Context context) {
        this.context = context;
    }

    public static OttoBus_ getInstance_(Context context) {
        if (instance == null) {
            // The active OnViewChangedNotifier is cleared while the bus is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context instead of the caller's, so the long-lived instance
            // does not hold on to a shorter-lived context.
            instance = new OttoBus_(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            return instance;
        } else {
            return instance;
        }
    }

    private void initialize() {
    }

}
