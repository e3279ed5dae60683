/*
 * Sends screen views and events to a Google Analytics Tracker, which it takes from the application
 * singleton the first time it is needed. The three nested enums supply constant names, and each
 * enum argument is turned into its text through name(). Every sendEvent overload fills in the
 * missing pieces (null label, value -1, a numeric label turned into text) and passes them down.
 * They all end at the String/String/String/long overload, which builds the event hit. That
 * overload drops the event when category or action is empty and attaches the label and value only
 * when they are present.
 */
package com.fenvonia.app.fendevo.util;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.DefaultApplication_;

import net.fendevo.library.util.StringUtil;

public class GoogleAnalyticsFendevoTracker
{
	public enum TrackScreen
	{
		공부이야기, 내가쓴글, 게시글상세, 게시글작성
	}

	public enum TrackCategory
	{
		가입및로그인, 질문하기, 질문보기, 답변하기, 답변보기, 그룹, 친구, 설정및계정관리, 공유, 푸시및알림, 
		프로필, 프로필커버, 게시판, 바풀공부방, 배너, 새소식, 웹뷰, 바풀러, 자동답변, 명예의전당, 바로과외, 강의실		
	}

	public enum TrackAction
	{
		로그인화면띄우기, 회원가입화면띄우기, 회원가입버튼클릭, 이용약관_개인정보보호정책, 회원가입성공, 비밀번호변경, 일반로그인, 	
		페이스북로그인, 네이버로그인,
		
		질문하기, 사진촬영, 사진편집, 사진첨부, 텍스트, 연관개념추가, 몰라요이유, 질문업로드, 작성취소, 
		
		단원별질문보기, 질문보기, 연관질문_같은질문자, 더보기_같은질문자, 연관질문_같은개념, 더보기_같은개념, 스크랩, 스크랩해제, 삭제하기,
		손가락펜, S펜, 첨부이미지삭제,
		
		답변업로드,
				
		친구초대, 최근그룹활동, 친구요청, 친구요청취소, 친구요청수락, 친구요청거절, 친구끊기,
		
		언어설정, 로그아웃,
		
		질문공유, 그룹공유, 게시판글공유, 
		
		질문글,
		게시판글,
		
		오류, 질문에댓글, 질문에답변, 답변에댓글, 답변이채택,

		다른사람이답변, 그룹가입요청수락, 그룹초대, 새그룹가입요청, 그룹가입요청거절,	
		그룹에질문, 토크를남김, 토크에댓글, 토크에참여, 공지, 공지에댓글, 랭킹등장, 랭킹상승, 랭킹하락,
				
		매니저임명,
		
		메시지_내부앱링크,
		메시지_외부앱링크,
		메시지_웹URL링크,
		메시지,
		사진확대보기,
		질문카드클릭,
		몰라요,
		땡땡땡,
		신고, 공유,	친구추가, 갤러리공유,	바로풀기, 추천그룹보기, 그룹보기,최근글,화면보이기,
		좋아요, 좋아요취소, 게시물보기,
		구글플레이이동, 구글플레이이동거부, 메인배너클릭, 질문배너클릭, 메인배너노출,질문배너노출, 바풀뉴스클릭, 
		
		상품받을주소남기기, 평가하기, 질문목록돌아가기, 명예의전당들어가기,
		
		선생님등록, 선생님찾기, 설정, 조건변경, 과외프로필, 좋아요리스트, 프로필수정, 과외프로필수정,
		
		결제클릭, 선생님께_질문이나_연락하기_클릭,
		
		전화상담_요청, 카톡보내기_복사, 과외인증클릭,프로필, 
		
		답변자용_질문상세페이지, 답변자용_답변편집페이지, 주간클릭, 월간클릭, 유사문제아이템클릭,
		
		답변도우미열기, 강의실열기,
		
		무료체험열기, 수강권구매, 동영상재생, 
		
	}

