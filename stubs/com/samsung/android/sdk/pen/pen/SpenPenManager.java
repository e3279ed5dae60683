/*
 * Stand-in for the Samsung Pen SDK's SpenPenManager (not served by any registry): makes the pen a setting names.
 * The SDK's pen plug-ins can't be had, so every pen name gets the same plain pen (SpenPen), drawing round-capped
 * lines; a null name is a pen that doesn't exist.
 */
package com.samsung.android.sdk.pen.pen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SpenPenManager {

    private final List<SpenPen> pens = new ArrayList<>();

    public SpenPenManager(Context context) {
    }

    public SpenPen createPen(String name)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (name == null) {
            throw new ClassNotFoundException("no pen name");
        }
        SpenPen pen = new SpenPen();
        pens.add(pen);
        return pen;
    }

    public void destroyPen(SpenPen pen) {
        pens.remove(pen);
    }

    public void close() {
        pens.clear();
    }
}
