/*
 * Mutable width and height pair, used for the cached outline sizes.
 */
package com.fenvonia.libs.soosick.renderer.font;

public class VSizeF {
    public float width, height;
    public VSizeF(float w,float h){
        this.width = w;
        this.height = h;
    }
}
