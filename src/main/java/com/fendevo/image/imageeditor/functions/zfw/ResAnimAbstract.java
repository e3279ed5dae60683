/*
 * The contract for a frame-stepped animation that ZFWScene drives: step it, test for completion,
 * then finish it.
 */
package com.fendevo.image.imageeditor.functions.zfw;

/**
 * One animation: touch advances it a frame, and animAfter runs once it is complete.
 */
public abstract class ResAnimAbstract {

	public abstract boolean isComplete();

	public abstract void touch();

	public abstract void animAfter();
}
