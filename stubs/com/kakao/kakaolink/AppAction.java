/*
 * Stand-in for the Kakao link SDK's app action (not served by any registry): what opening the app from a link
 * message does on each platform.
 */
package com.kakao.kakaolink;

import java.util.List;

public final class AppAction {

    private final List<AppActionInfo> infos;

    AppAction(List<AppActionInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return infos.toString();
    }
}
