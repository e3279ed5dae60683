/*
 * Holds a reflected type together with its raw class and a precomputed hash. It is built either
 * from an anonymous subclass's type argument or from a given Type through create and of. All three
 * fields are set once in a constructor and never change, so equals, hashCode and toString work
 * from them alone. Equality and printing delegate to the Types helpers.
 */
package com.fendevo.usertracker.gson.reflect;

import com.fendevo.usertracker.gson.internal.Preconditions;
import com.fendevo.usertracker.gson.internal.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type at runtime. Subclass it anonymously, e.g. new TypeToken<List<String>>()
 * {}, so the type argument survives erasure; equality compares the full type, not just the raw
 * class.
 */
public class TypeToken<T> {
    /**
     * Always canonical, because both constructors pass it through Types.canonicalize, either
     * directly or through getSuperclassTypeArgument.
     */
    final Type type;

    /**
     * The erased class of type, for example List for List<String>. The cast is unchecked because
     * getRawType returns Class<?>.
     */
    final Class<? super T> rawType;

    /**
     * Cached once because the type is immutable after construction.
     */
    final int hash;

    protected TypeToken() {
        // Reads T from the subclass declaration, which is why this constructor is protected and
        // only usable through a subclass.
        this.type = getSuperclassTypeArgument(getClass());
        this.rawType = (Class<? super T>) Types.getRawType(type);
        this.hash = type.hashCode();
    }

    TypeToken(Type type) {
        // Canonicalized so that equal types built from different Type implementations compare and
        // hash alike.
        this.type = Types.canonicalize(Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Returns a wildcard holder because the static type of an arbitrary Type is unknown.
     */
    public static TypeToken<?> create(Type type) {
        return new TypeToken(type);
    }

    static Type getSuperclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw subclass such as new TypeToken() {} has a plain Class superclass with no type
        // argument to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Takes index 0 because TypeToken declares one type parameter; for new
        // TypeToken<List<String>>() {} this yields List<String>.
        return Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public static <T> TypeToken<T> of(Class<T> type) {
        // Unlike create, keeps the static type T, because a Class<T> fixes it.
        return new TypeToken<T>(type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Compares the held types structurally, so holders of the same type are equal even when
        // their classes differ.
        return (o instanceof TypeToken)
                && Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return Types.typeToString(type);
    }
}
