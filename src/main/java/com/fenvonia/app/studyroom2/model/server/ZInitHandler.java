/*
 * Callback pair telling a caller whether initialization succeeded or failed.
 */
package com.fenvonia.app.studyroom2.model.server;

public interface ZInitHandler
{
    void success();

    void fail();
}
