package com.fenvonia.app.fendevo.view.imagezoom.utils;

/**
 * An object on which the dispose method can be called after not using it anymore.
 */
public interface IDisposable {
	/** Dispose all the references that this object keeps. */
	void dispose();
}
