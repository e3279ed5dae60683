/*
 * Kept at runtime so reflection can read it on a field or method; value holds the key used instead
 * of the member's own name.
 */
package com.fendevo.usertracker.gson.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key of a field; read by this package's Gson when it names the fields of a model.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();
}
