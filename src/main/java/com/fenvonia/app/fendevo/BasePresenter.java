/*
 * The presenter half of the BaseView contract; the two calls bracket the time a presenter may
 * update its view.
 */
package com.fenvonia.app.fendevo;

/**
 * A screen's presenter: subscribe when its view becomes active, unsubscribe when it goes away.
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
