/*
 * Forwards type canonicalizing, raw-class lookup, structural type equality and type printing to
 * the served gson library, so TypeToken can reach them through this package. No instances are ever
 * made.
 */
package com.fendevo.usertracker.gson.internal;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Type helpers of the tracker's gson package, done by the served gson's own.
 */
public final class Types {

    private Types() {
    }

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean equals(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
