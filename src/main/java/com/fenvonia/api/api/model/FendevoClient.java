/*
 * Gives shared code the host's application name and Android Context.
 */
package com.fenvonia.api.api.model;

import android.content.Context;

public interface FendevoClient {
    String GetApplicationName();
    Context GetContext();
}
