/*
 * Holds two enums of named constants, Tags and Message, which have no behaviour of their own.
 */
package com.fenvonia.app.fendevo.util.tracking;

public final class TrackingUtil {

	public enum Tags{

		FendevoHomeBannerClick(),
		동영상재생(),
		강의실열기(),
		수강권구매(),
		글보기(),
		진단하기클릭(),
		직접고르기클릭
	}

	public enum Message{

		EBSCampaignPromotion(),
		이주의무료강의(),
		이야기(),
		세컷진단()
	}


}
