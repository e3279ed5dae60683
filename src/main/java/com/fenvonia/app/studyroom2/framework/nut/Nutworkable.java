/*
 * A host implements this to supply a Context, show loading actions and report whether it is
 * destroyed.
 */
package com.fenvonia.app.studyroom2.framework.nut;

import android.content.Context;

public interface Nutworkable {
    public Context getNutworkContext();
    public void updateRequestAction();
    public void showLoading(NutWorkLoadingAction nula);
    public boolean isDestroyed();
}
