/*
 * Callback for a modify request, typed to data that is both Serializable and a ModelInterface.
 */
package com.fenvonia.app.fendevo.listener.modify;

import java.io.Serializable;

import net.fendevo.library.model.ModelInterface;

public interface OnModifyListener<T extends Serializable & ModelInterface> {
    void onModifyRequest(T dataInstance);
}
