/*
 * Shows short toasts, either a given message or one looked up by HttpStatusCode.getErrorMessage
 * from a status type and optional stuff; a null context does nothing.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.widget.Toast;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

public class ToastUtil {
    public static void show(Context context, int type) {
        if (context != null) {
            show(context, type, null);
        }

    }

    public static void show(Context context, int type, CubeEnums.Stuff stuff) {
        // Type -4 produces no toast.
        if (context != null && type != -4) {
            show(context, HttpStatusCode.getErrorMessage(context, type, stuff));
        }

    }

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
