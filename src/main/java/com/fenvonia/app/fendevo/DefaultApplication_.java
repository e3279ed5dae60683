/*
 * Keeps a static reference to the running application so code without a context can reach it.
 * getInstance returns null until onCreate has run, and setForTesting lets a test put its own
 * instance in place.
 */
package com.fenvonia.app.fendevo;

/**
 * Generated-style subclass of DefaultApplication: keeps the running instance so beans and views
 * that are not handed a context reach the application through getInstance().
 */
public final class DefaultApplication_
    extends DefaultApplication
{

    private static DefaultApplication INSTANCE_;

    public static DefaultApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(DefaultApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so anything the application starts can already reach it.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }

}
