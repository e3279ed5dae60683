/*
 * Abstract callback with a single parameterless act method for subclasses to implement.
 */
package com.fenvonia.app.studyroom2.framework.nut;

public abstract class NutActHandler {
    public abstract void act();
}
