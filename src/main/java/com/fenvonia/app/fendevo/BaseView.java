/*
 * The view half of the presenter contract, typed by its presenter. showMessage takes either a
 * string resource or ready text.
 */
package com.fenvonia.app.fendevo;

import android.support.annotation.StringRes;

/**
 * A screen's view as its presenter sees it. isActive() tells the presenter whether the view can
 * still be updated when an answer arrives.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    boolean isActive();

    void showMessage(@StringRes int resId);

    void showMessage(String message);
}
