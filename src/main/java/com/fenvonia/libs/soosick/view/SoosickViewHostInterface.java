/*
 * Lets panes reach their owning view's Context and request a redraw.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;

public interface SoosickViewHostInterface {

    public Context getUIContext();
    public void invalidateUI();
}
