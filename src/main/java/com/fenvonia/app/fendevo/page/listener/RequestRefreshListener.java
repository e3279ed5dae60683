/*
 * Asks the host to refresh and tags the request with a request code.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface RequestRefreshListener {
    void requestRefresh(int requestCode);
}
