/*
 * Exposes one null check of the served gson library under this package; the private constructor
 * keeps the class static-only.
 */
package com.fendevo.usertracker.gson.internal;

import com.google.gson.internal.$Gson$Preconditions;

/**
 * Argument checks of the tracker's gson package, done by the served gson's own.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T obj) {
        return $Gson$Preconditions.checkNotNull(obj);
    }
}
