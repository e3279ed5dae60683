/*
 * Pairs one stroke's Path with the Paint it is drawn with, as stored in DrawView's undo and redo
 * lists.
 */
package com.fenvonia.app.fendevo.view.question;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawInfo {
    Path path;
    Paint paint;

    public DrawInfo(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
