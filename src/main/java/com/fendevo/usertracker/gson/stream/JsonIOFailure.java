package com.fendevo.usertracker.gson.stream;

import java.io.IOException;

/**
 * An IOException subtype, so callers can catch JSON read failures separately from other I/O
 * errors.
 */
public final class JsonIOFailure extends IOException {
    public JsonIOFailure(String message) {
        super(message);
    }
}
