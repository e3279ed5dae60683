/*
 * Base for map items, whose touch test defaults to the inherited contains check that subclasses
 * may widen.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;

abstract public class GraphItem extends ZFWRes {


    public GraphItem(int w, int h) {
        super(w, h);
    }

    public boolean checkTouchArea(float x, float y) {
        return super.contains(x, y);
    }


}
