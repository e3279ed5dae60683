/*
 * Wraps a single contents pane so a host view can show a passage on its own. Drawing, content,
 * color, font and size calls are forwarded to the pane unchanged.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;

public class ZSoosickContents {

    private SoosickViewHostInterface host;
    private SoosickViewContentsPane contentsPane;


    public ZSoosickContents(
        SoosickViewHostInterface iHost
    ) {
        super();

        this.host = iHost;
        contentsPane = new SoosickViewContentsPane(host);
    }


    public void customDraw(Canvas canvas) {
        contentsPane.rendering(canvas);
    }

    public void setContents(
        SoosickImagePool imagePool,
        String sickSource
    ) {
        // Falls through to a null typeface and then to asynchronous loading.
        setContents(imagePool, sickSource, null);
    }

    public void setContents(
        SoosickImagePool imagePool,
        String sickSource,
        Typeface typeface
    ) {
        setContents(imagePool, sickSource, typeface, true);
    }

    public void setContents(
        SoosickImagePool imagePool,
        String sickSource,
        Typeface typeface,
        boolean async
    ) {
        // No completion action is passed, so nothing runs after the new blocks are swapped in.
        contentsPane.setContents(imagePool, sickSource, typeface, async, null);
    }


    public void setColors(VRendererColors colors) {
        contentsPane.setColors(colors);
    }


    public void setFontSize(float fontSize) {
        contentsPane.setFontSize(fontSize);
    }


    public void viewSizeChanged(int w, int h, int oldw, int oldh) {
        // Width is passed as given; unlike the multiple-choice view, no padding is subtracted
        // here.
        contentsPane.sizeChanged(w, h, oldw, oldh);
    }

    public void widthSizeConfirmed(int w) {
        contentsPane.widthSizeConfirm(w);
    }


    /**
     * Values come from the pane's last layout and read 0 before any blocks have been laid out.
     */
    public float getComputedWidth() {
        return contentsPane.getComputedWidth();
    }

    public float getComputedHeight() {
        return contentsPane.getComputedHeight();
    }


}
