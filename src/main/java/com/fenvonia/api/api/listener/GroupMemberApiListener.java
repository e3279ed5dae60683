/*
 * An implementer gets the parsed member on success and uses the inherited callbacks for loading
 * and failure.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeGroupMember;

/**
 * Callback for a request that yields one CubeGroupMember: the status code and the parsed model.
 */
public interface GroupMemberApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeGroupMember data);
}
