/*
 * Maps image quality levels to a factor: LIST 0.5, PROFILE 0.9 and DETAIL 0.99, with DEFAULT
 * falling back to 0.5.
 */
package com.fenvonia.app.studyroom2.framework;

public class StudyRoomEnums {

	public static enum ImageQuality{
		DEFAULT,
		LIST,
		PROFILE,
		DETAIL,
		;
	}

	public static float TranslateImageQuality(ImageQuality imageQuality){
		float quality = (float)0.5;
		switch (imageQuality) {
		case LIST:
			quality = (float)0.5;
			break;
		case PROFILE:
			quality = (float)0.9;
			break;
		case DETAIL:
			quality = (float)0.99;
			break;
		default:
			break;
		}

		return quality;
	}
}
