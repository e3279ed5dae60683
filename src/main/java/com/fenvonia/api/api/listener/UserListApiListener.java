/*
 * Abstract ApiListener base that leaves implementers one success hook, receiving a status code and
 * a UserListOutput.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.UserListOutput;

public abstract class UserListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, UserListOutput object);

}
