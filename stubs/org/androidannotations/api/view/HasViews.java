/*
 * Stand-in for AndroidAnnotations 3.3.2's HasViews: the same interface, with findViewById declared in the generic
 * form that Activity and View have on SDK 26 and later, so the committed generated Foo_ classes compile.
 */
package org.androidannotations.api.view;

import android.view.View;

/**
 * AndroidAnnotations 3.3.2 declares this method with a plain View return, as View findViewById(int
 * id), not generic.
 */
public interface HasViews {

    <T extends View> T findViewById(int id);
}
