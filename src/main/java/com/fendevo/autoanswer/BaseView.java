/*
 * Generic view contract that lets a presenter of type T be attached.
 */
package com.fendevo.autoanswer;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
