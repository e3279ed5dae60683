/*
 * Callback for an activity result; only the OK case must be implemented.
 */
package com.fenvonia.app.studyroom2.framework;

import android.content.Intent;

abstract public class SRActivityResultHandler 
{
	public abstract void onResultOK( int resultCode, Intent returnIntent );	
	public void onResultNotOK( int resultCode, Intent returnIntent ) {
	}


}
