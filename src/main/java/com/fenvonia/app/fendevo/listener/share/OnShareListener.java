/*
 * Callback for a share request, passing the source View and data that is both Serializable and a
 * ModelInterface.
 */
package com.fenvonia.app.fendevo.listener.share;

import android.view.View;

import java.io.Serializable;

import net.fendevo.library.model.ModelInterface;

public interface OnShareListener<T extends Serializable & ModelInterface> {
    void onShareRequest(View view, T dataInstance);
}
