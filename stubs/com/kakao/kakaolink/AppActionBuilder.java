/*
 * Stand-in for the Kakao link SDK's AppActionBuilder (not served by any registry).
 */
package com.kakao.kakaolink;

import java.util.ArrayList;
import java.util.List;

public class AppActionBuilder {

    private final List<AppActionInfo> infos = new ArrayList<>();

    public AppActionBuilder addActionInfo(AppActionInfo info) {
        infos.add(info);
        return this;
    }

    public AppAction build() {
        return new AppAction(new ArrayList<>(infos));
    }
}
