/*
 * The records arrive typed as Object, so a receiver must cast them to use them, guided by the
 * stuff value passed with them.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeEnums;

/**
 * Callback for one kind of a profile's records: the status code, the kind asked for and the parsed records.
 */
public interface ProfileInfoApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeEnums.Stuff stuff, Object data);
}
