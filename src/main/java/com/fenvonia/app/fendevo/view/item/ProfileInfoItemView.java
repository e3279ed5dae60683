/*
 * Base for profile info item views: a RelativeLayout whose subclasses each fill their own layout
 * from one model.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.RelativeLayout;

import com.fenvonia.app.fendevo.page.profile.ProfileInfoViewModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 프로필 정보 아이템 뷰
 */

public abstract class ProfileInfoItemView extends RelativeLayout {

	/**
	 * 생성자
	 * 
	 * @param context 컨텍스트
	 */
	public ProfileInfoItemView(Context context) {
		super(context);
	}

	/**
	 * Implementations shown ignore a null model or one of another model type.
	 */
	public abstract void bind(ProfileInfoViewModel model, DisplayImageOptions option);

}
