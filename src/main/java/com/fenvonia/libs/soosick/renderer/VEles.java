/*
 * Abstract base shared by the container elements here; it adds no state of its own.
 */
package com.fenvonia.libs.soosick.renderer;

public abstract class VEles extends VEle {
    protected VEles() { }

}
