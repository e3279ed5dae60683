/*
 * Replacement for com.danielpark.imagecropper's OnUndoRedoStateChangeListener (the absent image cropper library):
 * told whether a drawn stroke can be undone or redone, each time that changes.
 */
package com.danielpark.imagecropper.listener;

public interface OnUndoRedoStateChangeListener {

    void onUndoAvailable(boolean availability);

    void onRedoAvailable(boolean availability);
}