	/**
	 * Shared by setScreen and every sendEvent path. It stays null until ensureTracker fills it
	 * from DefaultApplication_.
	 */
	private Tracker tracker = null;

	/**
	 * Looks up the tracker only while the field is null, so later calls reuse the first tracker
	 * found. If getTracker hands back null, the next call tries again.
	 */
	void ensureTracker()
	{
		if (tracker == null)
		{
			tracker = DefaultApplication_.getInstance().getTracker();
		}
	}

	public GoogleAnalyticsFendevoTracker()
	{
		ensureTracker();
	}

	public void setScreen(String screenName)
	{
		ensureTracker();
		// A null or empty name sends nothing and leaves the tracker's screen name as it was.
		if (!StringUtil.isNullorEmpty(screenName))
		{
			// Set screen name.
			tracker.setScreenName(screenName);
			// The screen name set above stays on the tracker, so this hit and later event hits all
			// carry it.
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	public void sendEvent(TrackCategory category, TrackAction action)
	{
		// Passing -1 as the value is the sentinel for no value, and a null label means no label,
		// so only category and action reach the final event.
		sendEvent(category, action, null, -1);
	}

	public void sendEvent(String category, TrackAction action)
	{
		sendEvent(category, action, null, -1);
	}

	public void sendEvent(String category, TrackAction action, String label)
	{
		sendEvent(category, action, label, -1);
	}

	public void sendEvent(TrackCategory category, String action)
	{
		sendEvent(category, action, null, -1);
	}

	public void sendEvent(TrackCategory category, String action, String label)
	{
		sendEvent(category, action, label, -1);
	}

	public void sendEvent(String category, String action)
	{
		sendEvent(category, action, null, -1);
	}

	public void sendEvent(String category, String action, String label)
	{
		sendEvent(category, action, label, -1);
	}

	public void sendEvent(TrackCategory category, TrackAction action, String label)
	{
		sendEvent(category, action, label, -1);
	}

	/**
	 * The numeric label is sent as decimal text. For example, label 42 becomes "42", and the value
	 * is left off.
	 */
	public void sendEvent(TrackCategory category, TrackAction action, long label)
	{
		sendEvent(category, action, String.valueOf(label), -1);
	}

	public void sendEvent(TrackCategory category, TrackAction action, String label, long value)
	{
		sendEvent(category, action.name(), label, value);
	}

	public void sendEvent(TrackCategory category, TrackAction action, long label, long value)
	{
		sendEvent(category, action.name(), String.valueOf(label), value);
	}

	public void sendEvent(TrackCategory category, String action, String label, long value)
	{
		if (tracker == null)
		{
			ensureTracker();
		}
		// A null category or an empty action drops the event silently, with no error.
		if (category != null && Text.isEmpty(action) == false)
		{
			sendEvent(category.name(), action, label, value);
		}
	}

	public void sendEvent(String category, TrackAction action, String label, long value)
	{
		if (tracker == null)
		{
			ensureTracker();
		}
		// A mirror of the check above with the types swapped: the category must be non-empty text
		// and the action enum must be non-null.
		if (Text.isEmpty(category) == false && action != null)
		{
			sendEvent(category, action.name(), label, value);
		}
	}

	/**
	 * Every other overload ends here. Only this method builds and sends an event hit.
	 */
	public void sendEvent(String category, String action, String label, long value)
	{
		if (tracker == null)
		{
			ensureTracker();
		}

		if (Text.isEmpty(category) == false && Text.isEmpty(action) == false)
		{
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
			builder.setCategory(category);
			builder.setAction(action);
			// The label is optional and is set only when Text.isNotBlank accepts it. The overloads
			// without a label pass null here.
			if (Text.isNotBlank(label))
			{
				builder.setLabel(label);
			}
			// A value of -1 means no value is attached to the event.
			if (value != -1)
			{
				builder.setValue(value);
			}

			tracker.send(builder.build());
		}
	}

}
