/*
 * Subclass that fills the injected fields of UpdateDataService and offers a builder for start
 * intents. onCreate sets prefs, application and sectionRepository before calling super, so they
 * are ready before any intent is handled. The builder targets this subclass, because only this
 * subclass performs the injection.
 */
package com.fenvonia.app.fendevo.service;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class UpdateDataService_
        extends UpdateDataService {

    public UpdateDataService_() { }

    public static UpdateDataService_.IntentBuilder_ intent(Context context) {
        return new UpdateDataService_.IntentBuilder_(context);
    }

    private void injectDependencies() {
        prefs = new DefaultPrefs_(this);
        application = DefaultApplication_.getInstance();
        sectionRepository = SectionRepository_.getInstance_(this);
    }

    @Override
    public void onCreate() {
        injectDependencies();
        super.onCreate();
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<UpdateDataService_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UpdateDataService_.class);
        }

    }

}
