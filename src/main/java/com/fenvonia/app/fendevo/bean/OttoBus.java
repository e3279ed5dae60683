/*
 * Otto event bus kept as one singleton for the whole app.
 */
package com.fenvonia.app.fendevo.bean;

import com.squareup.otto.Bus;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class OttoBus extends Bus {

    public OttoBus() {
    }
}
