/*
 * Groups child animations and drives them as one: each touch advances unfinished children and
 * retires finished ones, and the group reports complete once all children are gone.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import java.util.ArrayList;

public abstract class ResAnimComposite extends ResAnimAbstract {

	private ArrayList<ResAnimAbstract> mAnims;
	
	public ResAnimComposite() {
		mAnims = new ArrayList<ResAnimAbstract>();
	}
	
	public void addAnim(ResAnimAbstract anim) {
		mAnims.add(anim);
	}

	@Override
	public boolean isComplete() {
		return mAnims.size() == 0;
	}

	@Override
	public void touch() {
		// Walks backwards so remove(i) does not shift unvisited indices; a child that finishes
		// during a touch is only retired, with its animAfter, on the following touch.
		for(int i = mAnims.size() - 1; i >= 0; i--) {
			ResAnimAbstract raa = mAnims.get(i);
			if(raa.isComplete()) {
				raa.animAfter();
				mAnims.remove(i);
			}
			else {
				raa.touch();
			}
		}
	}

}
