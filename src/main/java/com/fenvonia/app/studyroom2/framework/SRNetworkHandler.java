/*
 * Base for network callbacks that keeps the requesting page; results arrive as a code plus typed
 * data, or as a failure message.
 */
package com.fenvonia.app.studyroom2.framework;

public abstract class SRNetworkHandler<T> {
	public static final int DUMMY_CODE = -1;
	
	protected SRPage mPage = null;
	
	public SRNetworkHandler(SRPage SRPage){
		mPage = SRPage;
	}
	
	public abstract void onSuccess(int code, T data);
	public abstract void onFailure(int code, String msg);
}
