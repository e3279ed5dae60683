/*
 * A checked exception carrying only a message, so any handler that catches IOException also
 * catches it.
 */
package com.fendevo.usertracker.gson.stream;

import java.io.IOException;

/**
 * An IOException subtype, so callers can catch JSON read failures separately from other I/O
 * errors.
 */
public final class MalformedJsonException extends IOException {
    public MalformedJsonException(String message) {
        super(message);
    }
}
