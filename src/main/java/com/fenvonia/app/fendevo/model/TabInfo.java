/*
 * Describes one tab. The class, view and arguments are fixed at construction, while the fragment
 * may start null and be set later through setFragment, so a tab can exist before its fragment
 * does. Nothing checks that the fragment is an instance of clss.
 */
package com.fenvonia.app.fendevo.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public final class TabInfo {
    private final Class<?> clss;
    private final View view;
    private final Bundle args;
    private Fragment fragment = null;

    public TabInfo(Class<?> _class, Fragment _frag, View _view, Bundle _args) {
        clss = _class;
        fragment = _frag;
        view = _view;
        args = _args;
    }

    public Class<?> getClss() {
        return clss;
    }

    public View getView() {
        return view;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setFragment(Fragment fragment) {
        this.fragment  = fragment;
    }
}
