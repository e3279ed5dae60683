/*
 * Callback contract adding a success method that receives a status code and a
 * PublicUserProfileResult.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.PublicUserProfileResult;

public interface UserApiListener extends ApiListener {

    void onSuccess(int statusCode, PublicUserProfileResult data);

}
